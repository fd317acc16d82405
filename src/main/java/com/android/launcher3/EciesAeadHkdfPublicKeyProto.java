package com.android.launcher3;

import com.google.protobuf.ByteString;

/**
 * An ECIES-AEAD-HKDF public key: version (field 1), parameters (field 2) and the affine
 * coordinates x (field 3) and y (field 4) of its point, big-endian.
 */
public final class EciesAeadHkdfPublicKeyProto extends NamedFieldsMessage<EciesAeadHkdfPublicKeyProto> {
    public static final EciesAeadHkdfPublicKeyProto DEFAULT_INSTANCE =
            register(new EciesAeadHkdfPublicKeyProto());
    public int version_;
    public EciesParamsProto params_;
    public ByteString x_ = ByteString.EMPTY;
    public ByteString y_ = ByteString.EMPTY;

    public EciesAeadHkdfPublicKeyProto() {
        super("version_", "params_", "x_", "y_");
    }

    public EciesParamsProto getParams() {
        return params_ == null ? EciesParamsProto.DEFAULT_INSTANCE : params_;
    }
}
