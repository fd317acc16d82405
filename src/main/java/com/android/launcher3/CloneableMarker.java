/*
 * Marks types as Cloneable and nests an empty marker interface.
 */
package com.android.launcher3;

public interface CloneableMarker extends Cloneable {

    interface EmptyMarker {
    }
}
