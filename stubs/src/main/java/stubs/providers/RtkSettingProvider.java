// Stand-in for the vendor settings provider of another app (content://com.tordalia.rtkproviders.tv/rtk_setting):
// one SQLite table of setting rows, held in memory. A host registers it under that authority.
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class RtkSettingProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tordalia.rtkproviders.tv";
    private static final String TABLE = "rtk_setting";
    private static final String BY_ID = "setting_id = ?";

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE " + TABLE + " (setting_id INTEGER PRIMARY KEY, setting_private_id INTEGER,"
                + " setting_key TEXT UNIQUE, setting_value TEXT)");
        return true;
    }

    /** The whole table: the callers filter in memory. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mDb.query(TABLE, projection, selection, args, null, null, sortOrder);
    }

    /** setting_id is assigned here; null when the row is refused (a key already stored). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** On .../rtk_setting/<setting_id>. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update(TABLE, values, BY_ID, new String[] {uri.getLastPathSegment()});
    }

    /** On .../rtk_setting/<setting_id>. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mDb.delete(TABLE, BY_ID, new String[] {uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A host calls it when done with the provider: closes the table. */
    @Override
    public void shutdown() {
        mDb.close();
    }
}
