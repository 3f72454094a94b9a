/*
 * Byte-array helpers. concat makes two passes over the parts: the first sums their lengths to size
 * the result, and the second copies each part at its running offset.
 */
package com.tuya.sdk.bluetooth;

import java.util.Arrays;
import java.util.List;

/** Byte-array helpers: joins arrays in order and copies the range [from, to). */
public class ByteArrayUtil {

    public static byte[] concat(List<byte[]> parts) {
        int length = 0;
        // An empty list yields an empty array, and a null part throws NullPointerException here.
        for (byte[] part : parts) length += part.length;
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }

    public static byte[] subArray(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }
}
