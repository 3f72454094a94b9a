/*
 * Data-point ids used as map keys, plus two seven-character flag strings: all ones for every day
 * and all zeros for a single run.
 */
package com.tuya.smart.android.demo.util.bean;

public interface SwimmingPoolConstant {

    interface Command{
        String DEVICESWITCH="1";
        String TEMPSET="2";
        String CHANGE_MODEL="4";
        String CHUSHUITEMP="109";/*出水温度*/
        String DEVICE_SYSTEM_ID="122";
        String CHANGE_FREQUENCY_MODEL="121";
    }
    String LOOPS_EACH_DAY = "1111111";/*每天*/
    String  LOOPS_JUST_ONE = "0000000";/*只有一次*/
}
