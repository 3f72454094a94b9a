// Stand-in for the cloud SDK's timer bean: built by StubCloud
package com.tuya.smart.sdk.bean;

public class Timer implements java.io.Serializable {
    private String timerId;
    private String dpId;
    private String time;
    private String value;
    private String loops;
    private int status;

    public String getTimerId() {
        return timerId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public String getLoops() {
        return loops;
    }

    public int getStatus() {
        return status;
    }
}
