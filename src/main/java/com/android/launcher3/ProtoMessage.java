/*
 * Message type built on GeneratedMessageBase, holding a revision, two flags and two repeated lists
 * of ConfigMessage and LabelMessage. The static block creates one shared default instance and
 * registers it in defaultInstanceMap, and Builders start from it. The static setters swap an
 * unmodifiable list for a mutable copy before writing. dynamicMethod answers the base class's
 * requests by number: new instance, builder, field info, default instance, a lazily built parser,
 * a constant byte, or null.
 */
package com.android.launcher3;

public final class ProtoMessage extends GeneratedMessageBase<ProtoMessage, ProtoMessage.Builder>
        implements MessageOrBuilder {
    public static volatile MessageParser<ProtoMessage> parser;
    public static final ProtoMessage DEFAULT_INSTANCE;
    public int bitField0;
    public int revision;
    public boolean hasName;
    public boolean hasLabel;
    public RepeatedFieldList<ConfigMessage> entries;
    public RepeatedFieldList<LabelMessage> labels;

    public static final class Builder extends GeneratedMessageBase.BuilderBase<ProtoMessage, ProtoMessage.Builder>
            implements MessageOrBuilder {
        public Builder() {
            super(ProtoMessage.DEFAULT_INSTANCE);
        }

        public Builder(MethodToInvoke methodToInvoke) {
            super(ProtoMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        defaultInstanceMap.put(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
        // Both lists start as the same shared empty list, and the setters copy it before any
        // write, so neither write reaches it.
        RepeatedFieldList emptyList = (RepeatedFieldList) EmptyList.EMPTY_LIST;
        this.labels = emptyList;
        this.entries = emptyList;
    }

    public static void setLabelAt(ProtoMessage message, int index, LabelMessage label) {
        if (message != null) {
            // getClass() serves as a null check: a null label throws NullPointerException before
            // the list is touched.
            label.getClass();
            if (!message.labels.isModifiable()) {
                message.labels = GeneratedMessageBase.mutableCopy(message.labels);
            }
            // set replaces an existing element, so index must already lie within the list.
            message.labels.set(index, label);
            return;
        }
        // throw null raises NullPointerException when message is null.
        throw null;
    }

    public static void setEntryAt(ProtoMessage message, int index, ConfigMessage entry) {
        if (message != null) {
            entry.getClass();
            if (!message.entries.isModifiable()) {
                message.entries = GeneratedMessageBase.mutableCopy(message.entries);
            }
            message.entries.set(index, entry);
            return;
        }
        throw null;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method is 1-based; switchMap turns it into one of the case numbers below.
        switch (MethodToInvoke.switchMap[method - 1]) {
            case 1:
                return new ProtoMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] fieldInfo = {"", "", "", ConfigMessage.class, "", LabelMessage.class, "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser messageParser = parser;
                // Double-checked locking: parser is volatile, so a thread that reads it as
                // non-null sees a fully built parser, and the lock lets only one parser be created
                // and published.
                if (messageParser == null) {
                    synchronized (ProtoMessage.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageBase.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
