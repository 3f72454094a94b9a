/*
 * View callbacks: set country name and code, show toasts, close.
 */
package com.tuya.smart.android.demo.device.zhike;

public interface IAddShareUserView {
    void setCountryInfo(String name, String code);

    void showToast(String msg);

    void showToast(int resId);

    void close();
}
