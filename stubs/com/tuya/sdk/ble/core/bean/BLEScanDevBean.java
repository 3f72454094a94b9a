// Stand-in for the BLE SDK's scan bean: keeps what the advertisement parser gives it.
package com.tuya.sdk.ble.core.bean;

public class BLEScanDevBean {

    private final String mac;
    private final String bleName;
    private final int rssi;
    private final byte[] scanRecord;
    private boolean support;
    private boolean bind;
    private int type;
    private String id;
    private byte[] idBytes;
    private String value;
    private String rawValue;
    private boolean ota;
    private boolean flag;
    private int rssiThreshold;
    private int version;

    public BLEScanDevBean(String mac, String bleName, int rssi, byte[] scanRecord) {
        this.mac = mac;
        this.bleName = bleName;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public void setBLEDevBeanInfo(boolean support, int type, String id, byte[] idBytes, String value,
                                  int rssiThreshold, int version) {
        setBLEDevBeanInfo(support, false, type, id, idBytes, value, null, false, false, rssiThreshold, version);
    }

    public void setBLEDevBeanInfo(boolean support, boolean bind, int type, String id, byte[] idBytes, String value,
                                  String rawValue, boolean ota, boolean flag, int rssiThreshold, int version) {
        this.support = support;
        this.bind = bind;
        this.type = type;
        this.id = id;
        this.idBytes = idBytes;
        this.value = value;
        this.rawValue = rawValue;
        this.ota = ota;
        this.flag = flag;
        this.rssiThreshold = rssiThreshold;
        this.version = version;
    }

    public boolean isSupport() {
        return support;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getRssiThreshold() {
        return rssiThreshold;
    }

    public int getVersion() {
        return version;
    }
}
