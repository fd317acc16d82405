/*
 * Callable that checks the owner's service is ready, then queries its store with the three stored
 * strings and returns the result.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public final class DelayedLookupCall implements Callable {
    public final LookupRequester owner;
    public final String arg1;
    public final String arg2;
    public final String arg3;

    public DelayedLookupCall(LookupRequester owner, String arg1, String arg2, String arg3) {
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object call() {
        // If this check throws, the query below never runs.
        owner.service.checkReady();
        return owner.service.getStore().query(this.arg1, this.arg2, this.arg3);
    }

}
