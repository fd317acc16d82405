package com.android.launcher3;

/**
 * The status a {@link ResultCallback} receives with its rows.
 */
public interface ResultStatus {
}
