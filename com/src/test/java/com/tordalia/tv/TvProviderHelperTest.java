/*
 * Checks two channel-table helpers against a stub TV channel provider: the first test checks that
 * the vendor columns are added once and give fixed defaults on a new row, and the second that
 * clearing removes every channel row. Each test registers a fresh provider before it runs and
 * shuts it down afterwards, so rows never carry over from one test to the next.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.Channels;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.providers.TvChannelProvider;

/** The vendor columns join the TV provider's channel table once, and the channels are wiped. */
@RunWith(RobolectricTestRunner.class)
public class TvProviderHelperTest {

    /**
     * Vendor column names to query back, in the same order as the values in the comma-joined
     * expectation of the first test.
     */
    private static final String[] ADDED = {"favorite", "si_browsable", "channel_index", "scrambled", "is_hd",
            "mts_type", "input_type", "biss_key"};

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    private TvChannelProvider provider;

    @Before
    public void registerProvider() {
        // Registering the stub under its authority makes the application's ContentResolver send
        // Channels.CONTENT_URI requests to it.
        provider = Robolectric.setupContentProvider(TvChannelProvider.class, TvChannelProvider.AUTHORITY);
    }

    @After
    public void closeProvider() {
        provider.shutdown();
    }

    private void addChannel() {
        // Only the display name is set, so every vendor column on the new row takes the table's
        // default.
        ContentValues values = new ContentValues();
        values.put(Channels.COLUMN_DISPLAY_NAME, "One");
        cr.insert(Channels.CONTENT_URI, values);
    }

    @Test
    public void vendorColumnsAreAddedWithTheirDefaults() {
        TvProviderHelper.checkChannelTableAndAddColumns(app);
        // A second check finds every column and adds none, so no add fails.
        TvProviderHelper.checkChannelTableAndAddColumns(app);
        // Passes only if neither helper call logged an ERROR-level line under the helper's tag.
        assertTrue(ShadowLog.getLogsForTag("TvProviderHelper").stream().noneMatch(l -> l.type == Log.ERROR));
        addChannel();
        try (Cursor c = cr.query(Channels.CONTENT_URI, ADDED, null, null, null)) {
            c.moveToFirst();
            // getString gives null for a SQL NULL, and string concatenation prints it as "null",
            // so the last column has no default while the others read 0, 1, 0, 0, 0, 9 and 10.
            assertEquals("0,1,0,0,0,9,10,null", c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + ","
                    + c.getString(3) + "," + c.getString(4) + "," + c.getString(5) + "," + c.getString(6) + ","
                    + c.getString(7));
        }
    }

    @Test
    public void clearChannelDataBaseDeletesEveryChannel() {
        addChannel();
        addChannel();
        // After two inserts the helper must leave the table with zero rows.
        TvProviderHelper.clearChanelDataBase(app);
        try (Cursor c = cr.query(Channels.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
