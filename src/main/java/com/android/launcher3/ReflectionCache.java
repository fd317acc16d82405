/*
 * Holds a shared singleton, a mutable static slot for a holder of three reflected methods (get,
 * set and clear), and an EMPTY holder whose three methods are all null.
 */
package com.android.launcher3;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static MethodHolder cache;
    public static final ReflectionCache INSTANCE = new ReflectionCache();
    public static final MethodHolder EMPTY = new MethodHolder(null, null, null);

    public static final class MethodHolder {
        public final Method getMethod;
        public final Method setMethod;
        public final Method clearMethod;

        public MethodHolder(Method getMethod, Method setMethod, Method clearMethod) {
            this.getMethod = getMethod;
            this.setMethod = setMethod;
            this.clearMethod = clearMethod;
        }
    }
}
