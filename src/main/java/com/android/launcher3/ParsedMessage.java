package com.android.launcher3;

/**
 * A parsed message, as a parser hands it back.
 */
public interface ParsedMessage extends InitializableMessage {
}
