/*
 * Abstract base pairing an enabled flag, set at construction, with a copy-on-write listener list
 * that tolerates iteration during modification.
 */
package com.android.launcher3;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableState {
    public boolean enabled;
    public CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public ObservableState(boolean enabled) {
        this.enabled = enabled;
    }
}
