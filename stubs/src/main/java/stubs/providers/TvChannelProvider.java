// Stand-in for the system TV provider (authority android.media.tv): its channel table over SQLite, held in
// memory, with the get_columns / add_column calls. A host registers it under that authority.
package stubs.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;

public class TvChannelProvider extends SqliteTableProvider {
    public static final String AUTHORITY = "android.media.tv";
    // The hidden TvContract.METHOD_* and EXTRA_* values.
    private static final String METHOD_GET_COLUMNS = "get_columns";
    private static final String METHOD_ADD_COLUMN = "add_column";
    private static final String EXTRA_EXISTING_COLUMN_NAMES = "android.media.tv.extra.EXISTING_COLUMN_NAMES";
    private static final String EXTRA_COLUMN_NAME = "android.media.tv.extra.COLUMN_NAME";
    private static final String EXTRA_DATA_TYPE = "android.media.tv.extra.DATA_TYPE";
    private static final String EXTRA_DEFAULT_VALUE = "android.media.tv.extra.DEFAULT_VALUE";

    public TvChannelProvider() {
        super("channels", "_id INTEGER PRIMARY KEY, input_id TEXT, display_number TEXT, display_name TEXT,"
                + " original_network_id INTEGER, transport_stream_id INTEGER, service_id INTEGER");
    }

    /** Both methods answer the channel table's column names, after adding the one asked for. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_ADD_COLUMN.equals(method)) {
            String defaultValue = extras.getString(EXTRA_DEFAULT_VALUE);
            mDb.execSQL("ALTER TABLE " + mTable + " ADD COLUMN " + extras.getString(EXTRA_COLUMN_NAME) + " "
                    + extras.getString(EXTRA_DATA_TYPE) + (defaultValue == null ? ""
                    : " DEFAULT " + DatabaseUtils.sqlEscapeString(defaultValue)));
        } else if (!METHOD_GET_COLUMNS.equals(method)) {
            return null;
        }
        // Read from the schema at each call: a cached SELECT * would keep the columns of its first run.
        Bundle result = new Bundle();
        try (Cursor c = mDb.rawQuery("SELECT name FROM pragma_table_info(?)", new String[] {mTable})) {
            String[] names = new String[c.getCount()];
            while (c.moveToNext()) {
                names[c.getPosition()] = c.getString(0);
            }
            result.putStringArray(EXTRA_EXISTING_COLUMN_NAMES, names);
        }
        return result;
    }

    /** On .../channel, or .../channel/<id> for one row. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.getPathSegments().size() > 1) {
            return super.query(uri, projection, "_id = ?", new String[] {uri.getLastPathSegment()}, null);
        }
        return super.query(uri, projection, selection, args, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mDb.delete(mTable, selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
