/*
 * Tests three share screens under Robolectric against StubCloud: the list of users a device is
 * shared with, the add-share form, and the received-share detail. setUp routes RxJava's io
 * scheduler to trampoline so background work runs on the calling thread, and idle then drains the
 * main looper, so each click completes before the next assertion; tearDown restores the
 * schedulers. These screens take the device id from the "device_id" extra, and sharedWith reads
 * back the cloud's share list to confirm what each screen changed.
 */
package com.tuya.smart.android.demo.device.zhike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.stub.StubCloud;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {

    @Before
    public void setUp() {
        // Without this, io work would run on another thread and its results could arrive after the
        // assertions.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting keeps the trampoline override from carrying into other test classes.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, String devId) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("device_id", devId)).setup().get();
        idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Presses a button on the most recently shown dialog, such as the confirm or cancel of a
     * removal prompt.
     */
    private static void answerDialog(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /**
     * Collects user names from the cloud's share list; onError leaves the list empty, and idle
     * makes the callback run before the list is returned.
     */
    private static List<String> sharedWith(String devId) {
        final List<String> names = new ArrayList<>();
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                for (SharedUserInfoBean bean : result) {
                    names.add(bean.getUserName());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        idle();
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void userListShowsSharesSlidesRowsAndRemovesOneOnlyAfterConfirming() {
        ShareDeviceUserListActivity activity = start(ShareDeviceUserListActivity.class, "hy_heat_01");
        RecyclerView list = activity.findViewById(R.id.v_list);
        View row = list.getChildAt(0);
        // The device starts with one share, bob, whose row shows his name and phone.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("bob@example.com", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("86-13900000002", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());

        long time = SystemClock.uptimeMillis();
        // A left swipe on the first row: down at x 300, move to 200, up at 50, all with the same
        // timestamp and 10 px below the row's top.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 50}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], step[1], row.getTop() + 10, 0));
        }
        // Running a second of looper time lets the slide settle; the row is then scrolled by
        // exactly the delete button's width, so the menu is fully open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(row.findViewById(R.id.btn_delete).getWidth(), row.getScrollX());
        // closeMenu scrolls the row back to 0.
        activity.recyclerView.closeMenu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, row.getScrollX());

        click(row.findViewById(R.id.btn_delete));
        // Cancelling keeps the row; confirming removes it from the list and from the cloud.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        click(row.findViewById(R.id.btn_delete));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(sharedWith("hy_heat_01").isEmpty());

        // The add button opens AddShareUserActivity for the same device.
        click(activity.findViewById(R.id.btn_add));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddShareUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hy_heat_01", next.getStringExtra("device_id"));
    }

    @Test
    public void addShareRefusesEmptyAndOwnAccountsAndShowsCloudErrors() {
        AddShareUserActivity activity = start(AddShareUserActivity.class, "hy_heat_01");
        EditText account = activity.findViewById(R.id.phone);
        View submit = activity.findViewById(R.id.submit);
        // An empty account shows the empty hint.
        click(submit);
        assertEquals(activity.getString(R.string.account_empty_hint), ShadowToast.getTextOfLatestToast());
        // Both the owner's email and phone are refused as sharing to oneself.
        for (String own : new String[]{"owner@example.com", "13800000001"}) {
            account.setText(own);
            click(submit);
            assertEquals(activity.getString(R.string.share_device_to_myself_error), ShadowToast.getTextOfLatestToast());
        }
        // An unknown account fails in the cloud; its error text becomes the toast, the share list
        // stays bob alone, and the screen stays open.
        account.setText("nobody@example.com");
        click(submit);
        assertEquals("account not found", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("bob@example.com"), sharedWith("hy_heat_01"));
        assertFalse(activity.isFinishing());

        // A known account is added after bob, and the screen closes after the success toast.
        account.setText("carol@example.com");
        click(submit);
        assertEquals(activity.getString(R.string.add_share_success), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("bob@example.com", "carol@example.com"), sharedWith("hy_heat_01"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailShowsSharerAndOfflineStateAndRemovesShare() {
        ShareDeviceDetailActivity activity = start(ShareDeviceDetailActivity.class, "hy_shared_01");
        // tv_name shows the sharer's phone; with an empty SharedUserInfoBean it falls back to the
        // email_account string.
        assertEquals("86-13900000002", text(activity, R.id.tv_name));
        activity.setDeviceFrom(new SharedUserInfoBean());
        assertEquals(activity.getString(R.string.email_account), text(activity, R.id.tv_name));

        // network_tip follows the device's online state: visible with the offline text, then GONE
        // once the device is back online.
        StubCloud.setOnline("hy_shared_01", false);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_tip).getVisibility());
        assertEquals(activity.getString(R.string.device_offLine), text(activity, R.id.network_tip));
        StubCloud.setOnline("hy_shared_01", true);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.network_tip).getVisibility());

        // Confirming removal shows the success toast, sets RESULT_OK, finishes the screen and
        // deletes the device bean.
        click(activity.findViewById(R.id.btn_remove));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.share_device_remove_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("hy_shared_01"));
    }
}
