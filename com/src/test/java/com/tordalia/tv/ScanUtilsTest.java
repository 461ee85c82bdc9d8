/*
 * Checks that ScanUtils's scan notifications go out as broadcasts on the application, which
 * Robolectric's shadow records in the order they were sent.
 */
package com.tordalia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tordalia.common.ScanUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan start, finish and result are broadcast to third parties. */
@RunWith(RobolectricTestRunner.class)
public class ScanUtilsTest {

    @Test
    public void scanStartAndEndAreBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ScanUtils.notifyThirdPartiesScanStart(app);
        ScanUtils.notifyThirdPartiesScanEnd(app);
        // A null context must not throw. After the three calls the recorded broadcasts are start,
        // end, then a scan result whose state extra is true.
        ScanUtils.notifyThirdPartiesScanStart(null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(List.of(ScanUtils.BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_START_ACTION,
                ScanUtils.BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_END_ACTION,
                ScanUtils.BROADCAST_INTENT_TO_THIRD_PARTIES_SCAN_RESULT_ACTION),
                List.of(sent.get(0).getAction(), sent.get(1).getAction(), sent.get(2).getAction()));
        // The default is false, so true can come only from the extra itself.
        assertTrue(sent.get(2).getBooleanExtra(ScanUtils.SCAN_RESULT_STATE, false));
    }
}
