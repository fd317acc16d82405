/*
 * Wraps a batch of fused-provider locations as a LocationEvent, the counterpart of availability
 * changes.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationResult;

/**
 * New locations arrived.
 */
public final class LocationResultEvent extends LocationEvent {
    public final LocationResult result;

    public LocationResultEvent(LocationResult result) {
        this.result = result;
    }
}
