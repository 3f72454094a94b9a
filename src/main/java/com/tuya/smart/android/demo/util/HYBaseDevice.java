/*
 * Wraps one cloud-connected device for the UI. It loads the cached device record and an SDK device
 * handle by id, keeps a model bean of type T that subclasses create, and republishes that bean
 * through a relay whenever dp values arrive. Commands, timer operations and unbinding are exposed
 * as Observables that run the SDK call only when subscribed and turn its callback into a "success"
 * value or an error. The constructor registers this object as the device listener, and destory
 * releases the SDK handle it created.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class HYBaseDevice<T extends IBaseBean> implements IDevListener  {

    /**
     * Single mutable bean that every dp update merges into; the relay emits this same instance
     * again each time, so subscribers receive one object repeatedly.
     */
    protected T machineModel;
    protected DeviceBean mDevBean;
    protected ITuyaDevice mTuyaDevice;
    protected String mDeviceId;

    /**
     * Values accepted before a subscriber attaches are not replayed to it, so calling
     * getDeviceInfo after subscribing is what pushes the cached state to that subscriber.
     */
    protected Relay<T> model;


    /**
     * The listener is registered last, after the model bean and relay exist, because onDpUpdate
     * uses both as soon as an update is delivered.
     */
    public HYBaseDevice(String deviceId) {
        mDeviceId = deviceId;
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        model = PublishRelay.create();
        machineModel = newBeanInstance();
        model.accept(machineModel);
        mTuyaDevice.registerDevListener(this);

    }

    /**
     * Called from the base constructor, before the subclass constructor body and field
     * initializers have run, so an implementation must not rely on subclass fields.
     */
    public abstract T newBeanInstance();

    /**
     * Merges the dps held in the DeviceBean read at construction time into the model, then emits
     * it.
     */
    public void getDeviceInfo() {

        machineModel.fromDps(mDevBean.getDps());
        model.accept(machineModel);

    }

    /**
     * Publishes {"1": switchOnOff}, for example {"1":true}. On failure the SDK error code, not its
     * message, becomes the exception text.
     */
    public Observable<String> changeSwitchOnOff(boolean switchOnOff) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                HashMap dp = new HashMap();
                dp.put("1", switchOnOff);

                mTuyaDevice.publishDps(JSON.toJSONString(dp), new IResultCallback() {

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
     * The payload is built at call time, not at subscription. The bean with time and dps {"1":
     * switchOnOff} is serialized and parsed back, so the array holds a plain JSON object. The
     * resulting one-element array string is sent as the task data for timer id.
     */
    public Observable<String> updateSwitchTask(String updateName,String id,String laps,String time,boolean switchOnOff ){

        JSONArray dpArray = new JSONArray();
        TimeTaskUpdateBean  updateBean = new TimeTaskUpdateBean();
        updateBean.setTime(time);
        HashMap<String,Object> dps = new HashMap<>();
        dps.put("1",switchOnOff);
        updateBean.setDps(dps);

        dpArray.add(JSON.parse(JSON.toJSONString(updateBean)));
        String updateData = dpArray.toJSONString();

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(updateName,
                        laps, mDeviceId, id,
                        updateData, new IResultStatusCallback() {
                            @Override
                            public void onSuccess() {
                                emitter.onNext("success");
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                emitter.onError(new RuntimeException(errorMsg));
                            }
                        });

            }
        });
    }

    /**
     * Here the dps go to the SDK as a map with time as a separate argument, and mDeviceId comes
     * before laps. In updateSwitchTask the order is laps, then mDeviceId.
     */
    public Observable<String> addSwitchTask(String taskName,String laps,String time,boolean switchOnOff ) {

        HashMap dpData = new HashMap();
        dpData.put("1",switchOnOff);

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(taskName,
                        mDeviceId, laps,
                        dpData, time, new IResultStatusCallback() {
                            @Override
                            public void onSuccess() {
                                emitter.onNext("success");
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                emitter.onError(new RuntimeException(errorMsg));
                            }

                        });
            }
        });

    }

    /**
     * Removes timer innerId of this device under taskName. The SDK error message becomes the
     * exception text.
     */
    public Observable<String> deleteTask(String taskName,String innerId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask(taskName, mDeviceId, innerId, new IResultStatusCallback() {
                    @Override
                    public void onError(String code, String errorMsg) {
                        emitter.onError(new RuntimeException(errorMsg));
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
     * Sets the enabled state of timer innerId to isOpen and emits "success" once the SDK confirms.
     */
    public Observable<String> updateTastStatus(String taskName,String innerId,boolean isOpen){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //更改任务状态
                TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(taskName, mDeviceId, innerId, isOpen, new IResultStatusCallback() {
                    @Override
                    public void onError(String code, String errorMsg) {
                        emitter.onError(new RuntimeException(errorMsg));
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
     * 获取定时器任务
     * @return
     */
    public Observable<List<TimerTask>> getTask() {


        // Emits the whole timer list the SDK returns for this device in a single onNext.
        return Observable.create(new ObservableOnSubscribe<List<TimerTask>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimerTask>> emitter) throws Exception {
                TuyaHomeSdk.getTimerManagerInstance().getAllTimerWithDeviceId(mDeviceId, new IGetAllTimerWithDevIdCallback() {

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        emitter.onError(new RuntimeException(errorMsg));
                    }

                    @Override
                    public void onSuccess(ArrayList<TimerTask> timerTaskList) {

                        emitter.onNext(timerTaskList);
                    }
                });
            }
        });

    }


    /**
     * Builds a seven-character flag string with a '1' at each index listed, so ["1","3"] gives
     * "0101000". Null or empty input gives all zeros and duplicates are harmless. An entry that is
     * not a number, or that lies outside 0 to 6, throws.
     */
    private String toLoopString(List<String> loops) {

        if (loops == null || loops.size() == 0) {
            return "0000000";
        }

        char[] s = "0000000".toCharArray();

        for (String num : loops) {
            int position = Integer.parseInt(num);
            s[position] = '1';
        }

        return new String(s);

    }
    /**
     * A shared-in device only drops this account's share; an owned device goes through
     * removeOwnerDevice.
     */
    public Observable<String> unbindDevice() {
        if (mDevBean.isShare) {

            return removeReceivedDevice();
        } else {
            return removeOwnerDevice();
        }

    }

    /**
     * Cancels every share of the device first, and removes the device only after that step emits.
     */
    public Observable<String> removeOwnerDevice() {

        return TuyaSDKUtils.queryDevShareUserList(mDevBean.getDevId())
                .flatMap(new Function<List<SharedUserInfoBean>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(List<SharedUserInfoBean> sharedUserInfoBeans) throws Exception {

                        // Disable calls run concurrently. zipArray waits for one value from each,
                        // and with delayError false the first failure ends the chain before
                        // removal is reached.
                        if (sharedUserInfoBeans.size() > 0) {

                            List<Observable<String>> list = new ArrayList<>();
                            for (SharedUserInfoBean item : sharedUserInfoBeans) {
                                list.add(TuyaSDKUtils.disableDevShare(mDevBean.getDevId(), item.getMemeberId()));
                            }

                            return Observable.zipArray(new Function<Object[], Object>() {
                                @Override
                                public Object apply(Object[] value) throws Exception {
                                    return "";
                                }
                            }, false, Observable.bufferSize(), list.toArray(new Observable[0]));
                        } else {
                            // zipArray over zero sources would emit nothing, so this single
                            // placeholder value keeps the chain going on to removal.
                            return Observable.just("");
                        }
                    }
                })
                .flatMap(new Function<Object, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Object o) throws Exception {

                        // Runs once per upstream value, which is one value when each disable call
                        // emits once.
                        return TuyaSDKUtils.removeDevice(mTuyaDevice);

                    }
                });

    }

    public Observable<String> removeReceivedDevice(){
        return TuyaSDKUtils.removeReceivedDevShare(mDevBean.getDevId());
    }


    @Override
    public void onDpUpdate(String devId, String dps) {

        // Updates for any other device id are ignored.
        if (!devId.equals(mDeviceId)) {
            return;
        }

        Log.d("==== dp  ==", dps);
        // The payload is a JSON object of dp id to value, for example {"1":true}. Its backing map
        // is handed to the model, and the same bean is emitted again.
        JSONObject data = JSONObject.parseObject(dps);
        machineModel.fromDps(data.getInnerMap());
        model.accept(machineModel);
    }

    /**
     * Removal, online and info changes are not handled; the model reacts only to dp updates.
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

    /**
     * Releases the SDK device handle created in the constructor.
     */
    public void destory() {
        if (mTuyaDevice != null) {
            mTuyaDevice.onDestroy();

        }
    }


    /**
     * Exposes the relay as a plain Observable; subscribers get only values emitted after they
     * subscribe.
     */
    public Observable<T> getModelObservable() {

        return model;

    }

    /**
     * 去除只读模式
     */
    public JSONObject getDpValueWithOutROMode(String devId, String dps) {
        // Drops every key whose schema for devId is read-only. If dp 3 is marked RO,
        // {"1":true,"3":20} becomes {"1":true}. Keys with no schema entry are kept, and so is
        // every key when no schema is cached.
        JSONObject data = JSONObject.parseObject(dps);
        ArrayList<String> keys = new ArrayList<>();

        Iterator<Map.Entry<String, Object>> iterator = data.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> item = iterator.next();
            String key = item.getKey();
            // The schema is looked up again for each key, and each lookup uses the same devId.
            Map<String, SchemaBean> schemaBeanMap = TuyaHomeSdk.getDataInstance().getSchema(devId);
            if (schemaBeanMap != null) {
                SchemaBean schemaBean = schemaBeanMap.get(key);
                if (schemaBean != null && TextUtils.equals(schemaBean.getMode(), ModeEnum.RO.getType())) {
                    keys.add(key);
                }
            }
        }

        // Keys are removed after the loop because removing from the map while its entry iterator
        // is open would throw ConcurrentModificationException.
        for (String key : keys) {
            data.remove(key);
        }
        return data;
    }

}
