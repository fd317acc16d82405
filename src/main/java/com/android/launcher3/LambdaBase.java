package com.android.launcher3;

import kotlin.jvm.internal.Lambda;

/**
 * A Java class standing as a Kotlin lambda of the given arity.
 */
public abstract class LambdaBase extends Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
