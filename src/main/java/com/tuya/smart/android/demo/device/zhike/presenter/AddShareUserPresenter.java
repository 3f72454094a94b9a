/*
 * Lets the user share one device with another account, and closes the screen if the device goes
 * offline. The constructor first picks the country shown in the view and then registers this
 * presenter as the device's listener. setContryInfo can later replace that country. addUser sends
 * the share request off the main thread and reports the result back on it. onDestroy must be
 * called to release the device instance and cancel a pending share request.
 */
package com.tuya.smart.android.demo.device.zhike.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.app.Constant;
import com.tuya.smart.android.demo.base.utils.CountryUtils;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.device.zhike.IAddShareUserView;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddShareUserPresenter implements IDevListener {
    private Context mContext;
    private IAddShareUserView mView;
    private String mCountryName;
    private String mCountryCode;
    /**
     * The one device that is both shared by addUser and watched for status changes.
     */
    private String deviceId;
    private ITuyaDevice mTuyaDevice;
    /**
     * Holds only the latest share request; each addUser call replaces it, and onDestroy disposes
     * it.
     */
    private Disposable mAddDisposable;

    public AddShareUserPresenter(Context context, IAddShareUserView view, String devId) {
        mContext = context;
        mView = view;
        deviceId = devId;
        // The view receives country info here, during construction, so it must be ready before
        // this presenter is built.
        initCountryInfo();
        initListener();
    }

    private void initListener() {

        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        mTuyaDevice.registerDevListener(this);

    }
    public void onDestroy() {
        if (mTuyaDevice != null) {
            mTuyaDevice.onDestroy();
        }
        if (mAddDisposable != null) {
            mAddDisposable.dispose();
        }
    }

    private void initCountryInfo() {
        // Uses the stored country key if there is one, or else the application's default key; in
        // both cases the title and the dialing code come from the same key.
        String key = CountryUtils.getCountryKey(TuyaSdk.getApplication());
        if (!TextUtils.isEmpty(key)) {
            mCountryName = CountryUtils.getCountryTitle(key);
            mCountryCode = CountryUtils.getCountryNum(key);
        } else {
            String defaultCountryKey = CountryUtils.getCountryDefault(TuyaSdk.getApplication());
            mCountryName = CountryUtils.getCountryTitle(defaultCountryKey);
            mCountryCode = CountryUtils.getCountryNum(defaultCountryKey);
        }
        mView.setCountryInfo(mCountryName, mCountryCode);
    }

    /**
     * Replaces the country code that later addUser calls send with the share request.
     */
    public void setContryInfo(String countryName, String countryCode) {
        mCountryName = countryName;
        mCountryCode = countryCode;
        mView.setCountryInfo(mCountryName, mCountryCode);
    }

    public void addUser(final String account) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Keeps the part after the last "-" of the stored mobile, so "86-5551234" gives "5551234";
        // a mobile with no "-" is used whole.
        List<String> phoneList = Arrays.asList(user.getMobile().split("-"));
        String phone = phoneList.get(phoneList.size() - 1);
        // Sharing is refused when the account equals the user's own username or that phone part.
        if (!account.equals(user.getUsername()) && !account.equals(phone)) {
            // The request is subscribed on the io scheduler and observed on the main thread, so
            // the view callbacks below run on the UI thread.
            mAddDisposable = Observable.create(new ObservableOnSubscribe<SharedUserInfoBean>() {
                @Override
                public void subscribe(ObservableEmitter<SharedUserInfoBean> emitter) throws Exception {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(deviceId);
                    // Shares under Constant.HOME_ID, using the current country code and a list
                    // holding only this device.
                    TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(Constant.HOME_ID, mCountryCode, account, list, new ITuyaResultCallback<SharedUserInfoBean>() {
                        @Override
                        public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                            emitter.onNext(sharedUserInfoBean);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // An empty error message is replaced by the network error text, so the
                            // toast still has text to show.
                            Throwable error = TextUtils.isEmpty(errorMsg) ? new RuntimeException(mContext.getString(R.string.network_error)) : new RuntimeException(errorMsg);
                            emitter.onError(error);
                        }
                    });
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SharedUserInfoBean>() {
                @Override
                public void accept(SharedUserInfoBean sharedUserInfoBean) throws Exception {
                    mView.showToast(R.string.add_share_success);
                    mView.close();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors from the share callback are wrapped in RuntimeException above, so
                    // they reach this branch.
                    if (throwable instanceof RuntimeException) {
                        mView.showToast(throwable.getMessage());
                    }
                }
            });
        } else {
            mView.showToast(R.string.share_device_to_myself_error);
        }
    }


    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Only going offline has an effect; coming back online does nothing here.
        if (!online) {
            showDevIsNotOnlineTip();
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
    /**
     * Confirming the offline dialog returns RESULT_OK with an empty intent and finishes the
     * screen, but only when the context is an Activity.
     */
    private void showDevIsNotOnlineTip() {
        DialogUtil.simpleSmartDialog(mContext, R.string.title_device_offline, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mContext instanceof Activity) {
                    Intent intent = new Intent();
                    //返回值
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    //关闭Activity
                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
