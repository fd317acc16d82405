package com.android.launcher3;

/**
 * What a client tells about the device it runs on.
 */
public abstract class ClientInfo {
}
