/*
 * Binds SwimmingPoolBean as the model type of BaseDevice, handing it a new instance from
 * newBeanInstance.
 */
package com.tuya.smart.android.demo.util;

import com.tuya.smart.android.demo.util.bean.SwimmingPoolBean;

public class SwimmingPoolDevice extends BaseDevice<SwimmingPoolBean> {

    public SwimmingPoolDevice(String deviceId) {
        super(deviceId);
    }

    @Override
    public SwimmingPoolBean newBeanInstance() {
        return new SwimmingPoolBean();
    }
}
