package com.android.launcher3;

import com.google.android.gms.location.LocationCallback;

/**
 * Receives location results and availability changes from the fused location provider.
 */
public abstract class LocationUpdateCallback extends LocationCallback {
}
