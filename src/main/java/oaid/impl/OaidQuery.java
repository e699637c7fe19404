/*
 * Reads a single string value from a content provider. The request type selects the URI, and types
 * 1 and 2 append the package name to it.
 */
package oaid.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class OaidQuery {
    public Context context;

    public OaidQuery(Context context) {
        this.context = context;
    }


    /**
     * Runs a blocking query on the caller's thread, which is the OaidCore worker, and returns the
     * named column from the first row.
     */
    public String queryValue(int type, String packageName) {

        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 2));
                break;
            case 1:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 54)
                        + packageName);
                // A null packageName is appended as the text "null".
                break;
            case 2:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 210) + packageName);
                break;
            case 4:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 128));
                break;
            default:
                break;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String response = null;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves response null.
            if (cursor.moveToNext()) {
                response = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 44)));
            }
            // The cursor is closed whether or not a row was read.
            cursor.close();
        } else {
            Log.d(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 144));
        }
        // Null when the query returned no cursor or no rows.
        return response;
    }
}
