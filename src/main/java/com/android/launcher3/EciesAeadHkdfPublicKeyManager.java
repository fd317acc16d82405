package com.android.launcher3;

import java.security.GeneralSecurityException;

public class EciesAeadHkdfPublicKeyManager extends KeyManager {
    public EciesAeadHkdfPublicKeyManager() {
        super(EciesAeadHkdfPublicKeyProto.class, new KeyManager.KeyFactory(EciesAeadHkdfPrivateKeyProto.class) {
            @Override
            public Object createKey(Object obj) throws GeneralSecurityException {
                EciesAeadHkdfPublicKeyProto eciesAeadHkdfPublicKeyProto = (EciesAeadHkdfPublicKeyProto) obj;
                EciesAeadHkdfParams params = eciesAeadHkdfPublicKeyProto.getParams();
                EciesAeadHkdfKeyFormat keyFormat = params.getKeyFormat();
                return new EciesHybridDecrypt(EciesKeyUtil.getEcPublicKey(EciesKeyUtil.toCurveType(keyFormat.getCurveType()), eciesAeadHkdfPublicKeyProto.x_.toByteArray(), eciesAeadHkdfPublicKeyProto.y_.toByteArray()), keyFormat.hkdfSalt_.toByteArray(), EciesKeyUtil.toHashType(keyFormat.getHkdfHashType()), EciesKeyUtil.toPointFormat(params.getEcPointFormat()), new HashTypeHolder(params.getDemParams().getAeadDem()));
            }
        });
    }

    @Override
    public KeyMaterialTypes.KeyMaterialType getKeyMaterialType() {
        return KeyMaterialTypes.KeyMaterialType.ASYMMETRIC_PUBLIC;
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPublicKey";
    }

    @Override
    public MessageLite parseKey(ByteString byteString) {
        return (EciesAeadHkdfPublicKeyProto) GeneratedMessageBase.parseFrom(EciesAeadHkdfPublicKeyProto.DEFAULT_INSTANCE, byteString, ProtoExtensionRegistry.getEmptyRegistry());
    }

    @Override
    public void validateKey(MessageLite messageLite) throws GeneralSecurityException {
        EciesAeadHkdfPublicKeyProto eciesAeadHkdfPublicKeyProto = (EciesAeadHkdfPublicKeyProto) messageLite;
        ValidationUtil.validateVersion(eciesAeadHkdfPublicKeyProto.version_, 0);
        EciesKeyUtil.validateParams(eciesAeadHkdfPublicKeyProto.getParams());
    }
}
