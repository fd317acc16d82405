package com.android.launcher3;

import kotlinx.coroutines.CoroutineScope;

/**
 * The scope a coroutine's block runs in.
 */
public interface RunScope extends CoroutineScope {
}
