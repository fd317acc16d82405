package com.android.launcher3;

/**
 * Tells a connection's listener that the peer's settings were applied.
 */
public final class ConnectionTask extends NamedRunnable {
    private final Http2Connection.ConnectionListener listener;

    public ConnectionTask(Http2Connection.ConnectionListener listener, String format,
            Object... args) {
        super(format, args);
        this.listener = listener;
    }

    @Override
    protected void execute() {
        listener.onSettings(listener.http2Connection);
    }
}
