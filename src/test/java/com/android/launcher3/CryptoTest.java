/*
 * Checks the app's ECIES-AEAD-HKDF public key manager and its crypto service factories against
 * Tink. A single P-256 key pair is made per class. serializedKey writes its public half with
 * Tink's own protobuf classes, and the manager parses, validates and turns it into a
 * HybridEncrypt. Tink's decryptor, using the private half, must then recover the plaintext.
 * assertInvalid breaks one field of the manager's parsed proto at a time, and the last test runs
 * each engine factory with and without an explicit provider.
 */
package com.android.launcher3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.aead.AeadKeyTemplates;
import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EciesAeadDemParams;
import com.google.crypto.tink.proto.EciesAeadHkdfParams;
import com.google.crypto.tink.proto.EciesAeadHkdfPublicKey;
import com.google.crypto.tink.proto.EciesHkdfKemParams;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EllipticCurves;
import com.google.protobuf.ByteString;

import org.junit.Test;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.function.Consumer;

public class CryptoTest {

    /**
     * Used as the HKDF salt in the key and as context info for both encrypt and decrypt; both
     * sides must agree on each.
     */
    private static final byte[] SALT = {1, 2, 3};
    /**
     * Generated once when the class loads and shared by all tests, so every serialized key and the
     * decryptor refer to the same pair.
     */
    private static final KeyPair KEY_PAIR = generateKeyPair();
    private final EciesAeadHkdfPublicKeyManager manager = new EciesAeadHkdfPublicKeyManager();

    private static KeyPair generateKeyPair() {
        try {
            return EllipticCurves.generateKeyPair(EllipticCurves.CurveType.NIST_P256);
        } catch (GeneralSecurityException e) {
            // A failed key generation means a broken environment rather than a test result, so it
            // surfaces as an error while the class initializes.
            throw new AssertionError(e);
        }
    }

    // A public key serialized by Tink's own proto classes.
    private static ByteString serializedKey(int version, KeyTemplate dem) {
        final ECPublicKey publicKey = (ECPublicKey) KEY_PAIR.getPublic();
        // Coordinates come from BigInteger.toByteArray, which is big-endian two's complement, so a
        // coordinate with its top bit set carries an extra leading zero byte. The proto is built
        // with Tink's shaded protobuf and its bytes are then copied into the unshaded ByteString
        // the manager takes.
        return ByteString.copyFrom(EciesAeadHkdfPublicKey.newBuilder()
                .setVersion(version)
                .setParams(EciesAeadHkdfParams.newBuilder()
                        .setKemParams(EciesHkdfKemParams.newBuilder()
                                .setCurveType(EllipticCurveType.NIST_P256)
                                .setHkdfHashType(HashType.SHA256)
                                .setHkdfSalt(com.google.crypto.tink.shaded.protobuf.ByteString.copyFrom(SALT)))
                        .setDemParams(EciesAeadDemParams.newBuilder().setAeadDem(dem))
                        .setEcPointFormat(EcPointFormat.UNCOMPRESSED))
                .setX(com.google.crypto.tink.shaded.protobuf.ByteString.copyFrom(
                        publicKey.getW().getAffineX().toByteArray()))
                .setY(com.google.crypto.tink.shaded.protobuf.ByteString.copyFrom(
                        publicKey.getW().getAffineY().toByteArray()))
                .build().toByteArray());
    }

    @Test
    public void keyFromTinkBytesEncryptsForThePrivateKey() throws Exception {
        // Version 0 with an AES128-GCM DEM is the form the manager accepts.
        final HybridEncrypt encrypt = manager.getPrimitive(
                serializedKey(0, AeadKeyTemplates.AES128_GCM), HybridEncrypt.class);
        final byte[] ciphertext = encrypt.encrypt("secret".getBytes(StandardCharsets.UTF_8), SALT);

        // The decryptor is configured separately to match the key: the same curve and salt,
        // HMAC-SHA256 for HKDF, uncompressed points, and a GCM DEM from the same template bytes. A
        // round trip therefore shows the manager read each parameter as written.
        final EciesAeadHkdfHybridDecrypt decrypt = new EciesAeadHkdfHybridDecrypt(
                (ECPrivateKey) KEY_PAIR.getPrivate(), SALT, "HmacSha256",
                EllipticCurves.PointFormatType.UNCOMPRESSED,
                new AesGcmDemHelper(ByteString.copyFrom(AeadKeyTemplates.AES128_GCM.toByteArray())));
        assertEquals("secret", new String(decrypt.decrypt(ciphertext, SALT), StandardCharsets.UTF_8));
    }

    private void assertInvalid(Consumer<EciesAeadHkdfPublicKeyProto> change) throws Exception {
        // The cast exposes the parsed proto's fields, which the lambdas overwrite directly.
        final EciesAeadHkdfPublicKeyProto key = (EciesAeadHkdfPublicKeyProto) manager.parseKey(
                serializedKey(0, AeadKeyTemplates.AES128_GCM));
        change.accept(key);
        assertThrows(GeneralSecurityException.class, () -> manager.validateKey(key));
    }

    @Test
    public void validationRejectsVersionCurveHashPointFormatAndDem() throws Exception {
        // Each call starts from a fresh valid key, so exactly one field is wrong per check:
        // version 1, a Curve25519 curve, an unknown hash, a point format value the validator
        // rejects, or a CTR-HMAC DEM in place of GCM.
        assertInvalid(key -> key.version_ = 1);
        assertInvalid(key -> key.params_.keyFormat_.curveType_ = EllipticCurveType.CURVE25519_VALUE);
        assertInvalid(key -> key.params_.keyFormat_.hkdfHashType_ = HashType.UNKNOWN_HASH_VALUE);
        assertInvalid(key -> key.params_.ecPointFormat_ = 9);
        assertInvalid(key -> key.params_.demParams_.aeadDem_ =
                ByteString.copyFrom(AeadKeyTemplates.AES128_CTR_HMAC_SHA256.toByteArray()));

        // getPrimitive validates as well. A version-1 key and bytes that do not parse as a key
        // both fail with GeneralSecurityException, while a primitive class the manager does not
        // provide throws IllegalArgumentException instead.
        assertThrows(GeneralSecurityException.class, () -> manager.getPrimitive(
                serializedKey(1, AeadKeyTemplates.AES128_GCM), HybridEncrypt.class));
        assertThrows(GeneralSecurityException.class, () -> manager.getPrimitive(
                ByteString.copyFrom(new byte[] {18, 9}), HybridEncrypt.class));
        assertThrows(IllegalArgumentException.class, () -> manager.getPrimitive(
                serializedKey(0, AeadKeyTemplates.AES128_GCM), Runnable.class));
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void servicesGiveEnginesWithAndWithoutProvider() throws Exception {
        // Each row pairs a factory with an algorithm name the default providers offer.
        final Object[][] services = {
                {new CryptoServiceFactory.CipherService(), "AES/GCM/NoPadding"},
                {new CryptoServiceFactory.MacService(), "HmacSHA256"},
                {new CryptoServiceFactory.KeyPairGeneratorService(), "EC"},
                {new CryptoServiceFactory.MessageDigestService(), "SHA-256"},
                {new CryptoServiceFactory.SignatureService(), "SHA256withECDSA"},
                {new CryptoServiceFactory.KeyFactoryService(), "EC"},
        };
        for (Object[] service : services) {
            final CryptoServiceFactory factory = (CryptoServiceFactory) service[0];
            final String algorithm = (String) service[1];
            // A null provider lets the factory choose. getProvider and getAlgorithm are invoked
            // reflectively because the JCA engine classes share no common supertype declaring
            // them.
            final Object engine = factory.createService(algorithm, null);
            final Method getProvider = engine.getClass().getMethod("getProvider");
            final Provider provider = (Provider) getProvider.invoke(engine);
            assertEquals(algorithm, engine.getClass().getMethod("getAlgorithm").invoke(engine));
            // Passing back the provider just reported must yield an engine from that same provider
            // instance.
            assertSame(provider, getProvider.invoke(factory.createService(algorithm, provider)));
            // An unknown algorithm name must propagate NoSuchAlgorithmException from the factory.
            assertThrows(NoSuchAlgorithmException.class, () -> factory.createService("NoSuchAlgo", null));
        }
    }
}
