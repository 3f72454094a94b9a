// Stand-in for the cloud SDK's MVP presenter base
package com.tuya.smart.android.mvp.presenter;

public class BasePresenter {
    public void onDestroy() {
    }
}
