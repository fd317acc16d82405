package com.android.launcher3;

/**
 * What a message type tells about itself: its default instance, its info string and the names of
 * its fields, in field-number order (an empty name stands for a field that is not read or written).
 */
public final class MessageInfo {
    public final GeneratedMessageBase<?, ?> defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageInfo(GeneratedMessageBase<?, ?> defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
