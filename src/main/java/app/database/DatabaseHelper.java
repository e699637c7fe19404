package app.database;

import android.content.Context;

/** Opens the app's event database (EventUploader's store), creating it on first use. */
public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public static void openDatabase(Context context) {
        EventUploader.getInstance().init(context);
        EventUploader.getInstance().dbHelper.getWritableDatabase();
    }
}
