package com.android.launcher3;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads streams into buffers.
 */
public final class StreamBuffers {
    private StreamBuffers() {
    }

    // Reads the stream to its end; the buffer holds exactly the bytes read.
    public static ByteBuffer readToBuffer(InputStream stream) throws IOException {
        return ByteBuffer.wrap(stream.readAllBytes());
    }
}
