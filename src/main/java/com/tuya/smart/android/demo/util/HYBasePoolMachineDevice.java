/*
 * Pool machine model on top of HYBaseDevice, supplying HYPoolMachineBean as its state. Its three
 * commands each publish a single dp when subscribed: dp "1" for the switch, dp "4" for the mode
 * string and dp "2" for the integer temperature. Each emits "success" after the SDK confirms the
 * publish. A failure is reported with the SDK error code as the message.
 */
package com.tuya.smart.android.demo.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.demo.util.bean.HYPoolMachineBean;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public class HYBasePoolMachineDevice extends HYBaseDevice<HYPoolMachineBean> {
    public HYBasePoolMachineDevice(String deviceId) {
        super(deviceId);
    }

    @Override
    public HYPoolMachineBean newBeanInstance() {
        return new HYPoolMachineBean();
    }

    /**
     * Sends {"1": switchOnOff}, the same payload as changeSwitchOnOff in the base class.
     */
    public Observable<String> changeSwitch(boolean switchOnOff) {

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
     * The mode string is sent unchanged, so mode m becomes {"4":"m"}; nothing here restricts which
     * modes are accepted.
     */
    public Observable<String> changeMode(String mode) {


        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                HashMap dp = new HashMap();
                dp.put("4", mode);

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
     * Temperature is sent as a JSON number, so 30 becomes {"2":30}; no bounds are checked before
     * publishing.
     */
    public Observable<String> changeTemp(int temprature) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                HashMap dp = new HashMap();
                dp.put("2", temprature);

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
}
