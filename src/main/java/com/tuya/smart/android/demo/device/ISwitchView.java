package com.tuya.smart.android.demo.device;

/**
 * What a device presenter shows on its screen.
 */
public interface ISwitchView {
    void showOpenView();

    void showCloseView();

    void showErrorTip();

    void showRemoveTip();

    void changeNetworkErrorTip(boolean available);

    void statusChangedTip(boolean online);

    void devInfoUpdateView();

    void updateTitle(String title);
}
