package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoFlagsTest {

    @Test
    public void measurementFlagIsReadFromTheProviderWithDefaultFalse() {
        MeasurementFlags flags = new MeasurementFlags();
        assertFalse(flags.internalEventParamsLimits());

        Robolectric.buildContentProvider(FlagProvider.class)
                .create("com.google.android.gms.phenotype");
        assertTrue(flags.internalEventParamsLimits());
    }

    @Test
    public void valueTypesCompareAndHashByTheirFields() {
        AndroidClientInfo info = new AndroidClientInfo(35, "m", "h", "d", "p", null, "g", "f");
        AndroidClientInfo same = new AndroidClientInfo(35, "m", "h", "d", "p", null, "g", "f");
        assertEquals(info, same);
        assertEquals(info.hashCode(), same.hashCode());
        assertNotEquals(info, new AndroidClientInfo(35, "m", "h", "d", "p", null, "g", "x"));

        assertEquals(new WaitMillisResponse(1L << 33), new WaitMillisResponse(1L << 33));
        assertNotEquals(new WaitMillisResponse(1), new WaitMillisResponse(2));
        assertEquals(0xf4242, new WaitMillisResponse(1).hashCode());
    }

    @Test
    public void compositeKeyHashesSeparatorCodeAndLabelOnly() {
        CompositeKey key = new CompositeKey(List.of(), 'a', 1, 2, "label", "code");
        assertEquals(('a' * 31 + "code".hashCode()) * 31 + "label".hashCode(), key.hashCode());
        assertEquals(key.hashCode(), new CompositeKey(null, 'a', 5, 9, "label", "code").hashCode());
        assertThrows(NullPointerException.class, () -> CompositeKey.computeHash('a', null, "l"));
    }

    @Test
    public void dependencyCycleMessageListsTheCycle() {
        List<Dependency<?>> cycle = List.of(named("a"), named("b"));
        assertEquals("Dependency cycle detected: [a, b]",
                new DependencyCycleException(cycle).getMessage());
    }

    private static Dependency<?> named(String name) {
        return new Dependency<Object>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    /** A config provider holding only the measurement flag, set to true. */
    public static class FlagProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args,
                String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.getPath().equals("/com.google.android.gms.measurement") && args[0].equals(
                    "measurement.validation.internal_limits_internal_event_params")) {
                cursor.addRow(new Object[] {"true"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
