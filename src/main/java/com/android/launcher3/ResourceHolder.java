/*
 * Pairs a LauncherMarker, passed to Checks.checkNotNull before it is stored, with a mutable
 * timestamp.
 */
package com.android.launcher3;

public final class ResourceHolder {

    public final LauncherMarker resource;

    public long timestamp;

    public ResourceHolder(LauncherMarker resource) {
        Checks.checkNotNull(resource);
        this.resource = resource;
    }
}
