package com.android.launcher3;

/**
 * A response of the log service.
 */
public abstract class ResponseBase {
}
