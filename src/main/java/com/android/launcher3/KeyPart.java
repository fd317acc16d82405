package com.android.launcher3;

/**
 * One entry of a {@link CompositeKey}.
 */
public interface KeyPart {
}
