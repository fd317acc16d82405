package com.android.launcher3;

/**
 * Reads nullable long values and writes numbers as text, using a JSON null for null values.
 */
public class NullableLongAdapter extends ValueAdapter {

    @Override
    public Object read(JsonInput reader) {
        if (reader.peekToken() == JsonTokenType.NULL) {
            reader.skipNull();
            return null;
        }
        return reader.readLong();
    }

    @Override
    public void write(JsonOutput writer, Object object) {
        // The cast comes before the null check. A null passes the cast, but a non-Number throws
        // ClassCastException.
        Number value = (Number) object;
        if (value == null) {
            writer.writeNull();
        } else {
            // The number is written as text, so 42 becomes "42" rather than a JSON number.
            writer.writeValue(value.toString());
        }
    }

}
