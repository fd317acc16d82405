package com.android.launcher3;

import java.util.Objects;

public final class ResourceHolder {

    public final LauncherMarker resource;

    public long timestamp;

    /**
     * The marker is passed to Objects.requireNonNull before being stored; timestamp starts at 0.
     */
    public ResourceHolder(LauncherMarker launcherMarker) {
        Objects.requireNonNull(launcherMarker);
        this.resource = launcherMarker;
    }
}
