package com.android.launcher3;

/**
 * No shell could be created.
 */
public class NoShellException extends RuntimeException {

    public NoShellException(String message, Throwable cause) {
        super(message, cause);
    }
}
