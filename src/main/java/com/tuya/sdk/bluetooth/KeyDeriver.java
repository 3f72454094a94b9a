package com.tuya.sdk.bluetooth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Derives the 16-byte AES key of an advertisement as the MD5 digest of the given id bytes. */
public class KeyDeriver {

    public static byte[] deriveKey(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
