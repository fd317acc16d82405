package com.android.launcher3;

/**
 * A message that can tell whether all of its required fields are set.
 */
public interface InitializableMessage {
    boolean isInitialized();
}
