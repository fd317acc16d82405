package com.android.launcher3;

import android.os.Bundle;

/**
 * Callback that receives a result bundle for a request key.
 */
public interface ResultListener {

    /**
     * Receives the key the result was requested under, together with that result's bundle.
     */
    void onResult(String requestKey, Bundle result);
}
