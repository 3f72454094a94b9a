/*
 * Holds a snapshot of a swimming-pool device's state, filled from a data-point map whose String
 * keys are numeric ids and whose values are boxed Booleans, Integers or a String. fromDps is the
 * only method here that reads such a map: it casts each key it knows and stores it in the matching
 * field, and the getters and setters then expose those fields. Fields not named in a given map
 * keep their earlier values, so repeated calls merge partial updates into one object.
 */
package com.tuya.smart.android.demo.util.bean;

import com.tuya.smart.android.demo.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SwimmingPoolBean implements IBaseBean{

    /**
     * Booleans default to false and ints to 0 until fromDps sees their key; the number in each
     * trailing comment is the data-point id whose case writes the field.
     */
    protected boolean deviceSwitch;/*电源开关(1)*/
    protected boolean cmponF;/*制冷开关(101)：开和关*/
    protected boolean valonF;/*四通阀(102)：开和关*/
    protected boolean fantfonF;/*风机开关(103)：开和关*/
    protected boolean pumponF;/*泵机开关(104)：开和关*/
    protected boolean defrostF;/*除霜(107)*/
    protected boolean hsonF;/*105*/
    protected boolean eheatonF;/*电加热开关(106)*/

    protected int jinshuiTemp;/*进水温度(108)*/
    protected int chushuiTemp;/*出水温度(109)*/
    protected int huanjinTemp;/*环境温度(110)*/
    protected int panguanTemp;/*排管温度(111)*/
    protected int paiqiTemp;/*排气温度(112)*/
    protected int huiqiTemp;/*回气温度(113)*/
    protected int mainEVVOpening;/*主电子膨胀阀开度(114)*/
    protected int auxEVVOpening;/*辅助电子膨胀阀开度(115)*/
    protected boolean tempfc;/*华氏摄氏切换(116)*/
    protected int tempSet;/*设置温度(2)*/
    protected int fault;/*故障信息(20)，32位整型*/
    /**
     * Unlike the other numbers this is a boxed Integer, so it stays null, not 0, until id "3"
     * arrives; callers of getTempCurrent must allow for null.
     */
    protected Integer tempCurrent;/*当前温度(3)*/
     protected String mode;/*运行模式(4)*/

    @Override
    public void fromDps(Map<String, Object> dps) {
        // Iterates over the keys and fetches each value separately; ids not listed in the switch
        // match no case and have no effect.
        for (String dpsId:dps.keySet()){
            Object object=dps.get(dpsId);
            switch (dpsId){
                // Command constants can serve as case labels because interface String fields
                // initialised with literals are compile-time constants; the literal ids in the
                // other cases match the numbers in the field comments.
                case SwimmingPoolConstant.Command.DEVICESWITCH:
                    // Unboxing cast: a null value throws NullPointerException and a non-Boolean
                    // throws ClassCastException, leaving any fields handled earlier in this loop
                    // already updated.
                    deviceSwitch=(boolean)object;
                    break;
                case "101":
                    cmponF=(boolean)object;

                    break;
                case "102":
                    valonF=(boolean)object;
                    break;
                case "103":
                    fantfonF=(boolean)object;
                    break;
                case "104":
                    pumponF=(boolean)object;
                    break;
                case "105":
                    hsonF=(boolean)object;
                    break;
                case "106":
                    eheatonF=(boolean)object;
                    break;
                case "107":
                    defrostF=(boolean)object;
                    break;
                case "108":
                    // Integer values are auto-unboxed into int fields, so a null value here also
                    // throws NullPointerException, and a Long or Double value throws
                    // ClassCastException rather than being converted.
                    jinshuiTemp=(Integer)object;
                    break;
                case "109":
                    chushuiTemp=(Integer)object;
                    break;
                case "110":
                    huanjinTemp=(Integer)object;
                    break;
                case "111":
                    panguanTemp=(Integer)object;
                    break;
                case "112":
                    paiqiTemp=(Integer)object;
                    break;
                case "113":
                    huiqiTemp=(Integer)object;
                    break;
                case "114":
                    mainEVVOpening=(Integer)object;
                    break;
                case "115":
                    auxEVVOpening=(Integer)object;
                    break;
                case "116":
                    tempfc=(boolean)object;
                    break;
                case SwimmingPoolConstant.Command.TEMPSET:
                    tempSet=(Integer)object;
                    break;
                case "20":
                    fault=(Integer)object;
                    break;
                case "3":
                    // intValue() unboxes and the result is boxed again into the Integer field, so
                    // a null value throws here instead of being stored as null.
                    tempCurrent=((Integer)object).intValue();
                    break;
                case SwimmingPoolConstant.Command.CHANGE_MODEL:
                    // Stored without checking it against any known mode; a non-String value throws
                    // ClassCastException.
                    mode=(String) object;
                    break;
            }

        }
    }

    public Integer getModeName() {
        /*模式名称尚未映射*/
        return 0;
    }

    public List<Integer> getFaultName() {
        List<Integer> list=BitmapUtil.fromSwimmingPoolFault(fault);
        if (list.size()==0)return new ArrayList<>();
        return new ArrayList<Integer>();
    }

    public boolean isDeviceSwitch() {
        return deviceSwitch;
    }

    /**
     * Setters change only this object; a later fromDps call that carries id "1" overwrites the
     * value.
     */
    public void setDeviceSwitch(boolean deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
    }

    public boolean isCmponF() {
        return cmponF;
    }

    public void setCmponF(boolean cmponF) {
        this.cmponF = cmponF;
    }

    public boolean isValonF() {
        return valonF;
    }

    public void setValonF(boolean valonF) {
        this.valonF = valonF;
    }

    public boolean isFantfonF() {
        return fantfonF;
    }

    public void setFantfonF(boolean fantfonF) {
        this.fantfonF = fantfonF;
    }

    public boolean isPumponF() {
        return pumponF;
    }

    public void setPumponF(boolean pumponF) {
        this.pumponF = pumponF;
    }

    public boolean isDefrostF() {
        return defrostF;
    }

    public void setDefrostF(boolean defrostF) {
        this.defrostF = defrostF;
    }

    public boolean isHsonF() {
        return hsonF;
    }

    public void setHsonF(boolean hsonF) {
        this.hsonF = hsonF;
    }

    public boolean isEheatonF() {
        return eheatonF;
    }

    public void setEheatonF(boolean eheatonF) {
        this.eheatonF = eheatonF;
    }

    public int getJinshuiTemp() {
        return jinshuiTemp;
    }

    public void setJinshuiTemp(int jinshuiTemp) {
        this.jinshuiTemp = jinshuiTemp;
    }

    public int getChushuiTemp() {
        return chushuiTemp;
    }

    public void setChushuiTemp(int chushuiTemp) {
        this.chushuiTemp = chushuiTemp;
    }

    public int getHuanjinTemp() {
        return huanjinTemp;
    }

    public void setHuanjinTemp(int huanjinTemp) {
        this.huanjinTemp = huanjinTemp;
    }

    public int getPanguanTemp() {
        return panguanTemp;
    }

    public void setPanguanTemp(int panguanTemp) {
        this.panguanTemp = panguanTemp;
    }

    public int getPaiqiTemp() {
        return paiqiTemp;
    }

    public void setPaiqiTemp(int paiqiTemp) {
        this.paiqiTemp = paiqiTemp;
    }

    public int getHuiqiTemp() {
        return huiqiTemp;
    }

    public void setHuiqiTemp(int huiqiTemp) {
        this.huiqiTemp = huiqiTemp;
    }

    public int getMainEVVOpening() {
        return mainEVVOpening;
    }

    public void setMainEVVOpening(int mainEVVOpening) {
        this.mainEVVOpening = mainEVVOpening;
    }

    public int getAuxEVVOpening() {
        return auxEVVOpening;
    }

    public void setAuxEVVOpening(int auxEVVOpening) {
        this.auxEVVOpening = auxEVVOpening;
    }

    /**
     * Flag set from id "116"; nothing in this class converts any temperature field based on it, so
     * every getter returns values as received.
     */
    public boolean isTempfc() {
        return tempfc;
    }

    public void setTempfc(boolean tempfc) {
        this.tempfc = tempfc;
    }

    public int getTempSet() {
        return tempSet;
    }

    public void setTempSet(int tempSet) {
        this.tempSet = tempSet;
    }

    /**
     * Returns the raw fault integer, as last set by id "20" or setFault, without decoding it.
     */
    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    public Integer getTempCurrent() {
        return tempCurrent;
    }

    public void setTempCurrent(Integer tempCurrent) {
        this.tempCurrent = tempCurrent;
    }

    /**
     * Null until id "4" arrives or setMode is called.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
