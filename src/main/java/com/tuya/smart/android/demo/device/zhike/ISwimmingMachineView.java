/*
 * Adds updateView; HYPoolMachineActivity casts its argument to HYPoolMachineBean.
 */
package com.tuya.smart.android.demo.device.zhike;

import com.tuya.smart.android.demo.device.ISwitchView;

public interface ISwimmingMachineView extends ISwitchView {

    void updateView(Object object);
}
