// Stand-in for the cloud SDK's signed-in user bean: built by StubCloud from the seed
package com.tuya.smart.android.user.bean;

public class User {
    private String username;
    private String mobile;

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }
}
