package com.android.launcher3;

/**
 * HTTP/2 error codes.
 */
public enum ErrorCode {
    PROTOCOL_ERROR
}
