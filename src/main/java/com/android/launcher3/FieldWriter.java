package com.android.launcher3;

import com.google.protobuf.ByteString;

/**
 * Writes the fields of a message by field number; a {@link Schema} calls it for each field set.
 */
public interface FieldWriter {
    void writeInt32(int fieldNumber, int value);

    void writeInt64(int fieldNumber, long value);

    void writeFloat(int fieldNumber, float value);

    void writeDouble(int fieldNumber, double value);

    void writeBool(int fieldNumber, boolean value);

    void writeBytes(int fieldNumber, ByteString value);

    void writeMessage(int fieldNumber, Object value, Schema schema);
}
