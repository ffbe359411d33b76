/*
 * Turns a picked file's Uri into a filesystem path: file: Uris give their path directly, and
 * content: Uris are queried for MediaStore's DATA column.
 */
package com.jalvono.blooddonate.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The file path behind a "file:" Uri or a MediaStore "content:" Uri, or null when there is
     * none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme, a null cursor or an empty result falls through to null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the provider's
                        // result lacks the DATA column.
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // The finally block closes the cursor even when the method returns from inside
                    // the try.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
