/*
 * Heat machine variant of HYControllerPresenter. createDevice supplies a HYBaseHeatMachineDevice,
 * and each user action builds that device's command and hands it to the base class's send. The
 * mode picker passes MODES and the constant mode map to showModeSheet, and the chosen mode comes
 * back through a ModeSender.
 */
package com.tuya.smart.android.demo.device.zhike.presenter;

import android.content.Context;

import com.tuya.smart.android.demo.device.zhike.ISwimmingMachineView;
import com.tuya.smart.android.demo.util.HYBaseDevice;
import com.tuya.smart.android.demo.util.HYBaseHeatMachineDevice;
import com.tuya.smart.android.demo.util.bean.HYHeatMachineConstant;

import io.reactivex.Observable;

/**
 * Heat machine screen: power (DP 1), set temperature (DP 2) and mode (DP 4).
 */
public class HYHeatMachinePresenter extends HYControllerPresenter {
    /**
     * Passed to showModeSheet together with modeMap as the modes to offer.
     */
    private static final String[] MODES = {HYHeatMachineConstant.AUTO_MODE, HYHeatMachineConstant.ECO_MODE,
            HYHeatMachineConstant.MIX_MODE, HYHeatMachineConstant.ELE_MODE, HYHeatMachineConstant.AIR_MODE};

    public HYHeatMachinePresenter(Context ctx, ISwimmingMachineView view) {
        super(ctx, view);
    }

    @Override
    protected HYBaseDevice<?> createDevice(String devId) {
        return new HYBaseHeatMachineDevice(devId);
    }

    private HYBaseHeatMachineDevice device() {
        // The cast holds only while mDevice is the instance that createDevice above returned.
        return (HYBaseHeatMachineDevice) mDevice;
    }

    public void changeSwitch(boolean isOpen) {
        send(device().changeSwitch(isOpen));
    }

    public void changeTemp(int temperature) {
        send(device().changeTemp(temperature));
    }

    public void changeMode() {
        showModeSheet(HYHeatMachineConstant.modeMap, MODES, new ModeSender() {
            @Override
            public Observable<String> changeMode(String mode) {
                // Called by the base sheet with the chosen mode, and returns that device's command
                // for it.
                return device().changeMode(mode);
            }
        });
    }
}
