/*
 * Parses the serialized key template that names the data-encapsulation step of ECIES-AEAD-HKDF,
 * accepts only the AES-GCM key type, and keeps the key size it declares. Tink's hybrid code reads
 * getSymmetricKeySizeInBytes to learn how many bytes HKDF must derive. It then passes those bytes
 * to getAeadOrDaead to get the cipher.
 */
package com.android.launcher3;

import com.google.crypto.tink.hybrid.subtle.AeadOrDaead;
import com.google.crypto.tink.proto.AesGcmKeyFormat;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.EciesAeadHkdfDemHelper;
import com.google.crypto.tink.subtle.Validators;
import com.google.protobuf.ByteString;

import java.security.GeneralSecurityException;

/**
 * The DEM of ECIES as its serialized key template names it: an AES-GCM key of the template's
 * size, made from the symmetric key that HKDF derives.
 */
public final class AesGcmDemHelper implements EciesAeadHkdfDemHelper {
    public static final String AES_GCM_TYPE_URL = "type.googleapis.com/google.crypto.tink.AesGcmKey";

    private final int keySizeInBytes;

    public AesGcmDemHelper(ByteString aeadDem) throws GeneralSecurityException {
        try {
            // A malformed template surfaces as an IOException from protobuf parsing and is
            // rewrapped as a GeneralSecurityException below.
            final KeyTemplate template = KeyTemplate.parseFrom(aeadDem.toByteArray());
            if (!AES_GCM_TYPE_URL.equals(template.getTypeUrl())) {
                throw new GeneralSecurityException("Unsupported AEAD DEM key type: " + template.getTypeUrl());
            }
            // The size in bytes comes from the template's inner AesGcmKeyFormat value.
            keySizeInBytes = AesGcmKeyFormat.parseFrom(template.getValue()).getKeySize();
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException("Invalid AEAD DEM key template", e);
        }
        // Runs after parsing, so a well-formed template with a size AES-GCM does not accept, such
        // as 20, still fails construction here.
        Validators.validateAesKeySize(keySizeInBytes);
    }

    @Override
    public int getSymmetricKeySizeInBytes() {
        return keySizeInBytes;
    }

    @Override
    public AeadOrDaead getAeadOrDaead(byte[] symmetricKeyValue) throws GeneralSecurityException {
        return new AeadOrDaead(new AesGcmJce(symmetricKeyValue));
    }
}
