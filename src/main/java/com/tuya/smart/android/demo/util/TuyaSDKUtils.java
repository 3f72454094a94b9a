/*
 * Wraps callback-style device and sharing calls of the Tuya home SDK as RxJava Observables so they
 * can be composed in reactive chains. Every method follows one pattern: Observable.create defers
 * the SDK call until subscription. The SDK's success callback then emits one item, and its error
 * callback emits a TuyaSDKRunException carrying the SDK's error code and message. The Observables
 * are cold, so each subscription sends a fresh SDK request and nothing is sent before someone
 * subscribes. No stream here completes after its item, so callers react to the item or the error
 * rather than to completion.
 */
package com.tuya.smart.android.demo.util;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class TuyaSDKUtils {
    /**
     * Unchecked exception passed through onError so subscribers receive the SDK's failure details;
     * the error code is kept in the package-visible field code and the error text becomes the
     * exception message.
     */
    public static class TuyaSDKRunException extends RuntimeException {
        String code;

        public TuyaSDKRunException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Removes the device behind an already obtained ITuyaDevice handle, with success signalled by
     * a single empty string. The returned Observable is a raw type, so subscribers see its items
     * as Object.
     */
    public static Observable removeDevice(ITuyaDevice mTuyaDevice) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                mTuyaDevice.removeDevice(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new TuyaSDKRunException(code, error));
                    }

                    @Override
                    public void onSuccess() {
                        // The empty string only marks success; it carries no data.
                        emitter.onNext("");
                    }
                });
            }
        });
    }

    /**
     * Same removal as the overload above, but the device handle is built from the id at
     * subscription time through TuyaHomeSdk.newDeviceInstance.
     */
    public static Observable<String> removeDevice(String devId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new TuyaSDKRunException(code, error));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onNext("");
                    }
                });
            }
        });
    }

    /**
     * Revokes the share of device devId for the user userId and emits an empty string once the SDK
     * reports success.
     */
    public static Observable<String> disableDevShare(String devId, Long userId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, userId, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new TuyaSDKRunException(code, error));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onNext("");
                    }
                });
            }
        });
    }

    /**
     * Emits the list of users the device devId is shared with, exactly as the SDK callback
     * delivers it, or a TuyaSDKRunException on failure.
     */
    public static Observable<List<SharedUserInfoBean>> queryDevShareUserList(String devId) {

        return Observable.create(new ObservableOnSubscribe<List<SharedUserInfoBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<SharedUserInfoBean>> emitter) throws Exception {
                TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                    @Override
                    public void onSuccess(List<SharedUserInfoBean> result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        emitter.onError(new TuyaSDKRunException(errorCode, errorMessage));
                    }
                });
            }
        });


    }

    /**
     * Removes a device share that this account received, identified by devId; success yields one
     * empty string.
     */
    public static Observable<String> removeReceivedDevShare(String devId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new TuyaSDKRunException(code, error));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onNext("");
                    }
                });
            }
        });
    }


}
