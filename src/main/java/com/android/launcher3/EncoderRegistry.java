/*
 * Looks up an encoder for a data class by scanning class-encoder pairs in insertion order.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<Entry<?>> entries = new ArrayList<>();

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public Entry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    public synchronized <Z> Encoder<Z> getEncoder(Class<Z> dataClass) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = this.entries.get(i);
            // isAssignableFrom also matches subclasses, so the first entry whose class equals the
            // requested class or is a supertype of it wins; an Object entry placed first would
            // answer every query.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (Encoder<Z>) entry.encoder;
            }
        }
        // Null means no registered class covers the request.
        return null;
    }
}
