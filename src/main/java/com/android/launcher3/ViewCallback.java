/*
 * Declares hooks for a view of type T being attached or detached.
 */
package com.android.launcher3;

import android.view.View;

public interface ViewCallback<T extends View>
{
    public void onAttach(T view);
    public void onDetach(T view);
}
