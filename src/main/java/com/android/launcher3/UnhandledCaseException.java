package com.android.launcher3;

/**
 * Thrown by a switch that met a value none of its cases covers.
 */
public class UnhandledCaseException extends RuntimeException {
    public UnhandledCaseException() {
        super("Unhandled case");
    }
}
