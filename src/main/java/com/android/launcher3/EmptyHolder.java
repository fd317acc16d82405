/*
 * Declares an empty, instantiable class with no fields or methods.
 */
package com.android.launcher3;

public class EmptyHolder {
}
