package com.android.launcher3;

import com.google.protobuf.ByteString;

/**
 * The DEM parameters of ECIES: the serialized key template of the AEAD (field 2).
 */
public final class EciesAeadDemParams extends NamedFieldsMessage<EciesAeadDemParams> {
    public static final EciesAeadDemParams DEFAULT_INSTANCE = register(new EciesAeadDemParams());
    public ByteString aeadDem_ = ByteString.EMPTY;

    public EciesAeadDemParams() {
        super("", "aeadDem_");
    }

    public ByteString getAeadDem() {
        return aeadDem_;
    }
}
