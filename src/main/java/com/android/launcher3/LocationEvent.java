package com.android.launcher3;

/**
 * An event of location updates.
 */
public abstract class LocationEvent {
}
