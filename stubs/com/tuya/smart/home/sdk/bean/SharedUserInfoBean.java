// Stand-in for the cloud SDK's shared-user bean: built by StubCloud from the seed's accounts
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private long memeberId;
    private String iconUrl;
    private String userName;
    private String mobile;

    public long getMemeberId() {
        return memeberId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }
}
