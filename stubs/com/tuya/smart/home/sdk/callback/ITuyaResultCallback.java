// Stand-in for the cloud SDK's result-with-value callback: answered on the main thread, see StubCloud
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
