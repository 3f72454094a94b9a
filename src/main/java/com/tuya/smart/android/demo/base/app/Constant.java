package com.tuya.smart.android.demo.base.app;

public class Constant {
    /**
     * The current home's id.
     */
    public static long HOME_ID = 1001;
}
