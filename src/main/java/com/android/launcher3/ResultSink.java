package com.android.launcher3;

/**
 * Takes the values a producer emits.
 */
public interface ResultSink<T> {
    void emit(T value);
}
