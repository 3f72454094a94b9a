/*
 * Multifunctional machine model on top of HYBaseDevice, using HYMultifunctionalMachineBean as its
 * state. Commands publish dps when subscribed: dp "1" for the switch, dp "2" for the mode, a
 * caller-built map in one message, and a temperature whose dp depends on the mode the model
 * currently holds. Each emits "success" after the SDK confirms and fails with the SDK error code.
 * A command that has nothing to send emits nothing.
 */
package com.tuya.smart.android.demo.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.demo.util.bean.HYMultifunctionalMachineBean;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class HYMultifunctionalMachineDevice extends HYBaseDevice<HYMultifunctionalMachineBean> {

    public HYMultifunctionalMachineDevice(String deviceId) {
        super(deviceId);
    }

    @Override
    public HYMultifunctionalMachineBean newBeanInstance() {

        return new HYMultifunctionalMachineBean();
    }

    /**
     * 电源开关
     * @param change
     * @return
     */
    public Observable<String> changeSwitch(boolean change) {

        // Sends {"1": change}, for example {"1":false} to switch off.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                HashMap dp = new HashMap();
                dp.put("1", change);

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
     * 切换工作模式
     * @param modeName
     * @return
     */
    public Observable<String> changeMode(String modeName) {

        // Mode goes on dp "2" here, while the heat and pool machines use dp "4"; "heat" becomes
        // {"2":"heat"}.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                HashMap dp = new HashMap();
                dp.put("2", modeName);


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
     * 多dp联动发送
     * @param dps
     * @return
     */
    public Observable<String> allSendDps(Map<String,Object> dps) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The map is serialized as given, so {"1":true,"2":"heat"} changes both dps in one
                // publish. An empty map sends nothing and emits no value.
                if (!dps.isEmpty()){
                    mTuyaDevice.publishDps(JSON.toJSONString(dps), new IResultCallback() {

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
            }
        });
    }

    /**
     * 发送温度
     * @param temprature
     * @return
     */
    public Observable<String> changeTemp(int temprature) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                HashMap dp = new HashMap();
                // The mode is read when subscribed, not when changeTemp was called. "cool" and
                // "heat" use dp "4" and "water" uses dp "101", so 45 in water mode gives
                // {"101":45}. Any other mode leaves dp empty. A null mode throws inside subscribe,
                // which Observable.create delivers as onError.
                switch (machineModel.getModelStatus()) {
                    case "cool":

                        dp.put("4", temprature);

                        break;
                    case "heat":

                        dp.put("4", temprature);

                        break;
                    case "water":
                        dp.put("101", temprature);
                        break;

                }
                // When no mode matched, nothing is published and no value is emitted.
                if (!dp.isEmpty()) {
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

            }
        });

    }
}
