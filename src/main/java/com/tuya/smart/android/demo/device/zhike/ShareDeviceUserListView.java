/*
 * Callbacks the share-list presenter uses to drive its screen: list refreshes, removal results and
 * the offline tip bar.
 */
package com.tuya.smart.android.demo.device.zhike;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public interface ShareDeviceUserListView {

    void updateList(List<SharedUserInfoBean> beanList);

    void removeSuccess();

    void removeFail();

    void showDeviceOfflineMessage(int id);

    void hideDeviceOfflineMessage();
}
