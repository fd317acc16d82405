/*
 * Manages ECIES-AEAD-HKDF public keys for Tink hybrid encryption: it parses serialized bytes into
 * the key message, checks the key's version and parameters, and turns a key into a HybridEncrypt
 * primitive. The factory handed to the superclass builds the encrypter from the key's curve, X and
 * Y coordinates, HKDF salt and hash, point format and AES-GCM DEM parameters.
 */
package com.android.launcher3;

import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridEncrypt;
import com.google.crypto.tink.subtle.EllipticCurves;
import com.google.crypto.tink.subtle.Validators;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

public class EciesAeadHkdfPublicKeyManager extends KeyManager {
    public EciesAeadHkdfPublicKeyManager() {
        // The factory is registered for the HybridEncrypt primitive type, so requests for that
        // primitive reach createPrimitive below.
        super(EciesAeadHkdfPublicKeyProto.class, new KeyManager.KeyFactory(HybridEncrypt.class) {
            @Override
            public Object createPrimitive(Object key) throws GeneralSecurityException {
                EciesAeadHkdfPublicKeyProto publicKey = (EciesAeadHkdfPublicKeyProto) key;
                EciesParamsProto params = publicKey.getParams();
                EciesAeadHkdfKeyFormat keyFormat = params.getKeyFormat();
                // Curve, hash and point format are converted from their proto enums through
                // EciesKeyUtil, and the public point is rebuilt from the raw X and Y bytes.
                return new EciesAeadHkdfHybridEncrypt(EllipticCurves.getEcPublicKey(EciesKeyUtil.toCurveType(keyFormat.getCurveType()), publicKey.x_.toByteArray(), publicKey.y_.toByteArray()), keyFormat.hkdfSalt_.toByteArray(), EciesKeyUtil.toHashType(keyFormat.getHkdfHashType()), EciesKeyUtil.toPointFormat(params.getEcPointFormat()), new AesGcmDemHelper(params.getDemParams().getAeadDem()));
            }
        });
    }

    @Override
    public KeyData.KeyMaterialType getKeyMaterialType() {
        return KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC;
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPublicKey";
    }

    @Override
    public MessageLite parseKey(ByteString serializedKey) throws InvalidProtocolBufferException {
        // Parses with an empty extension registry; malformed bytes surface as
        // InvalidProtocolBufferException.
        return GeneratedMessageBase.parseFrom(EciesAeadHkdfPublicKeyProto.DEFAULT_INSTANCE, serializedKey, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public void validateKey(MessageLite key) throws GeneralSecurityException {
        EciesAeadHkdfPublicKeyProto publicKey = (EciesAeadHkdfPublicKeyProto) key;
        // Passing 0 as the maximum means any key with a version above 0 is rejected.
        Validators.validateVersion(publicKey.version_, 0);
        EciesKeyUtil.validateParams(publicKey.getParams());
    }
}
