package com.android.launcher3;

/**
 * An operation in progress, placed where other threads find it and help perform it.
 */
public abstract class OpDescriptor {

    /** Performs the operation on the affected object; returns null on success, else the reason. */
    public abstract Object perform(Object affected);
}
