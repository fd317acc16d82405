/*
 * Holds an encoder, a value of the type it encodes and an options object together; the three
 * references are fixed at construction.
 */
package com.android.launcher3;

public class DataEntry<DataType> implements KeyedDataSource.Listener {
    public final Encoder<DataType> codec;
    public final DataType data;
    public final DataOptions options;

    public DataEntry(Encoder<DataType> codec, DataType data, DataOptions options) {
        this.codec = codec;
        this.data = data;
        this.options = options;
    }
}
