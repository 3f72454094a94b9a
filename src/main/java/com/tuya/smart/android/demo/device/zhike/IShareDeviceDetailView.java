/*
 * ShareDeviceDetailActivity implements this to show sharer info, removal results and an offline
 * message.
 */
package com.tuya.smart.android.demo.device.zhike;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

public interface IShareDeviceDetailView {
    void setDeviceFrom(SharedUserInfoBean sharedUserInfoBean);

    void removeSuccess();

    void removeFail();

    void showDeviceOfflineMessage(int itemStringId);

    void hideDeviceOfflineMessage();
}
