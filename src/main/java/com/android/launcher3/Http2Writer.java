package com.android.launcher3;

import java.io.Closeable;
import java.io.IOException;
import okio.BufferedSink;

/**
 * Writes HTTP/2 frames to a sink.
 */
public final class Http2Writer implements Closeable {
    private static final int TYPE_SETTINGS = 0x4;
    private static final int FLAG_ACK = 0x1;
    private final BufferedSink sink;
    private boolean closed;

    public Http2Writer(BufferedSink sink) {
        this.sink = sink;
    }

    /**
     * Acknowledges the peer's settings, which the caller has merged into peerSettings, with an
     * empty SETTINGS frame flagged ACK on stream 0.
     */
    public synchronized void applyAndAckSettings(Settings peerSettings) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        // frame header: 24-bit length 0, type, flags, 31-bit stream id 0
        sink.writeByte(0).writeByte(0).writeByte(0);
        sink.writeByte(TYPE_SETTINGS).writeByte(FLAG_ACK).writeInt(0);
        sink.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
        sink.close();
    }
}
