/*
 * Plain JUnit checks of NullableLongAdapter's read and write rules and of UserMetaStore's file
 * naming and user JSON parsing, with no Android runtime.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import org.json.JSONException;
import org.junit.Test;

public class JsonAdaptersTest {

    @Test
    public void nullableLongAdapterReadsLongsAndNullsAndWritesText() throws Exception {
        NullableLongAdapter adapter = new NullableLongAdapter();
        assertEquals(7L, adapter.fromJson("7"));
        assertNull(adapter.fromJson("null"));
        // A Long is written as a quoted JSON string and null as a bare null; any other type fails
        // with ClassCastException.
        assertEquals("\"42\"", adapter.toJson(42L));
        assertEquals("null", adapter.toJson(null));
        assertThrows(ClassCastException.class, () -> adapter.toJson("42"));
    }

    @Test
    public void userMetaStoreNamesFilesAndTrimsAndCapsTheUserId() {
        File dir = new File("meta");
        // The file name is the id followed by "user.meta" inside the given directory.
        assertEquals(new File(dir, "abcuser.meta"), new UserMetaStore(dir).userMetaFile("abc"));

        assertEquals("x y", UserMetaStore.parseUserJson("{\"userId\":\"  x y \"}").userId);
        String longId = "a".repeat(1030);
        // Surrounding spaces are trimmed and inner ones kept; an id of 1030 characters comes back
        // cut to 1024, a null or absent id gives null, and malformed JSON throws JSONException.
        assertEquals(1024, UserMetaStore.parseUserJson("{\"userId\":\"" + longId + "\"}").userId
                .length());
        assertNull(UserMetaStore.parseUserJson("{\"userId\":null}").userId);
        assertNull(UserMetaStore.parseUserJson("{}").userId);
        assertThrows(JSONException.class, () -> UserMetaStore.parseUserJson("{"));
    }
}
