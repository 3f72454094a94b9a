/*
 * Contract for beans that fill their own fields from a device data-point map.
 */
package com.tuya.smart.android.demo.util.bean;

import java.util.Map;

public interface IBaseBean {
    void fromDps(Map<String, Object> dps);
}
