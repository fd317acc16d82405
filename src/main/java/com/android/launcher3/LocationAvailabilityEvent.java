/*
 * Carries a fused-provider availability change as a LocationEvent, so it travels alongside
 * location results.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationAvailability;

/**
 * Whether locations are available changed.
 */
public final class LocationAvailabilityEvent extends LocationEvent {
    public final LocationAvailability availability;

    public LocationAvailabilityEvent(LocationAvailability availability) {
        this.availability = availability;
    }
}
