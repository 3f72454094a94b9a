/*
 * Holds the data-point keys that HYHeatMachineBean and HYPoolMachineBean match in fromDps.
 */
package com.tuya.smart.android.demo.util.bean;

public interface HYBaseMachineConstant {
    interface Command{
        String SWITCH = "1";
        String TEMPSETTING = "2";
        String CURTEMP = "3";
        String MODE = "4";
        String Fault = "9";
    }

}
