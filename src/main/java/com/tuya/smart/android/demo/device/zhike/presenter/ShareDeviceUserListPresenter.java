/*
 * Shows and manages the users one device is shared with. It fetches the share list from the Tuya
 * home SDK, removes a shared user and then reloads the list, and pushes each result into the view.
 * The SDK's callback calls are wrapped in RxJava Observables so that the removal and the re-query
 * can be chained. Construction creates a device handle and registers this object for its events,
 * and onDestroy releases that handle. Device online and offline changes show or hide an offline
 * message in the view.
 */
package com.tuya.smart.android.demo.device.zhike.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.base.utils.ToastUtil;
import com.tuya.smart.android.demo.device.zhike.ShareDeviceUserListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Serves both as the presenter for the share-user screen and as the device event listener for the
 * same deviceId.
 */
public class ShareDeviceUserListPresenter implements IDevListener {
    ShareDeviceUserListView mView;
    Context context;
    String deviceId;
    /**
     * Device handle created in initListener; it carries this object's listener registration until
     * onDestroy is called.
     */
    protected ITuyaDevice mTuyaDevice;

    /**
     * The device id is stored before initListener runs because the handle is created from it.
     */
    public ShareDeviceUserListPresenter(Context context, ShareDeviceUserListView view,String deviceId) {
        this.mView = view;
        this.context = context;
        this.deviceId = deviceId;
        initListener();
    }
    private void initListener() {
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        mTuyaDevice.registerDevListener(this);
    }
    /**
     * Loads the current share list; a success replaces the view's list, and a failure leaves the
     * view unchanged.
     */
    public void getShareUser() {
        createGetShareUserObservable().subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SharedUserInfoBean>>() {
                    @Override
                    public void accept(List<SharedUserInfoBean> sharedUserInfoBeans) throws Exception {
                        mView.updateList(sharedUserInfoBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 查询分享用户列表
     */
    public Observable<List<SharedUserInfoBean>> createGetShareUserObservable(){
        // Each subscription sends one query. Success emits the list; failure turns errorCode and
        // errorMessage into a RuntimeException such as "E1:bad id", so subscribers see a single
        // error type.
        return Observable.create(new ObservableOnSubscribe<List<SharedUserInfoBean>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<SharedUserInfoBean>> emitter) throws Exception {
                TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(deviceId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                    @Override
                    public void onSuccess(List<SharedUserInfoBean> result) {
                        emitter.onNext(result);
                    }
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        emitter.onError(new RuntimeException(errorCode+":"+errorMessage));
                    }
                });
            }
        });
    }

    /**
     * Revokes the share for the bean's member id, then queries again so the view shows the list as
     * the server now holds it.
     */
    public void removeShareUser(final SharedUserInfoBean bean) {
        //删除分享用户
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getDeviceShareInstance().disableDevShare(deviceId, bean.getMemeberId(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new RuntimeException(code+":"+error));
                    }
                    @Override
                    public void onSuccess() {
                        // The emitted string only triggers the flatMap below; its value is never
                        // read.
                        emitter.onNext("success");
                    }
                });
            }
        }).flatMap(new Function<String, ObservableSource<List<SharedUserInfoBean>>>() {
            @Override
            public ObservableSource<List<SharedUserInfoBean>> apply(String s) throws Exception {
                //删除后再次查询分享用户列表
                return createGetShareUserObservable();
            }
        }).
                subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SharedUserInfoBean>>() {
                    @Override
                    public void accept(List<SharedUserInfoBean> sharedUserInfoBeans) throws Exception {
                        ToastUtil.showToast(context, R.string.delete_share_success);
                        mView.updateList(sharedUserInfoBeans);
                    }
                }, new Consumer<Throwable>() {
                    // Reached when either the revoke or the follow-up query fails, so a failed
                    // reload is also reported through removeFail even though the share was already
                    // revoked.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.removeFail();
                    }
                });
    }

    /**
     * Releases the device handle created in initListener.
     */
    public void onDestroy() {
        if (mTuyaDevice != null) {
            mTuyaDevice.onDestroy();
        }
    }


    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    /**
     * Only the online status affects this screen. Online hides the offline message; offline shows
     * it with the device_offLine text. The other device events are ignored.
     */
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

    /**
     * Shows an offline dialog. When the context is an Activity, its button returns RESULT_OK with
     * an empty intent and finishes that Activity. With any other context, the click does nothing
     * beyond the dialog's own handling.
     */
    private void showDevIsNotOnlineTip() {
        DialogUtil.simpleSmartDialog(context, R.string.title_device_offline, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (context instanceof Activity) {
                    Intent intent = new Intent();
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            }
        });
    }
}
