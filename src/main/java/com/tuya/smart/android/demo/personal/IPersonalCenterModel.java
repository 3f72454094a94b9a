/*
 * Model contract that supplies a nickname and a user name string.
 */
package com.tuya.smart.android.demo.personal;

import com.tuya.smart.android.mvp.model.IModel;

public interface IPersonalCenterModel extends IModel {

    String getNickName();

    String getUserName();

}
