// Stand-in for the cloud SDK's device bean: filled from the seed, kept live by StubCloud
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class DeviceBean {
    public boolean isShare;
    private String devId;
    private String name;
    private Boolean isOnline;
    private Map<String, Object> dps;

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
