/*
 * Applies settings received from the peer to an HTTP/2 connection. It merges them into
 * peerSettings, first wiping the old values when clearSettings is true, and then acknowledges them
 * through the writer. After that it shifts every open stream's write window by the change in
 * initial window size. It then queues a ConnectionTask on the shared executor. It takes locks in
 * order writer then connection, and locks each stream only after both are released.
 */
package com.android.launcher3;

import java.io.IOException;
import java.util.Arrays;

/**
 * 应用网络传输相关配置，如初始流窗口大小 initialWindowSize
 */
public class ApplySettingsTask extends NamedRunnable {

    public final Http2Connection.ConnectionListener listener;
    public final boolean clearSettings;
    public final Settings settings;


    public ApplySettingsTask(
            Http2Connection.ConnectionListener listener, String format, Object[] args,
            boolean clearPrevious, Settings settings) {
        super(format, args);
        this.listener = listener;
        this.clearSettings = clearPrevious;
        this.settings = settings;
    }


    @Override
    public void execute() {
        Http2Connection connection = this.listener.http2Connection;
        boolean clearSettings = this.clearSettings;
        Settings settings = this.settings;
        Http2Stream[] streamsToUpdate = null;
        long windowDelta = 0;
        // The writer lock spans both the settings update and the ack, so no other write can fall
        // between them.
        synchronized (connection.writer) {
            synchronized (connection) {
                // 之前的流窗大小
                int priorWriteWindowSize = connection.peerSettings.initialWindowSize();
                // 先根据 clearSettings 标志清空 peerSettings
                if (clearSettings) {
                    connection.peerSettings.setBits = 0;
                    Arrays.fill(connection.peerSettings.values, 0);
                }
                // 将 settings 中已设置的配置项应用到 Http2Connection#peerSettings 中。
                for (int id = 0; id < 10; id++) {
                    if (((1 << id) & settings.setBits) != 0) {
                        connection.peerSettings.set(id, settings.values[id]);
                    }
                }
                // 之后的流窗大小
                int peerInitialWindowSize = connection.peerSettings.initialWindowSize();
                // 只有当流窗大小不为 -1 且之前不等于现在的，就要更新流的窗大小。
                if (peerInitialWindowSize != -1 && peerInitialWindowSize != priorWriteWindowSize) {
                    // For example, going from 65535 to 131072 gives a delta of 65537 for each
                    // stream, and a smaller new size gives a negative delta.
                    windowDelta = peerInitialWindowSize - priorWriteWindowSize;
                    if (!connection.streams.isEmpty()) {
                        // The streams are copied under the lock so their windows can be changed
                        // after the connection lock is released.
                        streamsToUpdate = connection.streams.values().toArray(new Http2Stream[connection.streams.size()]);
                    }
                }
            }
            try {
                // 将 Http2Connection#peerSettings 交给 writer
                connection.writer.applyAndAckSettings(connection.peerSettings);
            } catch (IOException e) {
                // Even if writing the ack fails, the stream windows below are still adjusted.
                connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);

            }
        }

        if (streamsToUpdate != null) {
            for (Http2Stream stream : streamsToUpdate) {
                synchronized (stream) {
                    stream.bytesLeftInWriteWindow += windowDelta;
                    // Waiting threads are woken only when the window grows, since a shrink frees
                    // no room.
                    if (windowDelta > 0) {
                        stream.notifyAll();
                    }
                }
            }
        }


        Http2Connection.executor.execute(new ConnectionTask(
                this.listener, "OkHttp %s settings", connection.hostname));
    }
}
