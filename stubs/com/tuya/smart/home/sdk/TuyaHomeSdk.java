// Stand-in for the cloud SDK's home entry: every manager is the in-memory StubCloud
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.stub.StubCloud;

public class TuyaHomeSdk {
    /** Loads the seed afresh: the file named by -Dtuya.stub.seed, else /cloud-seed.json. */
    public static void init(Application app) {
        TuyaSdk.init(app);
        StubCloud.load();
    }

    public static StubCloud getDataInstance() {
        return StubCloud.get();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return StubCloud.get().newDeviceInstance(devId);
    }

    public static StubCloud getTimerManagerInstance() {
        return StubCloud.get();
    }

    public static StubCloud getDeviceShareInstance() {
        return StubCloud.get();
    }

    public static StubCloud getUserInstance() {
        return StubCloud.get();
    }
}
