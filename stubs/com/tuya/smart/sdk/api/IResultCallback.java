// Stand-in for the cloud SDK's result callback: answered on the main thread, see StubCloud
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
