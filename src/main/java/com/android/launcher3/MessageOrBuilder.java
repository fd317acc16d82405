package com.android.launcher3;

/**
 * A message or its builder.
 */
public interface MessageOrBuilder extends MessageLiteOrBuilder {
}
