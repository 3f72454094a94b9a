/*
 * Turns raw advertisement field bytes into an int (delegated to ByteValueReader), a
 * colon-separated upper-case hex address, or ASCII text.
 */
package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;

/** Advertisement fields: little-endian integers, "AA:BB:CC:DD:EE:FF" addresses in byte order, US-ASCII text. */
public class AdvFieldReader {

    public static int readInt(byte[] bytes) {
        return ByteValueReader.readInt(bytes);
    }

    public static String toMacAddress(byte[] bytes) {
        StringBuilder mac = new StringBuilder();
        for (byte b : bytes) {
            if (mac.length() > 0) mac.append(':');
            // Masking with 0xff keeps a negative byte as two hex digits, so 0xAB prints as AB and
            // not as a sign-extended value.
            mac.append(String.format("%02X", b & 0xff));
        }
        return mac.toString();
    }

    public static String toText(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
