/*
 * Reads messages of one type either from a ByteString or from a coded stream, resolving extensions
 * through the given registry.
 */
package com.android.launcher3;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Parses messages of one type from their wire format.
 */
public interface MessageParser<T> {
    /**
     * Partial parsing does not require every required field to be set.
     */
    T parsePartialFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    T parseFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException;
}
