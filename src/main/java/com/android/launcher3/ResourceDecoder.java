package com.android.launcher3;

import java.io.IOException;

/**
 * Decodes an input of the given type into a Resource of the given type.
 *
 * @param <T> The type of input to decode into a resource.
 * @param <Z> The type of Resource returned by this decoder.
 */
public interface ResourceDecoder<T, Z> {
  /**
   * Lets callers test a source and options before decode; inspecting the source may throw
   * IOException.
   */
  boolean handles(T source, DataOptions options) throws IOException;

  Resource<Z> decode(
      T source, int width, int height, DataOptions options)
      throws IOException;
}
