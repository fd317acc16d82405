package com.android.launcher3;

/**
 * A handler of T values that gives results of type R.
 */
public interface BaseHandler<T, R> {
}
