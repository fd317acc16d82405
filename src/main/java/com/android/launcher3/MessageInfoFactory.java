package com.android.launcher3;

/**
 * Gives the {@link MessageInfo} of the message classes it supports.
 */
public interface MessageInfoFactory {
    boolean isSupported(Class<?> clazz);

    MessageInfo getMessageInfo(Class<?> clazz);
}
