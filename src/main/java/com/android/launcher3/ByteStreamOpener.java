/*
 * Declares one operation that opens an input stream over a given byte array.
 */
package com.android.launcher3;

import com.google.errorprone.annotations.Immutable;

import java.io.InputStream;

@Immutable
public interface ByteStreamOpener {
    InputStream openStream(byte[] data);
}
