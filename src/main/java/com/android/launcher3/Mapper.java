package com.android.launcher3;

/**
 * A functional interface for a function that maps from one object to another.
 */
public interface Mapper {

    /**
     * Transform the input object
     */
    Object map(Object input);
}
