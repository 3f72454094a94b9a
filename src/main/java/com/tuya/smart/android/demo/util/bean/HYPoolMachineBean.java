/*
 * Holds a pool machine's state decoded from a device data-point map, using the same
 * HYBaseMachineConstant.Command keys as HYHeatMachineBean. Mode and fault values are translated to
 * Android string resource ids through the maps of HYPoolMachineConstant, with 0 or an empty list
 * when nothing matches.
 */
package com.tuya.smart.android.demo.util.bean;

import com.tuya.smart.android.demo.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HYPoolMachineBean implements IBaseBean {
    protected boolean deviceSwitch;
    protected int tempSet;
    protected int curTemp;
    protected String mode;
    protected int fault;

    /**
     * Reads only the five Command keys and leaves the fields of absent keys unchanged; a null
     * value or one of the wrong type throws on the unboxing cast.
     */
    @Override
    public void fromDps(Map<String, Object> formatData) {
        Set<String> keys = formatData.keySet();
        for (String key : keys) {
            Object dps = formatData.get(key);
            switch (key) {
                case HYBaseMachineConstant.Command.SWITCH:
                    deviceSwitch = (boolean) dps;
                    break;
                case HYBaseMachineConstant.Command.TEMPSETTING:
                    tempSet = (int) dps;
                    break;
                case HYBaseMachineConstant.Command.CURTEMP:
                    curTemp = (int) dps;
                    break;
                case HYBaseMachineConstant.Command.MODE:
                    mode = (String) dps;
                    break;
                case HYBaseMachineConstant.Command.Fault:
                    fault = (int) dps;
                    break;
            }
        }
    }

    /**
     * Unlike HYHeatMachineBean, keeps every fault whose key has an entry in
     * HYPoolMachineConstant.fauleMap, in the order the keys arrive, instead of picking one.
     */
    public List<Integer> getFaultName() {
        List<Integer> sourceData = BitmapUtil.fromSwimmingPoolFault(fault);
        if (sourceData.size() == 0) {
            return new ArrayList<>();
        }
        List<Integer> valueData = new ArrayList<>();
        for (Integer sourceKey : sourceData) {
            Integer value = HYPoolMachineConstant.fauleMap.get(sourceKey);
            if (value != null) {
                valueData.add(value);
            }
        }
        return valueData;
    }

    public boolean isDeviceSwitch() {
        return deviceSwitch;
    }

    public void setDeviceSwitch(boolean deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
    }

    public int getTempSet() {
        return tempSet;
    }

    public void setTempSet(int tempSet) {
        this.tempSet = tempSet;
    }

    public int getCurTemp() {
        return curTemp;
    }

    public void setCurTemp(int curTemp) {
        this.curTemp = curTemp;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    /**
     * Yields 0 for a null mode or one missing from HYPoolMachineConstant.modeMap, otherwise the
     * matching resource id.
     */
    public Integer getModelName() {
        if (mode == null) {
            return 0;
        }
        return HYPoolMachineConstant.modeMap.get(mode) != null ? HYPoolMachineConstant.modeMap.get(mode) : 0;
    }
}
