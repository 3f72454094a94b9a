// Stand-in for the cloud SDK's timer list callback: answered on the main thread, see StubCloud
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;

public interface IGetAllTimerWithDevIdCallback {
    void onSuccess(ArrayList<TimerTask> timerTasks);

    void onError(String code, String error);
}
