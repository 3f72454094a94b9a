package com.tuya.smart.android.demo.device.common;

import java.util.concurrent.CountDownLatch;

/**
 * Count-down latch for waiting on DP reports.
 */
public class DpCountDownLatch extends CountDownLatch {
    public DpCountDownLatch(int count) {
        super(count);
    }
}
