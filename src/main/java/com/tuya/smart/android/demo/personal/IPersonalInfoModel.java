/*
 * Model contract that reads nickname, mobile and email, and performs logout and nickname changes.
 */
package com.tuya.smart.android.demo.personal;

import com.tuya.smart.android.mvp.model.IModel;

public interface IPersonalInfoModel extends IModel {

    String getNickName();

    String getMobile();

    String getEmail();

    void logout();

    void reNickName(String nickname);

}
