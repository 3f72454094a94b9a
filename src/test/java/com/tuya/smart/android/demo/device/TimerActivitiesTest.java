/*
 * Drives the timer list and timer edit screens under Robolectric against the cloud reached through
 * TuyaHomeSdk. For hy_heat_01 that cloud starts with timer 1001 at 08:30 on weekdays, switching
 * on. Each test opens a screen through start and acts on its views. It then flushes the main
 * looper with idle and reads the stored timers back through cloudTimers to check what the screen
 * wrote. setUp makes Rx IO work run inline, so one idle is enough to see a result.
 */
package com.tuya.smart.android.demo.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.util.HYBaseHeatMachineDevice;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.stub.StubCloud;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The timer list and the timer add/edit screen on the stand-in cloud's seed (hy_heat_01 has timer 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class TimerActivitiesTest {
    private static final String DEV = "hy_heat_01";

    @Before
    public void setUp() {
        // Trampoline runs IO-scheduled work on the calling thread, so saves and deletes finish
        // before the next idle instead of racing a background thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the swap does not carry over into other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void listShowsTheTimerSwitchesItOffAndDeletesAfterConfirming() {
        TimerListActivity activity = start(TimerListActivity.class, null);
        ViewGroup list = activity.findViewById(R.id.timer_list);
        View row = list.getChildAt(0);
        assertEquals(1, list.getChildCount());
        assertEquals("08:30", text(row, R.id.tv_time));
        // Timer 1001's loops are 0111110 (see editUpdatesTheTimerInPlace); with index 0 as Sunday,
        // positions 1 to 5 are Monday to Friday.
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(row, R.id.tv_repeat));
        assertEquals("On", text(row, R.id.tv_action));
        // Tapping the row opens the edit screen with the whole TimerTask serialized into the
        // intent.
        row.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimerAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1001", ((TimerTask) edit.getSerializableExtra(TimerAddActivity.INTENT_TIMER_TASK))
                .getTimerList().get(0).getTimerId());

        CompoundButton enabled = row.findViewById(R.id.sw_enabled);
        assertTrue(enabled.isChecked());
        // Switching off must store status 0 in the cloud; the switch is then read again through
        // the list rather than through row.
        enabled.performClick();
        idle();
        assertEquals(0, cloudTimers().get(0).getTimerList().get(0).getStatus());
        assertFalse(((CompoundButton) list.getChildAt(0).findViewById(R.id.sw_enabled)).isChecked());

        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Cancelling the confirm dialog must keep the timer; only the positive button deletes it
        // and empties the list.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, cloudTimers().size());
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, cloudTimers().size());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void addStoresTimeDaysAndAction() {
        TimerAddActivity activity = start(TimerAddActivity.class, null);
        TimePicker picker = activity.findViewById(R.id.time_picker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        ViewGroup days = activity.findViewById(R.id.week_days);
        // Child 1 is Monday and child 3 Wednesday, which later gives loops 0101000; the repeat
        // label keeps a trailing space.
        days.getChildAt(1).performClick();
        days.getChildAt(3).performClick();
        assertEquals("Mon, Wed ", ((TextView) activity.findViewById(R.id.tv_repeat)).getText().toString());
        pickAction(activity, "Off");
        saveAndClose(activity);

        List<TimerTask> tasks = cloudTimers();
        assertEquals(2, tasks.size());
        // Does not rely on the cloud's order: the task whose first timer is not 1001 is the new
        // one.
        Timer added = tasks.get(tasks.get(0).getTimerList().get(0).getTimerId().equals("1001") ? 1 : 0)
                .getTimerList().get(0);
        assertEquals("07:05", added.getTime());
        assertEquals("0101000", added.getLoops());
        // Choosing Off stores DP "1" as false inside the timer's JSON value.
        assertEquals(Boolean.FALSE, JSON.parseObject(added.getValue()).getBoolean("1"));
    }

    @Test
    public void editUpdatesTheTimerInPlace() {
        // Passing a task opens the screen in edit mode, filled from the timer: hour 8, Monday
        // checked.
        TimerAddActivity activity = start(TimerAddActivity.class, cloudTimers().get(0));
        TimePicker picker = activity.findViewById(R.id.time_picker);
        assertEquals(8, (int) picker.getCurrentHour());
        assertTrue(((CompoundButton) ((ViewGroup) activity.findViewById(R.id.week_days)).getChildAt(1)).isChecked());
        picker.setCurrentHour(21);
        pickAction(activity, "Off");
        saveAndClose(activity);

        List<TimerTask> tasks = cloudTimers();
        assertEquals(1, tasks.size());
        Timer timer = tasks.get(0).getTimerList().get(0);
        assertEquals("1001", timer.getTimerId());
        // Only the hour changed, so minute 30 and the weekday loops remain; id 1001 shows the
        // timer was updated rather than added again.
        assertEquals("21:30", timer.getTime());
        assertEquals("0111110", timer.getLoops());
        assertEquals(Boolean.FALSE, JSON.parseObject(timer.getValue()).getBoolean("1"));
    }

    @Test
    public void aFailedSaveIsToldAndKeepsTheScreenOpen() {
        TimerAddActivity activity = start(TimerAddActivity.class, cloudTimers().get(0));
        // Deletes timer 1001 while the edit screen is open, so its save targets a missing timer;
        // test() subscribes, which runs the delete.
        new HYBaseHeatMachineDevice(DEV).deleteTask("switchTask1", "1001").test();
        idle();
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        // The cloud's error text must appear as a toast and the screen must stay open.
        assertEquals("timer not found", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void taskWithoutSwitchTimerClosesWithoutSaving() {
        // A task whose only DP is "2" set to 40, with no DP "1" switch value.
        Map<String, Object> dps = new HashMap<>();
        dps.put("2", 40);
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask("tempTask", DEV, "0000000", dps, "06:00",
                new IResultStatusCallback() {
                    @Override
                    public void onError(String code, String error) {
                        fail(error);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
        idle();
        // Index 1 assumes the new task is listed after the seeded one.
        TimerTask task = cloudTimers().get(1);
        TimerAddActivity activity = start(TimerAddActivity.class, task);
        ((TimePicker) activity.findViewById(R.id.time_picker)).setCurrentHour(9);
        // Save still closes with RESULT_OK, but the stored timer keeps 06:00 and its value, so the
        // hour 9 was never written.
        saveAndClose(activity);

        Timer timer = cloudTimers().get(1).getTimerList().get(0);
        assertEquals("06:00", timer.getTime());
        assertEquals("{\"2\":40}", timer.getValue());
    }

    @Test
    public void addScreenWarnsOfAnOfflineDeviceOnlyWhileOpen() {
        ActivityController<TimerAddActivity> screen = Robolectric.buildActivity(TimerAddActivity.class,
                new Intent().putExtra(TimerListActivity.INTENT_DEVID, DEV)).setup();
        // Going offline while the add screen is open must show a dialog; after the screen is
        // destroyed, a later offline change must show none.
        StubCloud.setOnline(DEV, false);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        screen.pause().stop().destroy();
        // Going online first makes the next setOnline(false) a fresh change to offline.
        StubCloud.setOnline(DEV, true);
        StubCloud.setOnline(DEV, false);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A null task opens the add screen empty; setup runs create through resume, and idle lets the
     * first loads complete.
     */
    private static <T extends Activity> T start(Class<T> type, TimerTask task) {
        Intent intent = new Intent().putExtra(TimerListActivity.INTENT_DEVID, DEV)
                .putExtra(TimerAddActivity.INTENT_TIMER_TASK, task);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A successful save must both finish the activity and set RESULT_OK.
     */
    private static void saveAndClose(Activity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Opens the action chooser from switch_row, clicks the dialog entry whose text equals label,
     * and checks that tv_switch then shows that label.
     */
    private static void pickAction(Activity activity, String label) {
        activity.findViewById(R.id.switch_row).performClick();
        idle();
        View item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        item.performClick();
        idle();
        assertEquals(label, ((TextView) activity.findViewById(R.id.tv_switch)).getText().toString());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The list is filled by the callback, so idle must run before it is returned; a failed query
     * fails the test.
     */
    private static List<TimerTask> cloudTimers() {
        final List<TimerTask> tasks = new ArrayList<>();
        TuyaHomeSdk.getTimerManagerInstance().getAllTimerWithDeviceId(DEV, new IGetAllTimerWithDevIdCallback() {
            @Override
            public void onSuccess(ArrayList<TimerTask> timerTasks) {
                tasks.addAll(timerTasks);
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
        return tasks;
    }

    /**
     * Runs the tasks queued on the main looper, where callbacks and posted UI work are delivered
     * in these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
