package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Size;

import java.io.IOException;

/**
 * Decodes an image source into a bitmap no larger than the requested size, keeping the aspect
 * ratio; a smaller image keeps its own size.
 */
public final class SourceBitmapDecoder {

    public Resource<Bitmap> decode(ImageDecoder.Source source, int width, int height,
            DataOptions options) throws IOException {
        final Bitmap bitmap = ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            final Size size = info.getSize();
            final float scale = Math.min(1f, Math.min((float) width / size.getWidth(),
                    (float) height / size.getHeight()));
            if (scale < 1f) {
                decoder.setTargetSize(Math.max(1, Math.round(size.getWidth() * scale)),
                        Math.max(1, Math.round(size.getHeight() * scale)));
            }
        });
        return () -> bitmap;
    }
}
