/*
 * View callback that receives a list of device beans to display.
 */
package com.tuya.smart.android.demo.personal;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ISharedEditReceivedMemberView {
    void updateList(List<DeviceBean> deviceBeans);

}
