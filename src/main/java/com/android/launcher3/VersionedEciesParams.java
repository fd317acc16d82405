package com.android.launcher3;

public final class VersionedEciesParams extends GeneratedMessageBase<VersionedEciesParams, VersionedEciesParams.Builder> implements MessageLiteOrBuilder {
    public static final VersionedEciesParams DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static volatile MessageParser<VersionedEciesParams> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    public EciesParamsProto params_;
    public int version_;

    public static void setParams(VersionedEciesParams versionedEciesParams, EciesParamsProto eciesParamsProto) {
        if (versionedEciesParams == null) {
            throw null;
        }
        eciesParamsProto.getClass();
        versionedEciesParams.params_ = eciesParamsProto;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    public final Object dynamicMethod(GeneratedMessageBase.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_"});
            case 3:
                return new VersionedEciesParams();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<VersionedEciesParams> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (VersionedEciesParams.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageBase.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        VersionedEciesParams versionedEciesParams = new VersionedEciesParams();
        DEFAULT_INSTANCE = versionedEciesParams;
        GeneratedMessageBase.defaultInstanceMap.put(VersionedEciesParams.class, versionedEciesParams);
    }

    public static final class Builder extends GeneratedMessageBase.BuilderBase<VersionedEciesParams, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VersionedEciesParams.DEFAULT_INSTANCE);
        }
    }
}
