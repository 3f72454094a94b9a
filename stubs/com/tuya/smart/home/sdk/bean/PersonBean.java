// Stand-in for the cloud SDK's person bean: named by an interface only
package com.tuya.smart.home.sdk.bean;

public class PersonBean {
}
