/*
 * Locates per-prefix user metadata files inside one fixed directory and parses user metadata from
 * JSON, keeping only a normalized user id.
 */
package com.android.launcher3;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class UserMetaStore {
    static {
        Charset.forName("UTF-8");
    }
    public final File directory;

    public UserMetaStore(File directory) {
        this.directory = directory;
    }

    public File userMetaFile(String fileNamePrefix) {
        // The file name comes from joining the prefix, "user" and ".meta" through Logger.concat.
        return new File(this.directory, Logger.concat(fileNamePrefix, "user", ".meta"));
    }

    public static UserMetadata parseUserJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserMetadata metadata = new UserMetadata();
            String userId = null;
            // A missing or JSON-null userId leaves the id null rather than turning it into the
            // text "null".
            if (!jsonObject.isNull("userId"))
                userId = jsonObject.optString("userId", null);
            // The stored user id is trimmed and capped at 1024 characters.
            if (userId != null) {
                userId = userId.trim();
                if (userId.length() > 1024) {
                    userId = userId.substring(0, 1024);
                }
            }
            metadata.userId = userId;
            return metadata;
        } catch (Throwable thrown) {
            // Any parse failure, including the checked JSONException, is rethrown unchanged
            // instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
