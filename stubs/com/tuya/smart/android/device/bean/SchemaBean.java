// Stand-in for the cloud SDK's data point schema bean: built by StubCloud from the seed
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    private String id;
    private String code;
    private String name;
    private String type;
    private String schemaType;
    private String mode;
    private String property;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public String getMode() {
        return mode;
    }

    public String getProperty() {
        return property;
    }
}
