package com.android.launcher3;

/**
 * A message, as keys are parsed into and validated.
 */
public interface MessageLite extends MessageLiteOrBuilder {
}
