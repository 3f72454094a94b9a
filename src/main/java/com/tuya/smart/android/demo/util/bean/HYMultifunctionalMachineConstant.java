/*
 * Defines the strings, temperature limits and data-point keys for the multifunctional machine, and
 * maps its mode, running status and fault values to Android string resource ids.
 * HYMultifunctionalMachineBean reads Command in fromDps and the three maps in its name getters.
 * The maps are public, static, mutable state built once by double-brace initialisation.
 */
package com.tuya.smart.android.demo.util.bean;

import com.tuya.smart.android.demo.R;

import java.util.HashMap;

public interface HYMultifunctionalMachineConstant {
    /**
     * 模式配置
     */
    String HEAT_MODE = "heat";
    /**
     * COOL_MODE and WATER_MODE, like HEAT_MODE, are keys of both modeMap and modelStatusMap.
     */
    String COOL_MODE = "cool";
    String WATER_MODE = "water";
    /**
     * 制热
     */
    String HEAT_MODEL = "heat";
    /**
     * 制冷
     */
    String COOL_MODEL= "cool";
    /**
     * 制水
     */
    String WATER_MODEL = "water";
    /**
     * 自动
     */
    String AUTO_MODEL = "auto";
    /**
     * 生活热水
     */
    String DHW_MODE = "dhw";
    /**
     * 空调
     */
    String AC_MODE = "ac";

    /**
     * STATUS_HEAT, STATUS_COOL and STATUS_WATER hold the same strings as the *_MODE keys of
     * modelStatusMap, so they find an entry there. The three auto statuses have no entry, so
     * getModelStatusName returns 0 for them.
     */
    String STATUS_HEAT = "heat";
    String STATUS_COOL = "cool";
    String STATUS_WATER = "water";
    String STATUS_AUTO_HEAT = "autoheat";
    String STATUS_AUTO_COOL = "autocool";
    String STATUS_AUTO_WATER = "autowater";

    /**
     * These combined modes appear only in modeMap, not in modelStatusMap.
     */
    String WATER_HEAT_MODE = "water_heat";
    String WATER_COOL_MODE = "water_cool";

    /**
     * 制冷下限温度
     */
    int COOL_LOWWER = 10;
    /**
     * 制冷上限温度
     */
    int COOL_UPPER = 30;

    /**
     * 制热下限温度
     */
    int HEAT_LOWWER = 10;
    /**
     * 制热上限温度
     */
    int HEAT_UPPER = 60;
    /**
     * 制水下限温度
     */
    int WATER_LOWWER = 10;
    /**
     * 制水上限温度
     */
    int WATER_UPPER = 60;

    /**
     * Degree Celsius sign for appending to temperature values.
     */
    String TEMPSIGN = "℃";

    /**
     * Data-point keys matched against the map keys in HYMultifunctionalMachineBean.fromDps. They
     * are compared as strings, so a map keyed by "01" instead of "1" would not match.
     */
    interface Command {
        String DEVICESWITCH = "1";
        String MODE = "2";
        String MODELSTATUS = "17";
        String INLET = "16";
        String OUTLET = "25";
        String DWHTEMP = "102";
        String AMBIENTTEMP = "26";
        String ACSETTEMP = "4";
        String DHWSETTEMP = "101";
        String FAULT = "15";
    }

    /**
     * 模式配置
     */
    HashMap<String, Integer> modeMap = new HashMap<String, Integer>() {{
        put(WATER_MODE, R.string.hy_dgn_mode_water);
        put(HEAT_MODE, R.string.hy_dgn_mode_heat);
        put(COOL_MODE, R.string.hy_dgn_mode_cool);
        put(WATER_HEAT_MODE, R.string.hy_dgn_mode_water_heat);
        put(WATER_COOL_MODE, R.string.hy_dgn_mode_water_cool);
    }};

    /**
     * 运行状况
     */
    HashMap<String, Integer> modelStatusMap = new HashMap<String, Integer>() {{
        // Keyed with the *_MODE constants, so only "water", "heat" and "cool" resolve to a status
        // text.
        put(WATER_MODE, R.string.hy_dgn_water);
        put(HEAT_MODE,R.string.hy_dgn_heat);
        put(COOL_MODE,R.string.hy_dgn_cool);
    }};


    /**
     * Keys 0 to 28 map in step to e01 to e29, so key n gives resource e(n+1); getFaultName drops
     * any key outside this range.
     */
    HashMap<Integer, Integer> fauleMap = new HashMap<Integer, Integer>() {{
        put(0, R.string.hy_dgn_fault_e01);
        put(1, R.string.hy_dgn_fault_e02);
        put(2, R.string.hy_dgn_fault_e03);
        put(3, R.string.hy_dgn_fault_e04);
        put(4, R.string.hy_dgn_fault_e05);
        put(5, R.string.hy_dgn_fault_e06);
        put(6, R.string.hy_dgn_fault_e07);
        put(7, R.string.hy_dgn_fault_e08);
        put(8, R.string.hy_dgn_fault_e09);
        put(9, R.string.hy_dgn_fault_e10);
        put(10, R.string.hy_dgn_fault_e11);
        put(11, R.string.hy_dgn_fault_e12);
        put(12, R.string.hy_dgn_fault_e13);
        put(13, R.string.hy_dgn_fault_e14);
        put(14, R.string.hy_dgn_fault_e15);
        put(15, R.string.hy_dgn_fault_e16);
        put(16, R.string.hy_dgn_fault_e17);
        put(17, R.string.hy_dgn_fault_e18);
        put(18, R.string.hy_dgn_fault_e19);
        put(19, R.string.hy_dgn_fault_e20);
        put(20, R.string.hy_dgn_fault_e21);
        put(21, R.string.hy_dgn_fault_e22);
        put(22, R.string.hy_dgn_fault_e23);
        put(23, R.string.hy_dgn_fault_e24);
        put(24, R.string.hy_dgn_fault_e25);
        put(25, R.string.hy_dgn_fault_e26);
        put(26, R.string.hy_dgn_fault_e27);
        put(27, R.string.hy_dgn_fault_e28);
        put(28, R.string.hy_dgn_fault_e29);
    }
    };
}
