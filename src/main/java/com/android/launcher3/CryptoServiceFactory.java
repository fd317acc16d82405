/*
 * Puts the JCA getInstance lookups for Cipher, Mac, KeyPairGenerator, MessageDigest, Signature and
 * KeyFactory behind one createService(algorithm, provider) method, so callers choose the engine
 * type by choosing a nested implementation. Each implementation calls the provider-less
 * getInstance when provider is null, which searches the installed providers in preference order,
 * and otherwise asks only the given Provider. The implementations are raw types that return
 * Object, so callers must cast the result to the engine class they expect.
 */
package com.android.launcher3;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

public interface CryptoServiceFactory<T> {
    /**
     * NoSuchPaddingException is declared because Cipher.getInstance can throw it, and the other
     * implementations declare only NoSuchAlgorithmException.
     */
    T createService(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;

    class CipherService implements CryptoServiceFactory {
        @Override
        public Object createService(String algorithm, Provider provider)
                throws NoSuchAlgorithmException, NoSuchPaddingException {
            // Cipher.getInstance(String, Provider) throws IllegalArgumentException for a null
            // provider, so null is routed to the provider-less lookup.
            if (provider == null) {
                return Cipher.getInstance(algorithm);
            }
            // Throws NoSuchAlgorithmException when this provider lacks the transformation, even if
            // another installed provider has it.
            return Cipher.getInstance(algorithm, provider);
        }
    }

    class MacService implements CryptoServiceFactory {
        @Override
        public Object createService(String algorithm, Provider provider)
                throws NoSuchAlgorithmException {
            if (provider == null) {
                return Mac.getInstance(algorithm);
            }
            return Mac.getInstance(algorithm, provider);
        }
    }

    class KeyPairGeneratorService implements CryptoServiceFactory {
        @Override
        public Object createService(String algorithm, Provider provider)
                throws NoSuchAlgorithmException {
            if (provider == null) {
                return KeyPairGenerator.getInstance(algorithm);
            }
            return KeyPairGenerator.getInstance(algorithm, provider);
        }
    }

    class MessageDigestService implements CryptoServiceFactory {
        @Override
        public Object createService(String algorithm, Provider provider)
                throws NoSuchAlgorithmException {
            if (provider == null) {
                return MessageDigest.getInstance(algorithm);
            }
            return MessageDigest.getInstance(algorithm, provider);
        }
    }

    class SignatureService implements CryptoServiceFactory {
        @Override
        public Object createService(String algorithm, Provider provider)
                throws NoSuchAlgorithmException {
            if (provider == null) {
                return Signature.getInstance(algorithm);
            }
            return Signature.getInstance(algorithm, provider);
        }
    }

    class KeyFactoryService implements CryptoServiceFactory {
        @Override
        public Object createService(String algorithm, Provider provider)
                throws NoSuchAlgorithmException {
            if (provider == null) {
                return KeyFactory.getInstance(algorithm);
            }
            return KeyFactory.getInstance(algorithm, provider);
        }
    }
}
