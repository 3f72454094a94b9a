// Stand-in for the cloud SDK's timer result callback: answered on the main thread, see StubCloud
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onError(String code, String error);

    void onSuccess();
}
