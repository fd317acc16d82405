package com.android.launcher3;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments; as a coroutine block, its second argument is the continuation and
 * it returns its value or the suspended marker.
 */
public interface TwoArgFunction<P1, P2, R> extends Function2<P1, P2, R> {
}
