package com.android.launcher3;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An operation on a set of flag bits. Subclasses pass a null marker to the constructor.
 */
public abstract class FlagOperation {

    protected FlagOperation(DefaultConstructorMarker marker) {
    }

    /** The flags after the operation. */
    public abstract int apply(int flags);
}
