/*
 * View callbacks that report a finished logout and the result of a nickname change.
 */
package com.tuya.smart.android.demo.personal;

import com.tuya.smart.android.mvp.view.IView;

public interface IPersonalInfoView extends IView {

    void onLogout();

    void reNickName(String result);

}
