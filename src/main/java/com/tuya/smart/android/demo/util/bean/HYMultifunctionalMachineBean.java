/*
 * Holds a multifunctional machine's state decoded from a device data-point map: its mode, running
 * status, several water and ambient temperatures and a fault value. fromDps fills the fields from
 * the keys in HYMultifunctionalMachineConstant.Command. The name getters translate mode, running
 * status and fault into Android string resource ids through that interface's maps. Missing or
 * unknown values yield 0 or an empty list rather than null.
 */
package com.tuya.smart.android.demo.util.bean;

import com.tuya.smart.android.demo.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HYMultifunctionalMachineBean implements IBaseBean {
    /**
     * 设备开关
     */
    protected boolean deviceSwitch;
    /**
     * 模式配置
     */
    protected String mode;
    /**
     * 运行状况
     */
    protected String modelStatus;
    /**
     * 进水
     */
    protected int inletTemp;
    /**
     * 出水
     */
    protected int outletTemp;
    /**
     * 热水器水温
     */
    protected int dhwTemp;
    /**
     * 环境温度
     */
    protected int ambientTemp;
    /**
     * 空调设置温度
     */
    protected int acSetTemp;
    /**
     * 热水设置温度
     */
    protected int dhwSetTemp;
    /**
     * 故障bit位
     */
    protected int fault;


    /**
     * Only keys listed in Command are read; any other key is skipped, and fields whose key is
     * absent keep their old values. Each cast unboxes straight from Object, so a mismatched type
     * throws ClassCastException and a null value throws NullPointerException.
     */
    @Override
    public void fromDps(Map<String, Object> formatData) {
        Set<String> keys = formatData.keySet();
        for (String key : keys) {
            Object dps = formatData.get(key);
            switch (key) {
                case HYMultifunctionalMachineConstant.Command.DEVICESWITCH:
                    deviceSwitch = (boolean) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.MODE:
                    mode = (String) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.MODELSTATUS:
                    modelStatus = (String) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.INLET:
                    inletTemp = (int) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.OUTLET:
                    outletTemp = (int) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.DWHTEMP:
                    dhwTemp = (int) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.AMBIENTTEMP:
                    ambientTemp = (int) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.ACSETTEMP:
                    acSetTemp = (int) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.DHWSETTEMP:
                    dhwSetTemp = (int) dps;
                    break;
                case HYMultifunctionalMachineConstant.Command.FAULT:
                    fault = (int) dps;
                    break;
            }
        }
    }

    /**
     * Returns 0 when mode is null or absent from modeMap, otherwise the matching resource id; for
     * example "water_heat" gives hy_dgn_mode_water_heat.
     */
    public Integer getModeName() {
        if (mode == null) {
            return 0;
        }
        return HYMultifunctionalMachineConstant.modeMap.get(mode) != null ? HYMultifunctionalMachineConstant.modeMap.get(mode) : 0;
    }

    /**
     * Looks modelStatus up in modelStatusMap, whose only keys are "heat", "cool" and "water". Any
     * other status, such as "autoheat" from STATUS_AUTO_HEAT, returns 0, just as a null status
     * does.
     */
    public Integer getModelStatusName() {
        if (modelStatus == null) {
            return 0;
        }
        return HYMultifunctionalMachineConstant.modelStatusMap.get(modelStatus) != null ? HYMultifunctionalMachineConstant.modelStatusMap.get(modelStatus) : 0;
    }

    /**
     * Returns every reported fault, not only one. Each key from BitmapUtil.fromSwimmingPoolFault
     * that has an entry in fauleMap adds its resource id, in the order the keys arrive. Keys
     * outside 0 to 28 are dropped, so keys 2, 5 and 40 yield the ids for e03 and e06.
     */
    public List<Integer> getFaultName() {
        List<Integer> sourceData = BitmapUtil.fromSwimmingPoolFault(fault);
        // Empty input returns a new empty list at once; the loop below would give the same result.
        if (sourceData.size() == 0) {
            return new ArrayList<>();
        }
        List<Integer> valueData = new ArrayList<>();
        for (Integer sourceKey : sourceData) {
            Integer value = HYMultifunctionalMachineConstant.fauleMap.get(sourceKey);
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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getModelStatus() {
        return modelStatus;
    }

    public void setModelStatus(String modelStatus) {
        this.modelStatus = modelStatus;
    }

    public int getInletTemp() {
        return inletTemp;
    }

    public void setInletTemp(int inletTemp) {
        this.inletTemp = inletTemp;
    }

    public int getOutletTemp() {
        return outletTemp;
    }

    public void setOutletTemp(int outletTemp) {
        this.outletTemp = outletTemp;
    }

    public int getDhwTemp() {
        return dhwTemp;
    }

    public void setDhwTemp(int dhwTemp) {
        this.dhwTemp = dhwTemp;
    }

    public int getAmbientTemp() {
        return ambientTemp;
    }

    public void setAmbientTemp(int ambientTemp) {
        this.ambientTemp = ambientTemp;
    }

    public int getAcSetTemp() {
        return acSetTemp;
    }

    public void setAcSetTemp(int acSetTemp) {
        this.acSetTemp = acSetTemp;
    }

    public int getDhwSetTemp() {
        return dhwSetTemp;
    }

    public void setDhwSetTemp(int dhwSetTemp) {
        this.dhwSetTemp = dhwSetTemp;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }
}
