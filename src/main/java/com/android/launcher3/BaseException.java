package com.android.launcher3;

/**
 * The base of the component errors.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
