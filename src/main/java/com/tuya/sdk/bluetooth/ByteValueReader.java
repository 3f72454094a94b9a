package com.tuya.sdk.bluetooth;

/** Reads an unsigned little-endian integer (up to 4 bytes), as a 16-bit service UUID is laid out in an advertisement. */
public class ByteValueReader {

    public static int readInt(byte[] bytes) {
        int value = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
}
