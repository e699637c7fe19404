/*
 * Reads one string from a content provider: queryString parses a URI from pblk.a, queries it
 * through the context's ContentResolver, and returns the named column from the first row. It
 * returns null when the query gives no cursor, when the cursor has no rows, or when reading the
 * column throws. Once a cursor is obtained, it is closed in every case.
 */
package contentView.Placeholder.Placeholder.Placeholder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.strings.pblk;

public class ContentQueryReader {

    public final Context context;

    public ContentQueryReader(Context context) {
        this.context = context;
    }

    public String queryString() {
        String result = null;
        // Uri from pblk
        Uri uri = Uri.parse((String) pblk.a(16777217, 0, 0L, "", new byte[0]));
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return result;
        }
        try {
            if (cursor.moveToNext()) {
                // Get the column name from pblk
                result = cursor.getString(cursor.getColumnIndex((String) pblk.a(16777217, 0, 0L, "", new byte[0])));
            }
        } catch (Throwable th) {
            String errorTag = (String) pblk.a(16777217, 0, 0L, "", new byte[0]);
        } finally {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
        return result;
    }


}
