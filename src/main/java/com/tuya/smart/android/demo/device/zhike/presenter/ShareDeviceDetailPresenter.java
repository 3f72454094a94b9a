/*
 * Backs the detail screen of a device shared with this account. The constructor creates an SDK
 * device handle for the id and registers this object as its listener, so online and offline
 * changes reach the view through onStatusChanged. onDestroy must be called to release that handle.
 * getRemoteData asks the share service who shared the device. removeDevice drops the share on an
 * IO thread and reports the outcome on the main thread.
 */
package com.tuya.smart.android.demo.device.zhike.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.device.zhike.IShareDeviceDetailView;
import com.tuya.smart.android.demo.util.TuyaSDKUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for a device shared with this account: who shared it, dropping the share, and the
 * device's online status.
 */
public class ShareDeviceDetailPresenter implements IDevListener {
    /**
     * Used as an Activity in removeDevice only when it is one; any other Context gets just the
     * view callback.
     */
    private Context mContext;
    private String mDevId;
    private IShareDeviceDetailView mView;
    private ITuyaDevice mTuyaDevice;

    public ShareDeviceDetailPresenter(Context context, String devId, IShareDeviceDetailView view) {
        mContext = context;
        mDevId = devId;
        mView = view;
        initListener();
    }

    private void initListener() {
        // Created here and released in onDestroy; registering this object as its listener is what
        // feeds onStatusChanged.
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        mTuyaDevice.registerDevListener(this);
    }

    /**
     * A failed query leaves the view unchanged.
     */
    public void getRemoteData() {
        TuyaHomeSdk.getDeviceShareInstance().queryShareDevFromInfo(mDevId, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                mView.setDeviceFrom(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Drops the received share; on success the screen closes with RESULT_OK.
     */
    public void removeDevice() {
        // subscribeOn moves the removal off the main thread, and observeOn brings both outcomes
        // back to it, where view calls and finish() must run.
        TuyaSDKUtils.removeReceivedDevShare(mDevId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mView.removeSuccess();
                        // RESULT_OK tells the screen that opened this one that the device is gone
                        // before the screen closes.
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).setResult(Activity.RESULT_OK);
                            ((Activity) mContext).finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.removeFail();
                    }
                });
    }

    public void onDestroy() {
        if (mTuyaDevice != null) {
            mTuyaDevice.onDestroy();
        }
    }

    /**
     * Data point, removal, network and info events are ignored; this screen reacts only to online
     * status.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (online) {
            mView.hideDeviceOfflineMessage();
        } else {
            mView.showDeviceOfflineMessage(R.string.device_offLine);
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
}
