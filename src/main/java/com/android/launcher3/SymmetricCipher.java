/*
 * Contract for a cipher that encrypts and decrypts byte arrays with a caller-supplied key.
 */
package com.android.launcher3;

import java.security.GeneralSecurityException;

public interface SymmetricCipher {

    byte[] decrypt(byte[] key, byte[] encrypted)
            throws GeneralSecurityException;

    byte[] encrypt(byte[] key, byte[] clear)
            throws GeneralSecurityException;
}
