/*
 * Lookup tables that turn pool-machine values into Android string resource ids: run-mode strings
 * map to mode labels, and small integer codes map to fault labels. Both maps are implicitly public
 * static final interface fields built with double-brace initialization. Each is an anonymous
 * HashMap subclass filled once when the interface loads, so the references cannot be reassigned
 * but the maps themselves stay mutable.
 */
package com.tuya.smart.android.demo.util.bean;

import com.tuya.smart.android.demo.R;

import java.util.HashMap;

public interface HYPoolMachineConstant {
    String HEAT_MODE="heat";
    String COOL_MODE="cool";
    String MANUAL_MODE="manu";
    String SILENT_MODE="silent";
    /**
     * Calling get with a string other than these four keys returns null, so callers must handle an
     * unknown mode before using the result as a resource id.
     */
    HashMap<String,Integer> modeMap=new HashMap<String,Integer>(){
        {
            put(HEAT_MODE, R.string.hy_poolmachine_mode_heat);
            put(COOL_MODE, R.string.hy_poolmachine_mode_cool);
            put(MANUAL_MODE, R.string.hy_poolmachine_mode_manu);
            put(SILENT_MODE, R.string.hy_poolmachine_mode_silent);
        }
    };
    /**
     * Keys run consecutively from 0 to 23, each mapped to one fault string; any code outside that
     * range gives null.
     */
    HashMap<Integer, Integer> fauleMap=new HashMap<Integer, Integer>(){{
        put(0,R.string.hy_poolmachine_fault_e01 );
        put(1,R.string.hy_poolmachine_fault_e02 );
        put(2,R.string.hy_poolmachine_fault_e03 );
        put(3,R.string.hy_poolmachine_fault_e04);
        put(4,R.string.hy_poolmachine_fault_e05 );
        put(5,R.string.hy_poolmachine_fault_e06 );
        put(6,R.string.hy_poolmachine_fault_e09 );
        put(7,R.string.hy_poolmachine_fault_e10 );
        put(8,R.string.hy_poolmachine_fault_e12 );
        put(9, R.string.hy_poolmachine_fault_e15 );
        put(10,R.string.hy_poolmachine_fault_e16);
        put(11,R.string.hy_poolmachine_fault_e18 );
        put(12,R.string.hy_poolmachine_fault_e20 );
        put(13,R.string.hy_poolmachine_fault_e21 );
        put(14,R.string.hy_poolmachine_fault_e23);
        put(15, R.string.hy_poolmachine_fault_e27 );
        put(16,R.string.hy_poolmachine_fault_e29 );
        put(17,R.string.hy_poolmachine_fault_e32 );
        put(18,R.string.hy_poolmachine_fault_e33);
        put(19,R.string.hy_poolmachine_fault_e35 );
        put(20,R.string.hy_poolmachine_fault_e36 );
        put(21,R.string.hy_poolmachine_fault_e42 );
        put(22,R.string.hy_poolmachine_fault_e44 );
        put(23,R.string.hy_poolmachine_fault_e45 );

    }};
}
