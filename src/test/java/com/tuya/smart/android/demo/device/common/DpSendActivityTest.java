/*
 * Drives DpSendActivity under Robolectric for one data point of a device held by StubCloud. Each
 * test checks which input frame the point's type selects, what value reaches the device bean after
 * a send, and what the on-screen log records. A test opens the screen through start, changes the
 * visible frame's input, then calls send, which clicks and drains the main looper so the cloud
 * reply and any reports arrive before the assertions.
 */
package com.tuya.smart.android.demo.device.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.stub.StubCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DpSendActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views are bound and
     * filled from the intent extras before the test reads them.
     */
    private static DpSendActivity start(String devId, String dpId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DpSendActivity.class)
                .putExtra(DpSendActivity.INTENT_DEVID, devId)
                .putExtra(DpSendActivity.INTENT_DPID, dpId);
        return Robolectric.buildActivity(DpSendActivity.class, intent).setup().get();
    }

    /**
     * Exactly one of the six input frames must be VISIBLE and the other five GONE; comparing each
     * frame by reference to shown picks its expected state.
     */
    private static void assertOnlyFrame(DpSendActivity a, View shown) {
        for (View frame : new View[]{a.mBoolView, a.mValueView, a.mStrView, a.mEnumView, a.mRawView, a.mBitmapView}) {
            assertEquals(frame == shown ? View.VISIBLE : View.GONE, frame.getVisibility());
        }
    }

    private static Object cloudDp(String devId, String dpId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps().get(dpId);
    }

    /**
     * The send result arrives through posted main-looper work, so without idle the log and the
     * device dps would still hold the old state.
     */
    private static void send(DpSendActivity a) {
        a.mSendView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boolDpSendsSwitchAndLogsOwnReports() {
        DpSendActivity a = start("hy_heat_01", "1");
        assertOnlyFrame(a, a.mBoolView);
        String name = TuyaHomeSdk.getDataInstance().getSchema("hy_heat_01").get("1").getName();
        assertEquals(name, a.mBoolTVView.getText().toString());

        // Unchecking makes the send carry {"1":false}, which becomes the first log line and the
        // value stored for dp 1.
        a.mBoolSBView.setChecked(false);
        send(a);
        assertEquals(false, cloudDp("hy_heat_01", "1"));
        // Only dp 1 belongs to this screen, so the first report logs its true value and ignores dp
        // 2, and the second report, carrying only dp 3, adds no line. The expected log is the
        // send, the success, the echo of false from the send, then the reported true.
        StubCloud.reportDps("hy_heat_01", "{\"1\":true,\"2\":57}");
        StubCloud.reportDps("hy_heat_01", "{\"3\":39}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.dp_log_send, "{\"1\":false}") + "\n"
                + a.getString(R.string.dp_log_success) + "\n"
                + a.getString(R.string.dp_log_report, "false") + "\n"
                + a.getString(R.string.dp_log_report, "true") + "\n", a.testLog.getText().toString());
    }

    @Test
    public void enumDpOffersSchemaRangeAndSendsChoice() {
        DpSendActivity a = start("hy_multi_01", "2");
        assertOnlyFrame(a, a.mEnumView);
        // The index is looked up by item text rather than fixed, so the test holds whatever order
        // the schema lists the enum items in.
        int cool = -1;
        for (int i = 0; i < a.mNiceSpinner.getCount(); i++) {
            if ("cool".equals(a.mNiceSpinner.getItemAtPosition(i))) cool = i;
        }
        a.mNiceSpinner.setSelection(cool);
        send(a);
        assertEquals("cool", cloudDp("hy_multi_01", "2"));
        String log = a.testLog.getText().toString();
        assertTrue(log, log.contains(a.getString(R.string.dp_log_send, "{\"2\":\"cool\"}")));
        assertTrue(log, log.contains(a.getString(R.string.dp_log_report, "cool")));
    }

    @Test
    public void valueDpRefusesLettersAndLogsOfflineError() {
        DpSendActivity a = start("hy_heat_01", "2");
        assertOnlyFrame(a, a.mValueView);
        // A value containing letters is refused before any send: a toast appears, dp 2 keeps 45
        // and nothing is logged.
        a.mValueETView.setText("4a");
        send(a);
        assertEquals(a.getString(R.string.dp_value_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(45, cloudDp("hy_heat_01", "2"));
        assertEquals("", a.testLog.getText().toString());

        // With the device offline the send fails, so the log gets the error, carrying the code
        // checked below, instead of the success line.
        StubCloud.setOnline("hy_heat_01", false);
        a.mValueETView.setText("50");
        send(a);
        assertFalse(a.testLog.getText().toString().contains(a.getString(R.string.dp_log_success)));
        assertTrue(a.testLog.getText().toString().contains("11001"));
    }
}
