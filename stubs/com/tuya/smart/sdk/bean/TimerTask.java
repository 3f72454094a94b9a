// Stand-in for the cloud SDK's timer group bean: built by StubCloud
package com.tuya.smart.sdk.bean;

import java.util.List;

public class TimerTask implements java.io.Serializable {
    private TimerTaskStatus timerTaskStatus;
    private List<Timer> timerList;

    public TimerTaskStatus getTimerTaskStatus() {
        return timerTaskStatus;
    }

    public List<Timer> getTimerList() {
        return timerList;
    }

    public static class TimerTaskStatus implements java.io.Serializable {
        private String timerName;

        public String getTimerName() {
            return timerName;
        }
    }
}
