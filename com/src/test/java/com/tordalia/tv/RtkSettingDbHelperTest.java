/*
 * Exercises RtkSettingDbHelper's static calls against a RtkSettingProvider that Robolectric
 * creates and registers under its authority before each test and shuts down after it. The
 * Robolectric application is the Context for every call. Rows go in with ID_NOT_SET or 0 as their
 * id and come back with ids 1, 2, 3 in insert order, and the later updates, filters and deletes
 * rely on those ids. Each write is checked by the count it returns: the rows affected, or 0 when
 * nothing was written.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.RtkSettingProvider;

/** Settings rows stored, read, filtered, updated and deleted through the vendor settings provider. */
@RunWith(RobolectricTestRunner.class)
public class RtkSettingDbHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private RtkSettingProvider provider;

    @Before
    public void registerProvider() {
        // setupContentProvider builds the provider, runs its onCreate and registers it under
        // AUTHORITY, so resolver calls for that authority reach this instance; it must run before
        // any helper call.
        provider = Robolectric.setupContentProvider(RtkSettingProvider.class, RtkSettingProvider.AUTHORITY);
    }

    @After
    public void closeProvider() {
        // Shutting the provider down after each test leaves the next test to a newly created one.
        provider.shutdown();
    }

    /**
     * Arguments follow RTKSetting's constructor order: id, private id, key, value. Rows built here
     * are compared by assertEquals with what the helper reads back.
     */
    private static RTKSetting row(long id, long privateId, String key, String value) {
        return new RTKSetting(id, privateId, key, value);
    }

    @Test
    public void rowsAreStoredUpdatedAndDeleted() {
        List<RTKSetting> rows = new ArrayList<>();
        // ID_NOT_SET leaves the id to the provider: sleep_timer, inserted first, is read back
        // below as id 1.
        rows.add(row(RTKSetting.ID_NOT_SET, 7, "sleep_timer", "30"));
        rows.add(row(RTKSetting.ID_NOT_SET, 8, "osd_timeout", "10"));
        assertEquals(2, RtkSettingDbHelper.handleInsertSettingList(app, rows));
        assertEquals(1, RtkSettingDbHelper.handleInsertSetting(app, row(RTKSetting.ID_NOT_SET, 9, "standby", "0")));
        assertEquals(3, RtkSettingDbHelper.getRTKSettingDbCount(app));
        List<RTKSetting> stored = RtkSettingDbHelper.getRTKSettingList(app);
        assertEquals(row(1, 7, "sleep_timer", "30"), stored.get(0));

        // This overload writes the value passed in, "60", not the one the row object holds.
        assertEquals(1, RtkSettingDbHelper.handleUpdateSetting(app, stored.get(0), "60"));
        // The one-argument overload writes the value already set on the row object, so that value
        // is changed locally first.
        stored.get(1).setSettingValue("20");
        assertEquals(1, RtkSettingDbHelper.handleUpdateSetting(app, stored.get(1)));
        // subList(2, 3) holds only the third row, id 3, so the list update with "5" counts 1.
        assertEquals(1, RtkSettingDbHelper.handleUpdateSettingList(app, stored.subList(2, 3), "5"));
        // Reading again shows all three updates stored: 30 became 60, 10 became 20, 0 became 5.
        assertEquals(List.of(row(1, 7, "sleep_timer", "60"), row(2, 8, "osd_timeout", "20"), row(3, 9, "standby", "5")),
                RtkSettingDbHelper.getRTKSettingList(app));

        // Deletes go by the rows read back, which carry their assigned ids. One single delete plus
        // a list of two leaves the table empty.
        assertEquals(1, RtkSettingDbHelper.handleDeleteSetting(app, stored.get(0)));
        assertEquals(2, RtkSettingDbHelper.handleDeleteSettingList(app, stored.subList(1, 3)));
        assertEquals(0, RtkSettingDbHelper.getRTKSettingDbCount(app));
    }

    @Test
    public void filtersMatchByIdPrivateIdOrKey() {
        // An id of 0 is replaced just like ID_NOT_SET: the rows get ids 1, 2, 3, so b has id 2.
        RtkSettingDbHelper.handleInsertSettingList(app, List.of(row(0, 7, "a", "1"), row(0, 7, "b", "2"), row(0, 9, "c", "3")));
        assertEquals(List.of(row(2, 7, "b", "2")),
                RtkSettingDbHelper.getRTKSettingListByQueryParams(app, RtkSettingContractHelper.BUILD_URI_BY_ID, "2"));
        // Private id 7 is shared by a and b, so this filter gives two rows.
        assertEquals(2, RtkSettingDbHelper.getRTKSettingListByQueryParams(app,
                RtkSettingContractHelper.BUILD_URI_BY_PRIVATE_ID, "7").size());
        assertEquals(List.of(row(3, 9, "c", "3")),
                RtkSettingDbHelper.getRTKSettingListByQueryParams(app, RtkSettingContractHelper.BUILD_URI_BY_KEY, "c"));
        assertEquals(0, RtkSettingDbHelper.getRTKSettingListByQueryParams(app, RtkSettingContractHelper.BUILD_URI_BY_KEY, "").size());
        // With query kind 3, the value "c", which matched by key just above, finds no row.
        assertEquals(0, RtkSettingDbHelper.getRTKSettingListByQueryParams(app, 3, "c").size());

        // The single-row form returns the first match: of the two rows with private id 7, the one
        // with id 1.
        assertEquals(row(1, 7, "a", "1"),
                RtkSettingDbHelper.getRTKSettingByQueryParams(app, RtkSettingContractHelper.BUILD_URI_BY_PRIVATE_ID, "7"));
        assertNull(RtkSettingDbHelper.getRTKSettingByQueryParams(app, RtkSettingContractHelper.BUILD_URI_BY_KEY, "z"));
    }

    @Test
    public void aRefusedBatchOrNothingToWriteCountsZero() {
        RtkSettingDbHelper.handleInsertSetting(app, row(0, 1, "a", "1"));
        // A second row with the existing key "a" is refused and counts 0, even under another
        // private id.
        assertEquals(0, RtkSettingDbHelper.handleInsertSetting(app, row(0, 2, "a", "2")));
        // A null row and an empty list also count 0 and write nothing, so only the first "a" row
        // remains.
        assertEquals(0, RtkSettingDbHelper.handleInsertSetting(app, null));
        assertEquals(0, RtkSettingDbHelper.handleInsertSettingList(app, new ArrayList<>()));
        assertEquals(1, RtkSettingDbHelper.getRTKSettingDbCount(app));
    }
}
