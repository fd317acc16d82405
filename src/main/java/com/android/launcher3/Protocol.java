/*
 * Declares two protocol constants, PROTO2 and PROTO3, with no extra state.
 */
package com.android.launcher3;

public enum Protocol {
    PROTO2,
    PROTO3;

    Protocol() {
    }
}
