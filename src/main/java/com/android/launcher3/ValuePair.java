/*
 * Holds two mutable values of type T, both null until assigned.
 */
package com.android.launcher3;

public class ValuePair<T> {
    public T first;
    public T second;
}
