/*
 * Computes a MAC over data and checks a given MAC against data, reporting failure by throwing
 * GeneralSecurityException.
 */
package com.android.launcher3;

import java.security.GeneralSecurityException;

public interface MessageAuthenticator {
    byte[] computeMac(byte[] data) throws GeneralSecurityException;

    void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException;
}
