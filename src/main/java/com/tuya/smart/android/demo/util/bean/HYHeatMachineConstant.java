/*
 * Maps the heat machine's mode strings and fault keys to the Android string resource ids that
 * HYHeatMachineBean reads. Both maps are public, static and mutable shared state, filled once by
 * double-brace initialisation when the interface is initialised.
 */
package com.tuya.smart.android.demo.util.bean;

import com.tuya.smart.android.demo.R;

import java.util.HashMap;

public interface HYHeatMachineConstant {
    String AUTO_MODE = "auto";
    String ECO_MODE = "ECO";
    String MIX_MODE = "mix";
    String ELE_MODE = "electric";
    String AIR_MODE = "AIR";
    /**
     * Keys are compared exactly, so the mixed case of these mode strings must match what the
     * device reports.
     */
    HashMap<String, Integer> modeMap = new HashMap<String, Integer>() {{
        put(AUTO_MODE, R.string.hy_heatmachine_mode_auto);
        put(ECO_MODE, R.string.hy_heatmachine_mode_eco);
        put(MIX_MODE, R.string.hy_heatmachine_mode_mix);
        put(ELE_MODE, R.string.hy_heatmachine_mode_electric);
        put(AIR_MODE, R.string.hy_heatmachine_mode_air);
    }};

    /**
     * Keys 0 through 13 each have an entry; HYHeatMachineBean.getFaultName picks one of them by
     * its own priority order.
     */
    HashMap<Integer, Integer> fauleMap = new HashMap<Integer, Integer>() {{
        put(0, R.string.hy_heatmachine_fault_p01);
        put(1, R.string.hy_heatmachine_fault_p02);
        put(2, R.string.hy_heatmachine_fault_p03);
        put(3, R.string.hy_heatmachine_fault_p04);
        put(4, R.string.hy_heatmachine_fault_p05);
        put(5, R.string.hy_heatmachine_fault_p06);
        put(6, R.string.hy_heatmachine_fault_e01);
        put(7, R.string.hy_heatmachine_fault_e02);
        put(8, R.string.hy_heatmachine_fault_e03);
        put(9, R.string.hy_heatmachine_fault_pa);
        put(10, R.string.hy_heatmachine_fault_e08);
        put(11, R.string.hy_heatmachine_fault_eA8);
        put(12, R.string.hy_heatmachine_fault_ea9);
        put(13, R.string.hy_heatmachine_fault_cs);
    }
    };
}
