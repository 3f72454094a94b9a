/*
 * Callbacks through which the timer add presenter updates its screen.
 */
package com.tuya.smart.android.demo.device;

public interface ITimerAddView {
    void updateSwitchFlag(boolean isOpen);

    void updateTime(int hour, int minute);

    void updateRepaet(String repeat);

    void close();
}
