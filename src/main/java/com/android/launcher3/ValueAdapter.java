/*
 * Connects Gson's stream reader and writer to JsonInput and JsonOutput: the final overrides wrap
 * each stream and pass it to the abstract read and write a subclass implements.
 */
package com.android.launcher3;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * A Gson type adapter written against {@link JsonInput} and {@link JsonOutput}.
 */
public abstract class ValueAdapter extends TypeAdapter<Object> {

    public abstract Object read(JsonInput reader);

    public abstract void write(JsonOutput writer, Object value);

    /**
     * Final, so no subclass can skip the wrapping.
     */
    @Override
    public final Object read(JsonReader in) {
        return read(new JsonInput(in));
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        write(new JsonOutput(out), value);
    }
}
