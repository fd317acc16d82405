package com.android.launcher3;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class StreamImageDecoder implements ImageDecoder2 {
    public final SourceBitmapDecoder bitmapDecoder = new SourceBitmapDecoder();

    @Override
    public boolean handles(Object obj, DataOptions dataOptions) {
        InputStream inputStream = (InputStream) obj;
        return true;
    }

    @Override
    public Resource decode(Object obj, int i, int i2, DataOptions dataOptions) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource(StreamBuffers.readToBuffer((InputStream) obj));
        return this.bitmapDecoder.decode(source, i, i2, dataOptions);
    }
}
