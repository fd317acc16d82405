package com.android.launcher3;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An HTTP/2 connection: its open streams by id, the settings its peer sent and the writer of its
 * frames. Take the writer's lock before the connection's.
 */
public class Http2Connection {
    /** Runs listener callbacks off the reader's thread, on daemon threads. */
    public static final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
                Thread thread = new Thread(r, "OkHttp Http2Connection");
                thread.setDaemon(true);
                return thread;
            });
    public final String hostname;
    public final Http2Writer writer;
    public final Settings peerSettings = new Settings();
    public final Map<Integer, Http2Stream> streams = new LinkedHashMap<>();
    /** Why the connection was closed, or null while it is open. */
    public ErrorCode shutdownCode;

    public Http2Connection(String hostname, Http2Writer writer) {
        this.hostname = hostname;
        this.writer = writer;
        peerSettings.set(Settings.INITIAL_WINDOW_SIZE, Settings.DEFAULT_INITIAL_WINDOW_SIZE);
    }

    /**
     * Closes the connection with connectionCode after cause: every open stream is closed with
     * streamCode and dropped, and the writer is closed.
     */
    public void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        Http2Stream[] open;
        synchronized (this) {
            if (shutdownCode == null) {
                shutdownCode = connectionCode;
            }
            open = streams.values().toArray(new Http2Stream[0]);
            streams.clear();
        }
        for (Http2Stream stream : open) {
            stream.close(streamCode);
        }
        try {
            writer.close();
        } catch (IOException e) {
            cause.addSuppressed(e);
        }
    }

    /** Receives what the connection's peer sends; runs on the executor. */
    public abstract static class ConnectionListener {
        public final Http2Connection http2Connection;

        protected ConnectionListener(Http2Connection http2Connection) {
            this.http2Connection = http2Connection;
        }

        /** Called once the peer's settings are applied and acknowledged. */
        public abstract void onSettings(Http2Connection connection);
    }
}
