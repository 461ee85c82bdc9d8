// Stand-in helper: the base of the provider stand-ins, one SQLite table held in memory.
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

abstract class SqliteTableProvider extends ContentProvider {
    final String mTable;
    private final String mColumns;
    SQLiteDatabase mDb;

    SqliteTableProvider(String table, String columns) {
        mTable = table;
        mColumns = columns;
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE " + mTable + " (" + mColumns + ")");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mDb.query(mTable, projection, selection, args, null, null, sortOrder);
    }

    /** The row's id is assigned here; null when the row is refused. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert(mTable, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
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
