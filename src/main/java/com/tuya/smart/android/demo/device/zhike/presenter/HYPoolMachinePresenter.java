/*
 * Turns pool machine screen actions into device commands. The base presenter builds the device
 * through createDevice. Each action casts the shared mDevice back, asks it for a command
 * Observable and hands that to send. Mode changes go through showModeSheet, which gets the mode
 * list and a callback that turns a chosen mode into its command.
 */
package com.tuya.smart.android.demo.device.zhike.presenter;

import android.content.Context;

import com.tuya.smart.android.demo.device.zhike.ISwimmingMachineView;
import com.tuya.smart.android.demo.util.HYBaseDevice;
import com.tuya.smart.android.demo.util.HYBasePoolMachineDevice;
import com.tuya.smart.android.demo.util.bean.HYPoolMachineConstant;

import io.reactivex.Observable;

/**
 * Pool machine screen: power (DP 1), set temperature (DP 2) and mode (DP 4).
 */
public class HYPoolMachinePresenter extends HYControllerPresenter {
    /**
     * Mode values offered by changeMode, in this order, next to HYPoolMachineConstant.modeMap.
     */
    private static final String[] MODES = {HYPoolMachineConstant.HEAT_MODE, HYPoolMachineConstant.COOL_MODE,
            HYPoolMachineConstant.MANUAL_MODE, HYPoolMachineConstant.SILENT_MODE};

    public HYPoolMachinePresenter(Context ctx, ISwimmingMachineView view) {
        super(ctx, view);
    }

    @Override
    protected HYBaseDevice<?> createDevice(String devId) {
        return new HYBasePoolMachineDevice(devId);
    }

    /**
     * The cast holds only while mDevice comes from createDevice, which always returns this type.
     */
    private HYBasePoolMachineDevice device() {
        return (HYBasePoolMachineDevice) mDevice;
    }

    public void changeSwitch(boolean isOpen) {
        send(device().changeSwitch(isOpen));
    }

    public void changeTemp(int temperature) {
        send(device().changeTemp(temperature));
    }

    public void changeMode() {
        showModeSheet(HYPoolMachineConstant.modeMap, MODES, new ModeSender() {
            @Override
            public Observable<String> changeMode(String mode) {
                return device().changeMode(mode);
            }
        });
    }
}
