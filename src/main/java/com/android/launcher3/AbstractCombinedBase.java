/*
 * Abstract type joining CombinedBase and the Combined interface, adding no members.
 */
package com.android.launcher3;

public abstract class AbstractCombinedBase extends CombinedBase implements Combined {
}
