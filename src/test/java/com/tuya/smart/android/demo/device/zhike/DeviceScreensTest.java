/*
 * Exercises the heat, pool, multifunctional and controller screens against devices held by
 * StubCloud, plus the toolbar menu for rename, share and remove that the machine screens share.
 * Each test opens a screen with start and acts through click, menu, button or pick, each of which
 * drains the main looper afterwards so cloud replies and reports land before the next assertion.
 * Sent commands are checked in the device bean's dps map, and shown values through TextViews.
 * Slider bounds are read from the Slider's private mMin and mMax fields, and find walks a dialog's
 * view tree so action sheets and rename dialogs can be driven by text or widget type.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.device.TimerListActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.stub.StubCloud;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import san.radialslider.Slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four device screens on the stand-in cloud, and the device menu they share.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * Clearing the tracked dialogs before each test makes getLatestDialog refer only to dialogs
     * that this test opened.
     */
    @Before
    public void clearDialogs() {
        ShadowDialog.reset();
    }

    @Test
    public void heatScreenShowsStateAndSendsSwitchTemperatureAndMode() throws Exception {
        HYHeatMachineActivity a = start(HYHeatMachineActivity.class, "hy_heat_01");
        assertEquals("45℃", text(a.outletValue));
        assertEquals("40℃", text(a.intelValue));
        assertEquals("Auto", text(a.modeText));
        assertEquals(View.INVISIBLE, a.errorText.getVisibility());
        // The slider bounds depend on the mode: Auto gives 38-60 here, and Mix, chosen below,
        // widens them to 38-70.
        assertEquals("38-60", range(a.slider));

        // The switch sends dp 1 as false and the screen shows its closed overlay.
        click(a, R.id.switch_btn);
        assertEquals(false, dps("hy_heat_01").get("1"));
        assertEquals(View.VISIBLE, a.closeView.getVisibility());

        // The released position 52.7 is sent to dp 2 as the whole number 52, and the outlet text
        // follows it.
        a.onSliderUp(52.7f);
        idle();
        assertEquals(52, dps("hy_heat_01").get("2"));
        assertEquals("52℃", text(a.outletValue));

        // The mode button opens an action sheet; pick taps its "Mix" row, which sends dp 4 as
        // "mix" and updates the mode text and slider range.
        click(a, R.id.mode_btn);
        pick("Mix");
        assertEquals("mix", dps("hy_heat_01").get("4"));
        assertEquals("Mix", text(a.modeText));
        assertEquals("38-70", range(a.slider));

        // Faults at bits 3 (P04) and 11 (EA8): only the higher-priority EA8 is shown.
        StubCloud.reportDps("hy_heat_01", "{\"9\":2056}");
        idle();
        assertEquals(View.VISIBLE, a.errorText.getVisibility());
        assertEquals("Fault: EA8", text(a.errorText));
    }

    @Test
    public void poolScreenRangeFollowsModeAndShowsFirstFault() throws Exception {
        HYPoolMachineActivity a = start(HYPoolMachineActivity.class, "hy_pool_01");
        assertEquals("28℃", text(a.outletValue));
        assertEquals("Heat", text(a.modeText));
        // The pool bounds also follow the mode: Heat allows 15-40 and Cool 8-28.
        assertEquals("15-40", range(a.slider));

        click(a, R.id.mode_btn);
        pick("Cool");
        assertEquals("cool", dps("hy_pool_01").get("4"));
        assertEquals("8-28", range(a.slider));

        a.onSliderUp(20f);
        idle();
        assertEquals(20, dps("hy_pool_01").get("2"));

        // 65 sets bits 0 and 6 of dp 9, yet only E01 is shown.
        StubCloud.reportDps("hy_pool_01", "{\"9\":65}");
        idle();
        assertEquals("Fault: E01", text(a.errorText));
    }

    @Test
    public void multifunctionalScreenSendsTheSetTemperatureOfTheChosenLabel() throws Exception {
        HYMultifunctionalMachineActivity a = start(HYMultifunctionalMachineActivity.class, "hy_multi_01");
        // The mode image is checked by the resource it was created from, because the drawable
        // itself carries no id.
        assertEquals(R.drawable.hy_dgn_heat_w, shadowOf(a.modeImage.getDrawable()).getCreatedFromResId());
        // Six temperatures, read in this order, are joined into one string so a single assertion
        // reports them all at once.
        assertEquals("20℃ 40℃ 48℃ 50℃ 30℃ 35℃", text(a.hjValue) + " " + text(a.acSetValue) + " " + text(a.dhwValue)
                + " " + text(a.dhwSetValue) + " " + text(a.intelValue) + " " + text(a.outletValue));
        // Before any set label is tapped, the slider has bounds 10-60 and its release goes to dp
        // 4.
        assertEquals("10-60", range(a.slider));
        a.onSliderUp(45f);
        idle();
        assertEquals(45, dps("hy_multi_01").get("4"));

        click(a, R.id.mode_btn);
        pick("Water + Cool");
        assertEquals("water_cool", dps("hy_multi_01").get("2"));
        // After switching to water_cool, the AC set label makes the slider target dp 4 with 10-30,
        // and the hot-water set label switches it to dp 101 with 10-60; each release goes to
        // whichever dp was chosen last.
        click(a, R.id.ac_set_text);
        assertEquals("10-30", range(a.slider));
        a.onSliderUp(25f);
        idle();
        assertEquals(25, dps("hy_multi_01").get("4"));
        click(a, R.id.dhw_set_value);
        assertEquals("10-60", range(a.slider));
        a.onSliderUp(55f);
        idle();
        assertEquals(55, dps("hy_multi_01").get("101"));

        // Switching off sends dp 1 as false and disables the mode button.
        click(a, R.id.switch_btn);
        assertEquals(false, dps("hy_multi_01").get("1"));
        assertFalse(a.modeBtn.isEnabled());
    }

    @Test
    public void menuNeedsTheNetworkAndRenameKeepsTheLimit() {
        HYHeatMachineActivity a = start(HYHeatMachineActivity.class, "hy_heat_01");
        // The current network is kept so it can be restored after the no-network case.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the rename item only shows a toast and opens no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        menu(a, R.id.action_rename);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The 29-character name is refused with a toast and the stored name stays "Heat machine";
        // "Boiler" is accepted and also becomes the toolbar title.
        rename(a, "A name far longer than twenty");
        assertEquals("The name is too long", ShadowToast.getTextOfLatestToast());
        assertEquals("Heat machine", TuyaHomeSdk.getDataInstance().getDeviceBean("hy_heat_01").getName());
        rename(a, "Boiler");
        assertEquals("Boiler", TuyaHomeSdk.getDataInstance().getDeviceBean("hy_heat_01").getName());
        assertEquals("Boiler", ((Toolbar) a.findViewById(R.id.toolbar_top_view)).getTitle().toString());

        // For a device this account owns, share opens the share user list and passes the id under
        // "device_id".
        menu(a, R.id.action_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareDeviceUserListActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("hy_heat_01", share.getStringExtra("device_id"));
    }

    @Test
    public void removingAnOwnedDeviceRevokesItsSharesAndClosesTheScreen() {
        HYHeatMachineActivity a = start(HYHeatMachineActivity.class, "hy_heat_01");
        // Confirming removal deletes the device bean and finishes the screen.
        menu(a, R.id.action_unconnect);
        button(DialogInterface.BUTTON_POSITIVE);
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("hy_heat_01"));
        // The share list is queried afterwards; onError adds the message, so an empty list means
        // the query succeeded and no shares remain.
        List<Object> shares = new ArrayList<>();
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList("hy_heat_01", new com.tuya.smart.home.sdk.callback.ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.SharedUserInfoBean> result) {
                shares.addAll(result);
            }

            @Override
            public void onError(String code, String error) {
                shares.add(error);
            }
        });
        idle();
        assertTrue(shares.isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void receivedShareOpensItsDetailAndRemovalDropsIt() {
        // hy_shared_01 was shared to this account, so share opens the detail of who shared it
        // instead of the user list, and removal drops the device the same way.
        HYHeatMachineActivity a = start(HYHeatMachineActivity.class, "hy_shared_01");
        menu(a, R.id.action_share);
        assertEquals(ShareDeviceDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(a, R.id.action_unconnect);
        button(DialogInterface.BUTTON_POSITIVE);
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("hy_shared_01"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineDeviceShowsTheBannerAndBlocksRename() {
        HYHeatMachineActivity a = start(HYHeatMachineActivity.class, "hy_heat_01");
        // Going offline shows the banner and an offline dialog at the same time.
        StubCloud.setOnline("hy_heat_01", false);
        idle();
        assertEquals(View.VISIBLE, a.mOffLineView.getVisibility());
        assertEquals("Device is offline", text(a.mOffLineTip));
        assertEquals("The device is offline", message(ShadowDialog.getLatestDialog()));
        // The offline dialog is dismissed and tracking cleared, so the dialog checked next can
        // only come from the rename item.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        menu(a, R.id.action_rename);
        assertEquals("The device is offline", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void controllerTogglesSettingsTimerAndOpensTheMachineScreen() throws Exception {
        HYControllerActivity a = start(HYControllerActivity.class, "hy_ctrl_01");
        assertEquals("Controller", a.toolbarTopView.getTitle().toString());
        // Tapping the hot-water button flips its label, text colour and icon together; the fan
        // button flips only its own label.
        click(a, R.id.hy_heatwater_btn);
        assertEquals("\u5f00\u542f", text(a.hyHeatwaterOnoff));
        assertEquals(a.getResources().getColor(R.color.green), a.hyHeatwaterOnoff.getCurrentTextColor());
        assertEquals(R.drawable.hy_heatwater_on, shadowOf(a.hyHeatwaterBtn.getDrawable()).getCreatedFromResId());
        click(a, R.id.hy_fan1_btn);
        assertEquals("\u5173\u95ed", text(a.hyFan1Onoff));

        click(a, R.id.hy_setting_view);
        // Picking this settings row opens a wheel of 21 temperatures with 30℃ selected.
        pick("\u7a7a\u8c03\u5236\u70ed\u76ee\u6807\u6e29\u5ea6");
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.hy_setting_temperature);
        assertEquals(21, wheel.getAdapter().getCount());
        assertEquals("30℃", wheel.getSelectedItemData());

        // While offline, the timer view starts no activity; once online it opens TimerListActivity
        // with the device id under "intent_devid".
        StubCloud.setOnline("hy_ctrl_01", false);
        idle();
        click(a, R.id.hy_timer_view);
        assertNull(shadowOf(a).getNextStartedActivity());
        StubCloud.setOnline("hy_ctrl_01", true);
        idle();
        click(a, R.id.hy_timer_view);
        Intent timers = shadowOf(a).getNextStartedActivity();
        assertEquals(TimerListActivity.class.getName(), timers.getComponent().getClassName());
        assertEquals("hy_ctrl_01", timers.getStringExtra("intent_devid"));

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connectivity broadcast with no active network shows the offline view with the network
        // text rather than the device-offline text.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, a.mOffLineView.getVisibility());
        assertEquals("Network unavailable, please check the connection", text(a.networkTip));

        // The guanji view opens the multifunctional screen for the same device id.
        click(a, R.id.hy_guanji_view);
        Intent machine = shadowOf(a).getNextStartedActivity();
        assertEquals(HYMultifunctionalMachineActivity.class.getName(), machine.getComponent().getClassName());
        assertEquals("hy_ctrl_01", machine.getStringExtra("intent_devid"));
    }

    /**
     * The machine screens read the device id from the "intent_devid" extra; idling after setup
     * lets the first cloud load fill the views before the test reads them.
     */
    private static <T extends Activity> T start(Class<T> type, String devId) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("intent_devid", devId)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> dps(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String message(Dialog dialog) {
        return text((TextView) dialog.findViewById(android.R.id.message));
    }

    /**
     * Each action helper idles afterwards so the posted reply is delivered before the caller
     * asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * performIdentifierAction runs the item as if it were chosen from the toolbar menu, without
     * opening the menu.
     */
    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * The dialog's first EditText, found depth-first, receives the name before the positive button
     * confirms it.
     */
    private static void rename(Activity activity, String name) {
        menu(activity, R.id.action_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText(name);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the action sheet item with this text. */
    private static void pick(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text).performClick();
        idle();
    }

    /**
     * Depth-first search returning the first view of the given type whose text equals text, or any
     * view of that type when text is null; it returns null if nothing matches. When text is given,
     * the type must be TextView or a subclass, since the view is cast to read it.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Formats the bounds as min-max, for example 38-60.
     */
    private static String range(Slider slider) throws Exception {
        return field(slider, "mMin") + "-" + field(slider, "mMax");
    }

    /**
     * getDeclaredField looks only at the runtime class and not its superclasses, so the field must
     * be declared on that exact class; setAccessible lets the private field be read.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
