package com.android.launcher3;

/**
 * The rows a {@link ResultCallback} receives.
 */
public interface ResultData {
}
