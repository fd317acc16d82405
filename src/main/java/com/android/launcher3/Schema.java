package com.android.launcher3;

/**
 * Knows the fields of one message type and writes a message of that type field by field.
 */
public interface Schema<T> {
    void writeTo(T message, FieldWriter writer);
}
