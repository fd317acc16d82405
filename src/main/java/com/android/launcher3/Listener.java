package com.android.launcher3;

/**
 * A listener of an {@link ObservableState}.
 */
public interface Listener {
}
