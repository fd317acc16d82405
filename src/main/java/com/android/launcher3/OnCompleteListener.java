package com.android.launcher3;

/**
 * A {@link TaskCompleteListener} under the name the forwarding listeners use.
 */
public interface OnCompleteListener<TResult> extends TaskCompleteListener<TResult> {
}
