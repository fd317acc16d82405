/*
 * Tests that applying a peer's HTTP/2 settings through ApplySettingsTask updates the connection
 * and its streams. Both tests register one stream under id 3, then run the task on the test thread
 * through apply. The first test applies a merge while a second thread is blocked in the stream's
 * write window, and expects that thread to wake. The second closes the writer first, so the reply
 * to the settings cannot be written, and expects the connection and stream to end with
 * PROTOCOL_ERROR.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okio.Buffer;
import org.junit.Test;

public class Http2SettingsTest {
    private final Buffer sink = new Buffer();
    private final Http2Connection connection = new Http2Connection("host", new Http2Writer(sink));
    private final Http2Stream stream = new Http2Stream(0);
    /**
     * Gets one entry per onSettings call: the name of the calling thread, followed by whether it
     * was handed this test's connection.
     */
    private final BlockingQueue<String> notified = new LinkedBlockingQueue<>();
    private final Http2Connection.ConnectionListener listener =
            new Http2Connection.ConnectionListener(connection) {
                @Override
                public void onSettings(Http2Connection c) {
                    notified.add(Thread.currentThread().getName() + (c == connection));
                }
            };

    @Test
    public void settingsAreMergedAckedAndGrowTheWindowsWakingWriters() throws Exception {
        connection.streams.put(3, stream);
        Thread writer = new Thread(() -> {
            synchronized (stream) {
                // Waits on the stream's monitor until the write window turns positive, so the
                // thread can only end through a notify on the stream that follows a window
                // increase.
                while (stream.bytesLeftInWriteWindow <= 0) {
                    try {
                        stream.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        writer.start();
        // Polls until the writer is parked in wait, so its exit afterwards proves a wake-up rather
        // than a window that was already positive.
        while (writer.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }

        apply(false, new Settings().set(7, 100000).set(4, 9));
        writer.join(5000);

        assertFalse(writer.isAlive());
        // The window moves by the new slot-7 value minus 65535, so 100000 gives 34465.
        assertEquals(100000 - 65535, stream.bytesLeftInWriteWindow);
        assertEquals(9, connection.peerSettings.values[4]);
        // Reads back every byte the writer emitted, so any extra frame would also fail this check.
        assertEquals("000000040100000000", sink.readByteString().hex());
        // Polled with a timeout because the callback may run on another thread; the expected name
        // is built from the host.
        assertEquals("OkHttp host settingstrue", notified.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void clearingShrinksTheWindowAndAFailedAckClosesTheConnection() throws Exception {
        connection.streams.put(3, stream);
        connection.writer.close();

        // With clear set, the new settings replace the old ones rather than merging, as the
        // setBits check below shows.
        apply(true, new Settings().set(7, 35));

        // 35 - 65535 = -65500: a smaller value can drive the window negative.
        assertEquals(35 - 65535, stream.bytesLeftInWriteWindow);
        // Only bit 7 is left after the clear, so setBits is 128.
        assertEquals(1 << 7, connection.peerSettings.setBits);
        assertSame(ErrorCode.PROTOCOL_ERROR, connection.shutdownCode);
        assertSame(ErrorCode.PROTOCOL_ERROR, stream.errorCode);
        assertTrue(connection.streams.isEmpty());
    }

    /**
     * Runs the task synchronously on the calling thread; clear picks replace (true) or merge
     * (false).
     */
    private void apply(boolean clear, Settings settings) {
        new ApplySettingsTask(listener, "OkHttp %s ACK Settings", new Object[] {"host"}, clear,
                settings).run();
    }
}
