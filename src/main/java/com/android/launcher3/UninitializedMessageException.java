package com.android.launcher3;

/**
 * Thrown for a message that lacks required fields.
 */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("Message was missing required fields.");
    }
}
