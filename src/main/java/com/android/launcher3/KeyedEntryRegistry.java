/*
 * Groups immutable entries, each holding a model, a payload copy, a decoder, an encoder and a
 * priority. Entries are filed in a concurrent map under the UTF-8 string form of a byte key, and
 * lookups give an empty list for unknown keys.
 */
package com.android.launcher3;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class KeyedEntryRegistry<P> {

  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public final Class<P> modelClass;
  public Entry<P> defaultEntry;
  public ConcurrentMap<String, List<Entry<P>>> entriesByKey;

  public KeyedEntryRegistry(Class<P> modelClass) {
    this.entriesByKey = new ConcurrentHashMap<>();
    this.modelClass = modelClass;
  }

  public static final class Entry<P> {
    public final P model;
    public final byte[] payload;
    public final Decoder decoder;
    public final Encoder encoder;
    public final int priority;

    public Entry(
        P model,
        byte[] payload,
        Decoder decoder,
        Encoder encoder,
        int priority) {
      this.model = model;
      // Copies the array so later edits to the caller's array do not change the entry.
      this.payload = Arrays.copyOf(payload, payload.length);
      this.decoder = decoder;
      this.encoder = encoder;
      this.priority = priority;
    }

    public final byte[] getPayload() {
      if (payload == null) {
        return null;
      }
      // Returns a fresh copy, so callers cannot change the stored bytes.
      return Arrays.copyOf(payload, payload.length);
    }
  }

  public List<Entry<P>> getEntries(final byte[] key) {
    // Keys are compared as decoded strings. Byte arrays that decode to the same text share
    // entries, and malformed UTF-8 is decoded with replacement characters.
    List<Entry<P>> entries = entriesByKey.get(new String(key, UTF_8));
    // Never returns null; unknown keys give the shared immutable empty list.
    return entries != null ? entries : Collections.emptyList();
  }

  public List<Entry<P>> getDefaultEntries() {
    return getEntries(RegistryKeys.DEFAULT_KEY);
  }
}
