/*
 * Multifunctional machine variant of HYControllerPresenter. createDevice supplies a
 * HYMultifunctionalMachineDevice, and each action builds that device's command and hands it to the
 * base class's send. Besides power and mode, sendDps forwards an arbitrary DP map as one command.
 * Modes are picked through showModeSheet with MODES and the constant map.
 */
package com.tuya.smart.android.demo.device.zhike.presenter;

import android.content.Context;

import com.tuya.smart.android.demo.device.zhike.ISwimmingMachineView;
import com.tuya.smart.android.demo.util.HYBaseDevice;
import com.tuya.smart.android.demo.util.HYMultifunctionalMachineDevice;
import com.tuya.smart.android.demo.util.bean.HYMultifunctionalMachineConstant;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Multifunctional machine screen: power (DP 1), mode (DP 2) and the set temperatures (DP 4, 101).
 */
public class HYMultifunctionalMachinePresenter extends HYControllerPresenter {
    /**
     * Passed to showModeSheet together with modeMap as the modes to offer.
     */
    private static final String[] MODES = {HYMultifunctionalMachineConstant.WATER_MODE,
            HYMultifunctionalMachineConstant.HEAT_MODE, HYMultifunctionalMachineConstant.COOL_MODE,
            HYMultifunctionalMachineConstant.WATER_HEAT_MODE, HYMultifunctionalMachineConstant.WATER_COOL_MODE};

    public HYMultifunctionalMachinePresenter(Context ctx, ISwimmingMachineView view) {
        super(ctx, view);
    }

    @Override
    protected HYBaseDevice<?> createDevice(String devId) {
        return new HYMultifunctionalMachineDevice(devId);
    }

    private HYMultifunctionalMachineDevice device() {
        // The cast holds only while mDevice is the instance that createDevice above returned.
        return (HYMultifunctionalMachineDevice) mDevice;
    }

    public void changeSwitch(boolean isOpen) {
        send(device().changeSwitch(isOpen));
    }

    /**
     * Sends the caller's DP map as one command; for example, {"4": 28, "101": 30} sets both
     * temperatures at once.
     */
    public void sendDps(Map<String, Object> dps) {
        send(device().allSendDps(dps));
    }

    public void changeMode() {
        showModeSheet(HYMultifunctionalMachineConstant.modeMap, MODES, new ModeSender() {
            @Override
            public Observable<String> changeMode(String mode) {
                // Called by the base sheet with the chosen mode, and returns that device's command
                // for it.
                return device().changeMode(mode);
            }
        });
    }
}
