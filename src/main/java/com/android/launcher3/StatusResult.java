/*
 * Wraps a Play services Status so it can go wherever a Result is expected.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A result that holds only its status.
 */
public final class StatusResult implements Result {
    private final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
