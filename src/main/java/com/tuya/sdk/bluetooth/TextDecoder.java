package com.tuya.sdk.bluetooth;

/** Renders decrypted bytes that are not text as lower-case hex ("" for none). */
public class TextDecoder {

    public static String decode(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
