package com.android.launcher3;

/**
 * What a mapper is created with.
 */
public interface MapperContext {
}
