/*
 * Holds process-wide static settings: a sorted, duplicate-free set of names, an enabled flag
 * defaulting to true, and a completion callback, initially null.
 */
package com.android.launcher3;

import java.util.Set;
import java.util.TreeSet;

import ninja.sesame.lib.bridge.v1.IntegrationOnComplete;

/**
 * Static state shared with the Sesame integration.
 */
public class IntegrationConfig {
    public static final Set<String> names = new TreeSet<String>();
    public static boolean           enabled  = true;
    public static IntegrationOnComplete onComplete = null;
}
