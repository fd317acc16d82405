package com.android.launcher3;

import android.content.Context;

import androidx.biometric.BiometricManager;

/**
 * The biometric app lock.
 */
public final class LockedApps {
    private LockedApps() {
    }

    /**
     * Whether the device can use the biometric lock: it has biometric hardware that works, enrolled
     * or not yet enrolled.
     */
    public static boolean checkFingerprint(Context context) {
        int result = BiometricManager.from(context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        return result == BiometricManager.BIOMETRIC_SUCCESS
                || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }
}
