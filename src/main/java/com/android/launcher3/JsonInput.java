/*
 * Wraps a Gson JsonReader so callers can peek, skip nulls and read longs without declaring
 * IOException.
 */
package com.android.launcher3;

import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads JSON tokens from a Gson reader; I/O failures are thrown unchecked.
 */
public final class JsonInput {
    private final JsonReader reader;

    public JsonInput(JsonReader reader) {
        this.reader = reader;
    }

    public JsonTokenType peekToken() {
        try {
            // Maps Gson's token to JsonTokenType by constant name, so JsonTokenType needs a
            // same-named constant for every token Gson returns, or valueOf throws
            // IllegalArgumentException.
            return JsonTokenType.valueOf(reader.peek().name());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void skipNull() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long readLong() {
        try {
            return reader.nextLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
