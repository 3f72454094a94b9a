/*
 * Holds a heat machine's state decoded from a device data-point map and turns its mode and fault
 * values into Android string resource ids for display. fromDps fills the fields from keys defined
 * in HYBaseMachineConstant.Command. getModelName and getFaultName then look those fields up in the
 * maps of HYHeatMachineConstant. When nothing matches, the lookups return 0 or an empty list
 * rather than null, so callers must treat 0 as no text.
 */
package com.tuya.smart.android.demo.util.bean;

import com.tuya.smart.android.demo.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HYHeatMachineBean implements IBaseBean {
    protected boolean deviceSwitch;
    protected int tempSet;
    protected int curTemp;
    protected String mode;
    protected int fault;

    /**
     * Copies each recognised key's value into its field and ignores any other key, so a partial
     * map updates only the fields it names and leaves the rest at their previous values. The casts
     * unbox directly, so a value of another type, such as a Long for an int field, throws
     * ClassCastException, and a null value throws NullPointerException.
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
     * Returns at most one string resource id. Keys produced by BitmapUtil.fromSwimmingPoolFault
     * are translated through fauleMap and unknown keys are dropped. The if-else chain then keeps
     * only the first match in the fixed order 10, 11, 12, 2, 1, 0, 4, 8, 7, 6, 3, 5, 9, 13, and
     * yields an empty list if none matches.
     */
    public List<Integer> getFaultName() {
        List<Integer> sourceData = BitmapUtil.fromSwimmingPoolFault(fault);
        // No keys means no faults, so an empty list is returned before any lookup.
        if (sourceData.size() == 0) {
            return new ArrayList<>();
        }
        List<Integer> valueData = new ArrayList<>();
        for (Integer sourceKey : sourceData) {
            Integer value = HYHeatMachineConstant.fauleMap.get(sourceKey);
            if (value != null) {
                valueData.add(value);
            }
        }
        List<Integer> resultData = new ArrayList<>();
        // The chain compares resource ids, not keys. Example: keys 3 and 8 give the ids for p04
        // and e03; key 8 is checked before key 3, so the result holds only the e03 id.
        if (valueData.contains(HYHeatMachineConstant.fauleMap.get(10))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(10));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(11))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(11));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(12))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(12));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(2))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(2));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(1))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(1));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(0))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(0));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(4))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(4));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(8))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(8));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(7))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(7));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(6))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(6));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(3))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(3));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(5))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(5));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(9))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(9));
        } else if (valueData.contains(HYHeatMachineConstant.fauleMap.get(13))) {
            resultData.add(HYHeatMachineConstant.fauleMap.get(13));
        }
        return resultData;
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

    /**
     * Returns the resource id for the current mode, or 0 when mode is null or not a key of
     * modeMap. Matching is case-sensitive: "ECO" finds a resource but "eco" returns 0.
     */
    public Integer getModelName() {
        if (mode == null) {
            return 0;
        }
        return HYHeatMachineConstant.modeMap.get(mode) != null ? HYHeatMachineConstant.modeMap.get(mode) : 0;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }
}
