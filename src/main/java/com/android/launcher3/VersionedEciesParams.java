/*
 * Protobuf-lite style message holding a version (field 1) and ECIES parameters (field 2). The
 * generic message machinery calls dynamicMethod, which by operation ordinal returns the
 * initialized flag, schema info, a new instance, a builder, the shared default instance or a
 * lazily built parser. The static block creates the default instance and registers it in the base
 * class map, so builders and parsers can start from it.
 */
package com.android.launcher3;

public final class VersionedEciesParams extends GeneratedMessageBase<VersionedEciesParams, VersionedEciesParams.Builder> implements MessageLiteOrBuilder {
    public static final VersionedEciesParams DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static volatile MessageParser<VersionedEciesParams> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    public EciesParamsProto params_;
    public int version_;

    public static void setParams(VersionedEciesParams message, EciesParamsProto params) {
        if (message == null) {
            // A null message throws NullPointerException; calling getClass on params does the same
            // for a null params before anything is stored.
            throw null;
        }
        params.getClass();
        message.params_ = params;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    public final Object dynamicMethod(GeneratedMessageBase.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The listed field names must match the declared fields version_ and params_, in
                // field-number order.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_"});
            case 3:
                return new VersionedEciesParams();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is built once: PARSER is read into a local and checked again under
                // the class lock so two threads cannot each build one, and volatile makes the
                // stored parser visible to other threads.
                MessageParser<VersionedEciesParams> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedEciesParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageBase.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any ordinal outside 0 to 6 is rejected.
                throw new UnsupportedOperationException();
        }
    }

    static {
        VersionedEciesParams defaultInstance = new VersionedEciesParams();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.defaultInstanceMap.put(VersionedEciesParams.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageBase.BuilderBase<VersionedEciesParams, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            // Each builder starts from the shared default instance.
            super(VersionedEciesParams.DEFAULT_INSTANCE);
        }
    }
}
