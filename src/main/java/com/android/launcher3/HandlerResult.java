package com.android.launcher3;

/**
 * The result type of a {@link ResultHandler}.
 */
public interface HandlerResult {
}
