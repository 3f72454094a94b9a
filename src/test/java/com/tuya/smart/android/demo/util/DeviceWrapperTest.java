/*
 * Runs the device wrappers against the in-memory StubCloud. Commands publish dps, and device
 * reports update both the stored dps and the observed bean. An offline device refuses commands,
 * and read-only dps are left out of a report. Unbinding removes owned devices or drops received
 * shares. Switch timers go through add, edit, toggle, list and delete. StubCloud answers callbacks
 * and events by posting to the main looper, so each step idles it before checking.
 */
package com.tuya.smart.android.demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.util.bean.HYHeatMachineBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.stub.StubCloud;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceWrapperTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subscribes, lets the callback fire, fails on any error and returns all emitted values; an
     * observable that completes without emitting yields an empty list.
     */
    private static <T> List<T> run(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        idle();
        observer.assertNoErrors();
        return observer.values();
    }

    private static Map<String, Object> dps(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
    }

    @Test
    public void heatAndPoolCommandsPublishTheirDpsAndReportsUpdateTheBean() {
        HYBaseHeatMachineDevice heat = new HYBaseHeatMachineDevice("hy_heat_01");
        // Subscribed before the commands. The third emitted bean should reflect all three
        // commands, and the report below should add a fourth emission.
        TestObserver<HYHeatMachineBean> model = heat.getModelObservable().test();
        run(heat.changeSwitch(false));
        run(heat.changeTemp(50));
        run(heat.changeMode("ECO"));
        assertEquals(Arrays.asList(false, 50, "ECO"), Arrays.asList(dps("hy_heat_01").get("1"), dps("hy_heat_01").get("2"), dps("hy_heat_01").get("4")));
        HYHeatMachineBean bean = model.values().get(2);
        assertEquals(Arrays.asList(false, 50, "ECO"), Arrays.asList(bean.isDeviceSwitch(), bean.getTempSet(), bean.getMode()));

        // Acts as the device: dp 3 is the current temperature and dp 9 the fault mask, where 2048
        // is bit 11, read as fault eA8.
        StubCloud.reportDps("hy_heat_01", "{\"3\":41,\"9\":2048}");
        idle();
        model.assertValueCount(4);
        // bean was taken before the report yet shows 41, so the model is expected to re-emit one
        // bean that is updated in place.
        assertEquals(41, bean.getCurTemp());
        assertEquals(Collections.singletonList(R.string.hy_heatmachine_fault_eA8), bean.getFaultName());
        assertEquals(41, dps("hy_heat_01").get("3"));

        HYBasePoolMachineDevice pool = new HYBasePoolMachineDevice("hy_pool_01");
        run(pool.changeSwitch(false));
        run(pool.changeTemp(30));
        run(pool.changeMode("cool"));
        assertEquals(Arrays.asList(false, 30, "cool"), Arrays.asList(dps("hy_pool_01").get("1"), dps("hy_pool_01").get("2"), dps("hy_pool_01").get("4")));

        StubCloud.setOnline("hy_pool_01", false);
        idle();
        // StubCloud now refuses publishDps with code 11001, which the wrapper is expected to use
        // as the error message, so dp 1 stays false.
        TestObserver<String> refused = pool.changeSwitch(true).test();
        idle();
        refused.assertErrorMessage("11001");
        assertEquals(false, dps("hy_pool_01").get("1"));
    }

    @Test
    public void multifunctionalSendsModeOnDp2AndTemperatureOnTheDpOfItsStatus() {
        HYMultifunctionalMachineDevice multi = new HYMultifunctionalMachineDevice("hy_multi_01");
        multi.getDeviceInfo();
        run(multi.changeSwitch(false));
        run(multi.changeMode("water_cool"));
        run(multi.changeTemp(33));
        // Under the initial status the temperature goes to dp 4, while dp 101 keeps the 50 it
        // already held.
        assertEquals(Arrays.asList(false, "water_cool", 33, 50), Arrays.asList(dps("hy_multi_01").get("1"), dps("hy_multi_01").get("2"), dps("hy_multi_01").get("4"), dps("hy_multi_01").get("101")));

        // Reporting status dp 17 as "water" moves the temperature to dp 101. Under "autoheat",
        // changeTemp emits nothing and writes neither dp.
        StubCloud.reportDps("hy_multi_01", "{\"17\":\"water\"}");
        idle();
        run(multi.changeTemp(55));
        StubCloud.reportDps("hy_multi_01", "{\"17\":\"autoheat\"}");
        idle();
        assertTrue(run(multi.changeTemp(20)).isEmpty());
        assertEquals(Arrays.asList(33, 55), Arrays.asList(dps("hy_multi_01").get("4"), dps("hy_multi_01").get("101")));

        Map<String, Object> both = new HashMap<>();
        both.put("4", 12);
        both.put("101", 45);
        run(multi.allSendDps(both));
        assertEquals(Arrays.asList(12, 45), Arrays.asList(dps("hy_multi_01").get("4"), dps("hy_multi_01").get("101")));
    }

    @Test
    public void readOnlyDpsAreDroppedFromAReport() {
        // Dps 3 and 9 are expected to count as read-only in this device's schema, and both wrapper
        // classes must keep exactly 1 and 99.
        String report = "{\"1\":true,\"3\":40,\"9\":8,\"99\":1}";
        HashSet<String> writable = new HashSet<>(Arrays.asList("1", "99"));
        assertEquals(writable, new HYBaseHeatMachineDevice("hy_heat_01").getDpValueWithOutROMode("hy_heat_01", report).keySet());
        assertEquals(writable, new SwimmingPoolDevice("hy_heat_01").getDpValueWithOutROMode("hy_heat_01", report).keySet());
    }

    @Test
    public void unbindingAnOwnedDeviceRevokesItsSharesThenRemovesIt() {
        // An owned device is expected to lose its shares and then its bean; StubCloud's leave
        // accepts it only because isShare is false.
        run(new HYBaseHeatMachineDevice("hy_heat_01").unbindDevice());
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("hy_heat_01"));
        assertTrue(run(TuyaSDKUtils.queryDevShareUserList("hy_heat_01")).get(0).isEmpty());

        assertEquals(1, run(new SwimmingPoolDevice("hy_pool_01").unbindDevice()).size());
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("hy_pool_01"));
    }

    @Test
    public void unbindingAReceivedShareOnlyDropsTheShare() {
        // A received share goes through removeReceivedDevShare, so a second removal finds no
        // device and fails.
        run(new HYBaseHeatMachineDevice("hy_shared_01").unbindDevice());
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("hy_shared_01"));
        TestObserver<String> again = TuyaSDKUtils.removeReceivedDevShare("hy_shared_01").test();
        idle();
        again.assertErrorMessage("device not found");
        assertEquals("DEVICE_NOT_FOUND", ((TuyaSDKUtils.TuyaSDKRunException) again.errors().get(0)).code);
    }

    /**
     * Renders each task's first timer as "name dpId time loops value status", so whole lists
     * compare as one string.
     */
    private static String describe(List<TimerTask> tasks) {
        List<String> out = new ArrayList<>();
        for (TimerTask task : tasks) {
            Timer t = task.getTimerList().get(0);
            out.add(task.getTimerTaskStatus().getTimerName() + " " + t.getDpId() + " " + t.getTime() + " " + t.getLoops() + " " + t.getValue() + " " + t.getStatus());
        }
        return String.join(", ", out);
    }

    @Test
    public void timersRoundTripThroughBothWrappers() {
        HYBaseHeatMachineDevice heat = new HYBaseHeatMachineDevice("hy_heat_01");
        SwimmingPoolDevice pool = new SwimmingPoolDevice("hy_heat_01");
        run(heat.addSwitchTask("heatTask", "1000001", "21:15", true));
        run(pool.addSwitchTask("poolTask", "0000000", "06:00", false));
        run(heat.updateSwitchTask("switchTask1", "1001", "1111111", "07:05", false));
        run(pool.updateTastStatus("switchTask1", "1001", false));
        List<TimerTask> tasks = run(heat.getTask()).get(0);
        // switchTask1 with timer 1001 comes first because it already exists. Added tasks follow in
        // the order they were added and start with status 1.
        assertEquals("switchTask1 1 07:05 1111111 {\"1\":false} 0, heatTask 1 21:15 1000001 {\"1\":true} 1, "
                + "poolTask 1 06:00 0000000 {\"1\":false} 1", describe(tasks));

        // StubCloud gives a new timer the id one above the highest existing id, so the test reads
        // the added id back instead of assuming it.
        String heatTimer = tasks.get(1).getTimerList().get(0).getTimerId();
        run(pool.updateSwitchTask("heatTask", heatTimer, "0100000", "22:00", false));
        run(heat.updateTastStatus("heatTask", heatTimer, false));
        run(heat.deleteTask("poolTask", tasks.get(2).getTimerList().get(0).getTimerId()));
        assertEquals("switchTask1 1 07:05 1111111 {\"1\":false} 0, heatTask 1 22:00 0100000 {\"1\":false} 0",
                describe(run(pool.getTask()).get(0)));
        run(pool.deleteTask("heatTask", heatTimer));
        assertEquals(1, run(heat.getTask()).get(0).size());
    }
}
