/*
 * View contract for a list of person beans: add one, update one at a position, replace the whole
 * list, end loading and reload the base view.
 */
package com.tuya.smart.android.demo.personal;

import com.tuya.smart.home.sdk.bean.PersonBean;

import java.util.ArrayList;

public interface ISharedSentView {
    void updateList(PersonBean personBean);

    void updateList(PersonBean personBean, int position);

    void updateList(ArrayList<PersonBean> data);

    void finishLoad();

    void reloadBaseView();

}
