package com.tuya.smart.android.demo.util.bean;

import java.util.Map;

/**
 * One entry of a timer update, written by fastjson as {"time":"08:30","dps":{"1":true}}.
 */
public class TimeTaskUpdateBean {
    private String time;
    private Map<String, Object> dps;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
