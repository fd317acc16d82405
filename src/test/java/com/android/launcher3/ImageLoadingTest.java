/*
 * Robolectric tests for three parts of image loading: decoding an image stream to a fitted bitmap,
 * loading media-store image URIs through their thumbnails, and picking an encoder from a registry.
 * Test images are PNGs made with the JVM's ImageIO. The URI test registers ThumbnailProvider under
 * the MediaStore authority partway through, so the same fetcher is tried before and after a
 * thumbnail row exists.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    /**
     * Makes an all-black RGB PNG of the given size with ImageIO, giving the decoder real encoded
     * bytes.
     */
    private static byte[] png(int width, int height) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return bytes.toByteArray();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void streamIsDecodedToABitmapThatFitsTheRequest() throws IOException {
        final StreamImageDecoder decoder = new StreamImageDecoder();
        final byte[] image = png(40, 20);
        final Resource<Bitmap> small = decoder.decode(new ByteArrayInputStream(image), 10, 10, new DataOptions());
        // A 40x20 image asked to fit 10x10 is scaled by 1/4 to 10x5, keeping its aspect ratio.
        assertEquals(10, small.get().getWidth());
        assertEquals(5, small.get().getHeight());

        final Resource<Bitmap> full = decoder.decode(new ByteArrayInputStream(image), 400, 400, new DataOptions());
        // A request larger than the image does not upscale: 400x400 keeps the 40x20 size.
        assertEquals(40, full.get().getWidth());
        assertEquals(20, full.get().getHeight());
        // The identity transformation hands back the same resource object, whatever size is
        // requested.
        assertSame(full, ((Transformation<Bitmap>) IdentityTransformation.INSTANCE)
                .transform(RuntimeEnvironment.getApplication(), full, 10, 10));
    }

    // A media store that knows one mini thumbnail: image 5's, at thumbPath.
    public static class ThumbnailProvider extends QueryProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * registering the provider.
         */
        static String thumbPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the caller's projection as its columns, and the uri is ignored.
            final MatrixCursor cursor = new MatrixCursor(projection);
            // Only this exact selection, with kind "1" and image id "5", yields a row; any other
            // query gets an empty cursor.
            if (selection.equals("kind = ? AND image_id = ?") && args[0].equals("1") && args[1].equals("5")) {
                cursor.addRow(new Object[] {thumbPath});
            }
            return cursor;
        }
    }

    @Test
    public void loaderTakesMediaImageUrisAtThumbnailSizes() throws IOException {
        final Context context = RuntimeEnvironment.getApplication();
        final Uri image = Uri.parse("content://media/external/images/media/5");
        final UriStreamLoader.Factory factory = new UriStreamLoader.Factory(context);
        final ModelDataLoader<Uri, ?> loader = factory.build(new LoaderFactoryRegistry());
        // Each build call returns a new loader.
        assertNotSame(loader, factory.build(new LoaderFactoryRegistry()));

        // Only content URIs of media-store images are handled; videos, other authorities and file
        // URIs are refused.
        assertTrue(loader.handles(image));
        assertFalse(loader.handles(Uri.parse("content://media/external/video/media/5")));
        assertFalse(loader.handles(Uri.parse("content://com.example.files/images/5")));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/images/5.png")));

        final ModelDataLoader.LoadRequest<?> request = loader.buildLoadData(image, 512, 384, new DataOptions());
        // The request keeps the same Uri instance for its cache key and its fetcher.
        assertSame(image, ((UriKey) request.sourceKey).uri);
        assertSame(image, request.fetcher.uri);
        // Before any provider is registered, loading yields null rather than a stream.
        assertNull(request.fetcher.loadData());
        final File thumb = File.createTempFile("thumb", ".png");
        Files.write(thumb.toPath(), new byte[] {4, 2});
        ThumbnailProvider.thumbPath = thumb.getPath();
        Robolectric.setupContentProvider(ThumbnailProvider.class, MediaStore.AUTHORITY);
        // The stream reads the bytes of the thumbnail file named by the provider's row.
        try (InputStream stream = request.fetcher.loadData()) {
            assertEquals(4, stream.read());
            assertEquals(2, stream.read());
        }
        // Image 6 has no thumbnail row, so its load yields null.
        assertNull(loader.buildLoadData(Uri.parse("content://media/external/images/media/6"), 9, 9,
                new DataOptions()).fetcher.loadData());
        // Requests larger than 512x384 in either dimension get no request at all, and so does a
        // zero width.
        assertNull(loader.buildLoadData(image, 513, 100, new DataOptions()));
        assertNull(loader.buildLoadData(image, 100, 385, new DataOptions()));
        assertNull(loader.buildLoadData(image, 0, 100, new DataOptions()));
    }

    @Test
    public void registryGivesTheFirstEncoderWhoseClassIsAssignable() {
        final EncoderRegistry registry = new EncoderRegistry();
        final Encoder<CharSequence> text = new Encoder<CharSequence>() { };
        final Encoder<Object> any = new Encoder<Object>() { };
        final Encoder<String> string = new Encoder<String>() { };
        assertNull(registry.getEncoder(String.class));
        registry.entries.add(new EncoderRegistry.Entry<>(CharSequence.class, text));
        registry.entries.add(new EncoderRegistry.Entry<>(Object.class, any));
        registry.entries.add(new EncoderRegistry.Entry<>(String.class, string));

        // Entries are tried in insertion order and the first whose class is assignable wins:
        // String matches the CharSequence entry before its own, and Integer falls through to
        // Object.
        assertSame(text, registry.getEncoder(String.class));
        assertSame(any, registry.getEncoder(Integer.class));
    }
}
