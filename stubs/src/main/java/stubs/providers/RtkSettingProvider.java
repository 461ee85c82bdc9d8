// Stand-in for the vendor settings provider of another app (content://com.tordalia.rtkproviders.tv/rtk_setting):
// one SQLite table of setting rows, held in memory. A host registers it under that authority.
package stubs.providers;

import android.content.ContentValues;
import android.net.Uri;

public class RtkSettingProvider extends SqliteTableProvider {
    public static final String AUTHORITY = "com.tordalia.rtkproviders.tv";
    private static final String BY_ID = "setting_id = ?";

    public RtkSettingProvider() {
        super("rtk_setting", "setting_id INTEGER PRIMARY KEY, setting_private_id INTEGER, setting_key TEXT UNIQUE,"
                + " setting_value TEXT");
    }

    /** On .../rtk_setting/<setting_id>. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update(mTable, values, BY_ID, new String[] {uri.getLastPathSegment()});
    }

    /** On .../rtk_setting/<setting_id>. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mDb.delete(mTable, BY_ID, new String[] {uri.getLastPathSegment()});
    }
}
