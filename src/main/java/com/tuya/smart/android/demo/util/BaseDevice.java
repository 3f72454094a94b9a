/*
 * Wraps one device, chosen by id, for a device screen. It exposes the device's data-point state as
 * a stream of a subclass-defined bean, and it turns device commands, timer operations and
 * unbinding into RxJava Observables. State comes in from two places: getDeviceInfo reads the
 * cached device bean, and onDpUpdate reacts to SDK pushes. Both write into the single poolModel
 * instance and then emit it on the model relay. Each command method defers its SDK call until
 * subscription and maps the SDK callback to onNext("success") or onError. Subclasses supply only
 * newBeanInstance; callers subscribe to getModelObservable before calling getDeviceInfo, and call
 * destory when finished.
 */
package com.tuya.smart.android.demo.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.tuya.smart.android.demo.util.bean.IBaseBean;
import com.tuya.smart.android.demo.util.bean.TimeTaskUpdateBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.ModeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TimerTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the state bean that is filled from data-point maps; implementing IDevListener lets this
 * object receive the SDK callbacks of the device it registers with.
 */
public abstract class BaseDevice<T extends IBaseBean> implements IDevListener {
    /**
     * Device bean fetched once in the constructor; getDeviceInfo, unbindDevice and
     * removeOwnerDevice all read from this snapshot.
     */
    protected DeviceBean mDevBean;
    protected ITuyaDevice mTuyaDevice;
    /**
     * A PublishRelay, so a subscriber sees only the states emitted after it subscribed; earlier
     * emissions are not replayed.
     */
    protected Relay<T> model;
    /**
     * The one mutable state bean: every emission passes this same object, so a subscriber holding
     * it also sees later updates applied to it in place.
     */
    protected T poolModel;
    protected String mDeviceId;

    public BaseDevice(String devId) {
        mDeviceId = devId;
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        model = PublishRelay.create();
        poolModel = newBeanInstance();
        model.accept(poolModel);
        // Registered last so that model and poolModel already exist when the first data-point
        // callback arrives.
        mTuyaDevice.registerDevListener(this);
    }


    /**
     * Subclasses return a fresh state bean; the constructor calls this once and keeps the result
     * as poolModel.
     */
    public abstract T newBeanInstance();


    /**
     * Loads the cached bean's data points into poolModel and emits it; because the relay does not
     * replay, only subscribers that are already attached receive this state.
     */
    public void getDeviceInfo() {
        poolModel.fromDps(mDevBean.getDps());
        model.accept(poolModel);
    }


    /**
     * 改变开关状态
     *
     * @param isOpen
     * @return
     */
    public Observable<String> changeOpenFalg(final boolean isOpen) {
        // Publishes {"1": isOpen} as a JSON data-point command; for example, true sends
        // {"1":true}. Each subscription issues a new publish, and a failure arrives as a
        // RuntimeException that carries the SDK error code.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map map = new HashMap();
                map.put("1", isOpen);
                mTuyaDevice.publishDps(JSON.toJSONString(map), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new RuntimeException(code));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onNext("success");
                    }
                });
            }
        });
    }

    /**
     * 改变模式
     *
     * @param modelString
     * @return
     */
    public Observable<String> changeModel(final String modelString) {
        // Same pattern as changeOpenFalg with the mode string under key "4"; for example, "auto"
        // publishes {"4":"auto"}.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map map = new HashMap();
                map.put("4", modelString);
                mTuyaDevice.publishDps(JSON.toJSONString(map), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new RuntimeException(code));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onNext("success");
                    }
                });
            }
        });
    }

    public Observable<String> changeChushuiTemp(final int value) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map map = new HashMap();
                // Values below 1 are replaced with 1, so 0 or -3 publish {"109":1}, while 45
                // publishes {"109":45}.
                map.put("109", value > 0 ? value : 1);
                mTuyaDevice.publishDps(JSON.toJSONString(map), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // Unlike the switch, mode and temperature commands, this one wraps the SDK
                        // error message rather than the error code.
                        emitter.onError(new RuntimeException(error));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onNext("success");
                    }
                });
            }
        });
    }


    /**
     * 改变温度
     *
     * @param value
     * @return
     */
    public Observable<String> changeTemp(final int value) {
        // Publishes the value unchanged under key "2", with no lower bound; for example, 26
        // becomes {"2":26}.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map map = new HashMap();
                map.put("2", value);
                mTuyaDevice.publishDps(JSON.toJSONString(map), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        emitter.onError(new RuntimeException(code));
                    }

                    @Override
                    public void onSuccess() {
                        emitter.onNext("success");
                    }
                });
            }
        });
    }

    /**
     * 更新定时开关任务
     */
    public Observable<String> updateSwitchTask(String name, String timerId, String loops, String time, boolean isOpen) {
        // The payload is built when the method is called, not on subscription: a one-element JSON
        // array that holds the time and {"1": isOpen}, serialized to a string for
        // updateTimerWithTask.
        JSONArray dps = new JSONArray();
        TimeTaskUpdateBean timeTaskBean = new TimeTaskUpdateBean();
        timeTaskBean.setTime(time);
        Map<String, Object> transferDp = new HashMap();
        transferDp.put("1", isOpen);
        timeTaskBean.setDps(transferDp);
        dps.add(JSON.parse(JSON.toJSONString(timeTaskBean)));
        String updateData = dps.toJSONString();

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getTimerManagerInstance()
                        .updateTimerWithTask(name, loops, mDeviceId, timerId,
                                updateData,
                                new IResultStatusCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        emitter.onError(new RuntimeException(error));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        emitter.onNext("success");
                                    }
                                });
            }
        });
    }

    public Observable<String> addSwitchTask(final String name, String loopDays, final String time, final boolean isOpen) {
        // The dps map {"1": isOpen} is built once and shared by every subscription; loopDays and
        // time go to the SDK unchanged.
        final HashMap data = new HashMap<String, Object>();
        data.put("1", isOpen);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getTimerManagerInstance()
                        .addTimerWithTask(name,
                                mDeviceId,
                                loopDays,
                                data,
                                time, new IResultStatusCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        emitter.onError(new RuntimeException(error));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        emitter.onNext("success");
                                    }
                                });

            }
        });
    }


    /**
     * Removes the timer given by name and timerId for this device; errors carry the SDK message.
     */
    public Observable<String> deleteTask(final String name, final String timerId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getTimerManagerInstance()
                        .removeTimerWithTask(name,
                                mDeviceId,
                                timerId,
                                new IResultStatusCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        emitter.onError(new RuntimeException(error));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        emitter.onNext("success");
                                    }
                                });
            }
        });
    }

    /**
     * Sets the on/off status of an existing timer to isOpen through updateTimerStatusWithTask.
     */
    public Observable<String> updateTastStatus(final String name, final String timerId, final boolean isOpen) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getTimerManagerInstance()
                        .updateTimerStatusWithTask(name,
                                mDeviceId,
                                timerId,
                                isOpen,
                                new IResultStatusCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        emitter.onError(new RuntimeException(error));
                                    }

                                    @Override
                                    public void onSuccess() {
                                        emitter.onNext("success");
                                    }
                                });
            }
        });
    }

    /**
     * 获取定时任务
     */
    public Observable<List<TimerTask>> getTask() {
        // Emits the device's full timer list once per subscription, as the ArrayList the SDK
        // passes back.
        return Observable.create(new ObservableOnSubscribe<List<TimerTask>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<TimerTask>> emitter) throws Exception {
                TuyaHomeSdk.getTimerManagerInstance()
                        .getAllTimerWithDeviceId(mDeviceId, new IGetAllTimerWithDevIdCallback() {
                            @Override
                            public void onSuccess(ArrayList<TimerTask> timerTask) {
                                emitter.onNext(timerTask);
                            }

                            @Override
                            public void onError(String code, String error) {
                                emitter.onError(new RuntimeException(error));
                            }
                        });
            }
        });
    }


    /**
     * [0,1,2]
     *
     * @param list
     * @return seven-character loop string, e.g. "1110000"
     */
    private String toLoopString(List<String> list) {
        // Null or empty input yields all zeros.
        if (list == null || list.size() == 0) {
            return "0000000";
        }
        char[] chars = "0000000".toCharArray();

        for (String s : list) {
            // Each entry is a day index from 0 to 6, so ["2","6"] gives "0010001". A repeated
            // index just sets the same slot again; an index outside 0 to 6 throws
            // ArrayIndexOutOfBoundsException, and a non-numeric entry throws
            // NumberFormatException.
            chars[Integer.parseInt(s)] = '1';
        }

        return String.valueOf(chars);
    }

    public Observable<String> unbindDevice() {
        // A device that was shared to this account only has its received share removed; an owned
        // device goes through removeOwnerDevice.
        if (mDevBean.isShare) {
            return removeReceivedDevice();
        } else {
            return removeOwnerDevice();
        }
    }

    /**
     * 先撤销设备的所有分享。然后删除设备（不管有没有分享成员）
     */
    public Observable<String> removeOwnerDevice() {
        // Two chained steps: first revoke every share of the device, then remove the device. An
        // error in either step ends the chain, so removal runs only after every revocation has
        // emitted a value.
        return TuyaSDKUtils.queryDevShareUserList(mDevBean.getDevId())
            .flatMap(new Function<List<SharedUserInfoBean>, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(List<SharedUserInfoBean> sharedUserInfoBeans) throws Exception {
                    if (sharedUserInfoBeans.size() > 0) {
                        List<Observable<String>> observables = new ArrayList<>();
                        for (SharedUserInfoBean memberBean : sharedUserInfoBeans) {
                            Observable<String> observable = TuyaSDKUtils.disableDevShare(mDevBean.getDevId(), memberBean.getMemeberId());
                            observables.add(observable);
                        }
                        // zipArray waits for one value from each revocation and folds them into
                        // "". With two shared users, both revoke calls must emit before removal
                        // starts, and with delayError false the first error ends the chain.
                        Observable<Object> observable = Observable.zipArray(new Function<Object[], Object>() {
                            @Override
                            public Object apply(Object[] objects) throws Exception {
                                return "";
                            }
                        }, false, Observable.bufferSize(), observables.toArray(new Observable[]{}));
                        return observable;
                    } else {
                        // With no shared users, a placeholder "" sends the chain straight on to
                        // removal.
                        return Observable.just("");
                    }

                }
            })
            .flatMap(new Function<Object, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(Object o) throws Exception {
                    // Runs once for each value emitted by the revocation step.
                    return TuyaSDKUtils.removeDevice(mTuyaDevice);
                }
            });
    }

    public Observable<String> removeReceivedDevice() {
        // Delegates to TuyaSDKUtils with the id taken from the cached device bean.
        return TuyaSDKUtils.removeReceivedDevShare(mDevBean.getDevId());

    }


    public void destory() {
        if (mTuyaDevice != null) {
            // Releases the SDK device instance when one exists.
            mTuyaDevice.onDestroy();
        }
    }


    @Override
    public void onDpUpdate(String devId, final String dps) {
        // Callbacks for other device ids are ignored.
        if (!devId.equals(mDeviceId)) {
            return;
        }
        Log.d("==== dp  ==", dps);
        // The pushed JSON object's map is handed to fromDps on the shared bean, and that same bean
        // is then emitted again.
        JSONObject jsonObject = JSONObject.parseObject(dps);
        poolModel.fromDps(jsonObject.getInnerMap());
        model.accept(poolModel);
    }


    /**
     * Removal, online-status, network and info callbacks do nothing here; only data-point pushes
     * update the state.
     */
    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    public Observable<T> getModelObservable() {
        // Returns the relay typed as an Observable; subscribe before calling getDeviceInfo, or its
        // emission is missed.
        return model;
    }


    /**
     * 获取去除只读模式的dp值
     *
     * @param devId
     * @param dps
     */
    public JSONObject getDpValueWithOutROMode(String devId, String dps) {
        // Returns the parsed object with every key whose schema mode is read-only removed. Keys
        // with no schema entry are kept, and all keys are kept when the device has no schema. For
        // {"1":true,"3":5}, where "3" is read-only, the result is {"1":true}.
        JSONObject jsonObject = JSONObject.parseObject(dps);
        ArrayList<String> readOnlyCodes = new ArrayList<>();

        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            String dpCode = entry.getKey();
            // The schema is looked up again for each key.
            Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(devId);
            if (schema == null) {
                continue;
            }
            SchemaBean schemaBean = schema.get(dpCode);
            if (schemaBean != null && TextUtils.equals(schemaBean.getMode(), ModeEnum.RO.getType())) {
                readOnlyCodes.add(dpCode);
            }
        }
        // Keys are collected first and removed after the loop, because removing from the map while
        // iterating its entry set would throw ConcurrentModificationException.
        for (String dpCode : readOnlyCodes) {
            jsonObject.remove(dpCode);
        }
        return jsonObject;
    }
}
