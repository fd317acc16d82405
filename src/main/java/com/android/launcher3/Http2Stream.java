package com.android.launcher3;

/**
 * A stream of an HTTP/2 connection. Writers wait on the stream while its write window is used up;
 * a close wakes them too.
 */
public final class Http2Stream {
    public long bytesLeftInWriteWindow;
    /** Why the stream was closed, or null while it is open. */
    public ErrorCode errorCode;

    public Http2Stream(long initialWindowSize) {
        this.bytesLeftInWriteWindow = initialWindowSize;
    }

    public synchronized void close(ErrorCode code) {
        if (errorCode == null) {
            errorCode = code;
            notifyAll();
        }
    }
}
