package com.android.launcher3;

/**
 * A label of a {@link ProtoMessage}; none of its fields is read or written here.
 */
public final class LabelMessage extends NamedFieldsMessage<LabelMessage> {
    public static final LabelMessage DEFAULT_INSTANCE = register(new LabelMessage());
}
