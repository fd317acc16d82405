package com.android.launcher3;

/**
 * Options a {@link ServiceDescriptor} is created with.
 */
public interface ServiceOptions {
}
