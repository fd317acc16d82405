package com.android.launcher3;

/**
 * A functional interface for a function that maps from one object to another.
 */
public interface Mapper<I, O> {

    /**
     * Transform the input object
     */
    O map(I input);
}
