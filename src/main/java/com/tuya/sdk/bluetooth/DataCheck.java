package com.tuya.sdk.bluetooth;

/** Tells printable ASCII text (every byte 0x20..0x7E) apart and renders it as text. */
public class DataCheck {

    public static boolean check(byte[] bytes) {
        if (bytes == null) return false;
        for (byte b : bytes) {
            if (b < 0x20 || b > 0x7E) return false;
        }
        return true;
    }

    public static String toText(byte[] bytes) {
        return AdvFieldReader.toText(bytes);
    }
}
