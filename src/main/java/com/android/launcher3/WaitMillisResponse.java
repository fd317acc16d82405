/*
 * Wraps a single wait time in milliseconds, with equality and hashing based on that value alone.
 */
package com.android.launcher3;

public final class WaitMillisResponse extends ResponseBase {
    public final long nextRequestWaitMillis;

    public WaitMillisResponse(final long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public boolean equals(final Object o) {
        return o == this || (o instanceof WaitMillisResponse && this.nextRequestWaitMillis == ((WaitMillisResponse) o).nextRequestWaitMillis);
    }

    @Override
    public int hashCode() {
        final long nextRequestWaitMillis = this.nextRequestWaitMillis;
        // XORs the high and low 32-bit halves, then XORs with a constant. For example, 1 gives
        // 0xf4242.
        return 0xf4243 ^ (int)(nextRequestWaitMillis ^ nextRequestWaitMillis >>> 32);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LogResponse{nextRequestWaitMillis=");
        sb.append(this.nextRequestWaitMillis);
        sb.append("}");
        return sb.toString();
    }
}
