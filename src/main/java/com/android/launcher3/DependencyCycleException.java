/*
 * Reports a dependency cycle as an exception whose message is a fixed prefix followed by
 * Arrays.toString of the dependencies.
 */
package com.android.launcher3;

import java.util.Arrays;
import java.util.List;

/**
 * Thrown when a dependency cycle is detected.
 */
public class DependencyCycleException extends BaseException {
  public DependencyCycleException(final List<Dependency<?>> dependencies) {
    super(Logger.newBuilder("Dependency cycle detected: ")
        .append(Arrays.toString(dependencies.toArray())).toString());
  }
}
