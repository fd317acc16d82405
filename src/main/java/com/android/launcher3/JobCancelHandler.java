/*
 * Adapts a job into a Throwable-to-Unit callback: whatever the cause, invoking it cancels the
 * wrapped job.
 */
package com.android.launcher3;

import kotlin.Unit;

public final class JobCancelHandler extends LambdaBase implements Mapper<Throwable, Unit> {
    public final CancellableJob job;

    public JobCancelHandler(CancellableJob job) {
        super(1);
        this.job = job;
    }

    @Override
    public Unit map(Throwable cause) {
        this.job.cancel();
        return Unit.INSTANCE;
    }
}
