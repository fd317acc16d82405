/*
 * Decodes an InputStream into a bitmap resource by buffering it into an ImageDecoder source and
 * handing that to a SourceBitmapDecoder.
 */
package com.android.launcher3;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class StreamImageDecoder implements ResourceDecoder {
    public final SourceBitmapDecoder bitmapDecoder = new SourceBitmapDecoder();

    @Override
    public boolean handles(Object stream, DataOptions options) {
        // Accepts every InputStream; the cast fails for any other type.
        InputStream inputStream = (InputStream) stream;
        return true;
    }

    @Override
    public Resource decode(Object stream, int width, int height, DataOptions options) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource(StreamBuffers.readToBuffer((InputStream) stream));
        return this.bitmapDecoder.decode(source, width, height, options);
    }
}
