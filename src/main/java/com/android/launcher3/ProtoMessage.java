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
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        defaultInstanceMap.put(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
        RepeatedFieldList repeatedFieldList = (RepeatedFieldList) EmptyList.EMPTY_LIST;
        this.labels = repeatedFieldList;
        this.entries = repeatedFieldList;
    }

    public static void setLabelAt(ProtoMessage protoMessage, int i, LabelMessage labelMessage) {
        if (protoMessage != null) {
            labelMessage.getClass();
            if (!protoMessage.labels.isModifiable()) {
                protoMessage.labels = GeneratedMessageBase.mutableCopy(protoMessage.labels);
            }
            protoMessage.labels.set(i, labelMessage);
            return;
        }
        throw null;
    }

    public static void setEntryAt(ProtoMessage protoMessage, int i, ConfigMessage configMessage) {
        if (protoMessage != null) {
            configMessage.getClass();
            if (!protoMessage.entries.isModifiable()) {
                protoMessage.entries = GeneratedMessageBase.mutableCopy(protoMessage.entries);
            }
            protoMessage.entries.set(i, configMessage);
            return;
        }
        throw null;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        switch (MethodToInvoke.switchMap[i - 1]) {
            case 1:
                return new ProtoMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objArr = {"", "", "", ConfigMessage.class, "", LabelMessage.class, "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser messageParser = parser;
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
