/*
 * Forwards location callbacks to a result sink, wrapping each location result or availability
 * change in its own event type so that one sink receives both kinds of update.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class LocationForwarder extends LocationUpdateCallback {
    public final ResultSink<LocationEvent> callback;

    public LocationForwarder(ResultSink<LocationEvent> callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        this.callback.emit(new LocationResultEvent(result));
    }

    @Override
    public final void onLocationAvailability(LocationAvailability availability) {
        this.callback.emit(new LocationAvailabilityEvent(availability));
    }
}
