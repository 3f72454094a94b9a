/*
 * Turns a BLE scan record into a BLEScanDevBean, or null when any check fails. parseScanResult
 * takes the manufacturer-specific AD structure, reads its first two bytes as a little-endian ID
 * and routes to one of five parsers. Each parser reads a fixed byte layout through a ByteBuffer,
 * validates flags and identifiers, and fills the supplied bean with setBLEDevBeanInfo. findAdvData
 * walks the length/type/value AD structures and is reused for service UUID and service data
 * lookups. isValidPayload is the shared final check on identifier bytes. No state is kept between
 * calls.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless entry point: turns raw advertisement bytes into a device bean.
 * Each variant has its own wire-level parse/verify logic;
 * the orchestrator here just routes by the little-endian manufacturer ID.
 */
public class BleAdvParser {

    /**
     * Walks the AD structures in {@code advData} and returns the first payload whose
     * AD-type matches {@code adType}, or {@code null} if no such entry exists.
     */
    public static byte[] findAdvData(int adType, byte[] advData) {
        // A null record yields null rather than an exception.
        if (advData == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(advData);
        try {
            // Each AD structure is a length byte, a type byte and length-1 value bytes; a length
            // of 0 ends the walk, and masking with 0xff keeps lengths above 127 positive.
            int len = buffer.get() & 0xff;
            while (len > 0) {
                int structType = buffer.get() & 0xff;
                // The array is sized before the type test so a non-matching value can be skipped
                // by reading into it.
                byte[] structVal = new byte[len - 1];
                if (structType == adType) {
                    buffer.get(structVal);
                    return structVal;
                }
                buffer.get(structVal);
                // Example: {0x02,0x01,0x06,0x03,0xFF,0xAA,0xBB,0x00} with adType 0xFF reads length
                // 2 and type 0x01, skips one byte, then reads length 3 and type 0xFF and returns
                // {0xAA,0xBB}.
                len = buffer.get() & 0xff;
            }
        } catch (BufferUnderflowException e) {
            // A length that points past the end, or bytes that run out before a zero length,
            // throws underflow and gives null unless a match was already returned.
            return null;
        }
        return null;
    }

    /**
     * Collects the payload of every AD structure whose type matches {@code adType},
     * merges them via {@link ByteArrayUtil#concat(List)}, or returns {@code null} if none
     * matched.
     */
    public static byte[] findAllAdvData(int adType, byte[] advData) {
        if (advData == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(advData);
        // Matches are kept in record order for concat.
        List<byte[]> buf = new ArrayList<>();
        try {
            int len = buffer.get() & 0xff;
            while (len > 0) {
                int structType = buffer.get() & 0xff;
                byte[] structVal = new byte[len - 1];
                if (structType == adType) {
                    buffer.get(structVal);
                    buf.add(structVal);
                } else {
                    buffer.get(structVal);
                }
                len = buffer.get() & 0xff;
            }
            if (buf.size() > 0) {
                return ByteArrayUtil.concat(buf);
            }
        } catch (BufferUnderflowException e) {
            // Underflow here returns null even if matches were already collected.
            return null;
        }
        return null;
    }

    public static BLEScanDevBean parseScanResult(String mac, String bleName, int rssi, byte[] scanRecord) {
        // 0xFF is the manufacturer-specific data AD type; at least two bytes are needed to form
        // the ID.
        byte[] bytes = findAdvData(0xFF, scanRecord);
        if (bytes == null || bytes.length < 2) {
            return null;
        }
        // Little-endian: bytes starting {0x02,0x59} give 0x5902.
        int manufactureID = ((bytes[1] & 0xff) << 8) | (bytes[0] & 0xff);
        BLEScanDevBean bleScanDevBean = new BLEScanDevBean(mac, bleName, rssi, scanRecord);

        // The two IDs in each pair differ only in bit 7 of byte 0, which the parsers read as their
        // support flag.
        if (manufactureID == 0x5904 || manufactureID == 0x5984) {
            return parseMacBean(bleScanDevBean, bytes);
        } else if (manufactureID == 0x5902 || manufactureID == 0x5982) {
            // The header check runs before the length check, so a missing header gives null for
            // any length.
            if (!hasTuyaHeader(scanRecord)) {
                return null;
            }
            // 26 bytes = 2 ID + 8 id + 16 cipher; a shorter payload falls through to the final
            // null.
            if (bytes.length >= 26) {
                return parseSimpleBean(bleScanDevBean, bytes, false);
            }
        } else if (manufactureID == 0x6902 || manufactureID == 0x6982) {
            if (!hasTuyaHeader(scanRecord)) {
                return null;
            }
            if (bytes.length >= 26) {
                return parseSimpleBean(bleScanDevBean, bytes, true);
            }
        } else if (manufactureID == 0x0259) {
            if (!hasTuyaHeader(scanRecord)) {
                return null;
            }
            // Exactly 28 bytes are required; any other length falls through to null.
            if (bytes.length == 28) {
                return parseSecureBean(bleScanDevBean, bytes);
            }
        } else if (manufactureID != 0x07D0) {
            return null;
        } else if (!hasTuyaHeader(scanRecord)) {
            return parseKeyedBean(bleScanDevBean, bytes, scanRecord);
        } else {
            return parseTypedBean(bleScanDevBean, bytes, scanRecord);
        }
        // Reached when a known ID passes its header check but fails its length check.
        return null;
    }

    public static boolean hasTuyaHeader(byte[] scanRecord) {
        // AD types 0x02 and 0x03 are the incomplete and complete 16-bit service UUID lists; 0x02
        // is tried first and only one entry is checked.
        byte[] headVData = findAdvData(0x02, scanRecord);
        if (headVData == null) {
            headVData = findAdvData(0x03, scanRecord);
        }
        if (headVData != null && ByteValueReader.readInt(headVData) == 0x01A2) {
            return true;
        }
        return false;
    }

    public static BLEScanDevBean parseSecureBean(BLEScanDevBean bean, byte[] manufactureData) {
        byte[] head = new byte[2];
        byte[] mac = new byte[8];
        byte[] cipher = new byte[16];

        ByteBuffer bytebuffer = ByteBuffer.wrap(manufactureData);
        // Layout is 2 head + 1 flags + 1 mode + 8 id + 16 cipher = 28, matching the exact length
        // required by the caller.
        bytebuffer.get(head);

        byte isBind = bytebuffer.get();
        // Bit 7 of the third byte; the mask after the signed shift keeps the result 0 or 1.
        boolean support = ((isBind >> 7) & 0x1) == 1;
        int flag = bytebuffer.get() & 0xff;
        // Only mode 0x02 is accepted, and it is stored in the bean.
        if (flag != 0x02) {
            return null;
        }

        bytebuffer.get(mac);
        bytebuffer.get(cipher);

        // The key is derived from the 8 id bytes, and the same derived array is passed as both
        // first arguments to decrypt.
        byte[] reversed = KeyDeriver.deriveKey(mac);
        byte[] hash = CryptoUtil.decrypt(reversed, reversed, cipher);
        // The decrypted block must pass DataCheck.check or the advertisement is dropped.
        if (!DataCheck.check(hash)) {
            return null;
        }

        if (!isValidPayload(mac)) {
            return null;
        }

        // With the support bit clear the id must also pass DataCheck.check; with it set only
        // isValidPayload applies.
        if (!support && !DataCheck.check(mac)) {
            return null;
        }

        bean.setBLEDevBeanInfo(
                support,
                flag,
                DataCheck.toText(mac),
                mac,
                DataCheck.toText(hash),
                100,
                200);

        return bean;
    }

    public static BLEScanDevBean parseMacBean(BLEScanDevBean bleScanDevBean, byte[] bytes) {
        // 18 = 2 version + 6 uuid + 1 bind byte + at least 9 productId bytes.
        if (bytes == null || bytes.length < 18) {
            return null;
        }

        byte[] bleVer = new byte[2];
        byte[] uuid = new byte[6];
        // productId takes every remaining byte, e.g. an 18-byte payload gives 9.
        byte[] productId = new byte[bytes.length - 2 - 6 - 1];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.get(bleVer);
        byteBuffer.get(uuid);
        int isBind = byteBuffer.get() & 0xff;
        // A bind byte of exactly 1 gives 200; any other value gives 300.
        int rssiThreshold = isBind == 1 ? 200 : 300;
        byteBuffer.get(productId);

        // bleVer is the ID pair itself, so support is decided by comparing its readInt value with
        // 0x5984.
        boolean support = AdvFieldReader.readInt(bleVer) == 0x5984;
        String id = AdvFieldReader.toMacAddress(uuid);
        String pid = AdvFieldReader.toText(productId);
        // Colons are stripped and the text lowercased; a null id passes through unchanged.
        id = !(id == null) ? id.replace(":", "").toLowerCase() : id;
        boolean isUuid = pid.startsWith("key");

        // Reverses the order of byte pairs, e.g. "a1b2c3d4e5f6" becomes "f6e5d4c3b2a1"; the
        // 12-character check keeps every charAt in range.
        if (isUuid && !TextUtils.isEmpty(id) && id.length() == 12) {
            StringBuilder uuidStr = new StringBuilder();
            List<char[]> charArrayList = new ArrayList<>(6);
            for (int i = 0; i < 12; i += 2) {
                char[] cs = {id.charAt(i), id.charAt(i + 1)};
                charArrayList.add(cs);
            }
            for (int i = 5; i >= 0; i--) {
                uuidStr.append(charArrayList.get(i));
            }
            id = uuidStr.toString();
        }

        if (!isValidPayload(productId)) {
            return null;
        }

        if (!support && !DataCheck.check(productId)) {
            return null;
        }

        // The same id string fills two fields of the bean.
        bleScanDevBean.setBLEDevBeanInfo(
                support,
                false,
                1,
                pid,
                productId,
                id,
                id,
                false,
                isUuid,
                rssiThreshold,
                101);

        return bleScanDevBean;
    }

    public static BLEScanDevBean parseKeyedBean(BLEScanDevBean bleScanDevBean, byte[] bytes, byte[] manufactureData) {
        // 6 = 2 version + 1 security mode + 2 flag bytes + 1 flag byte read below.
        if (bytes == null || bytes.length < 6) {
            return null;
        }
        byte[] version = new byte[2];
        byte[] manufactureBytes = new byte[2];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.get(version);
        int secMode = byteBuffer.get() & 0xff;
        byteBuffer.get(manufactureBytes);

        // Modes 1 to 3 are rejected; only 0 and 4 reach the flag byte, and any other mode returns
        // null.
        if (secMode == 0x01) {
            return null;
        } else if (secMode == 0x02) {
            return null;
        } else if (secMode == 0x03) {
            return null;
        }

        boolean isEncry = false;
        if (secMode == 0x00 || secMode == 0x04) {
            int flag = byteBuffer.get() & 0xff;
            // Bit 0 selects text decoding of the decrypted block instead of a checked hex string.
            isEncry = (flag & 0x01) == 0x01;
        } else {
            return null;
        }

        // The second manufacture byte is a bit field: bits 0x20, 0x10 and 0x02 reject, while 0x01,
        // 0x04 and 0x08 choose the version.
        int lastByte = manufactureBytes[1] & 0xff;

        int rssiThreshold = 100;
        int beanVersion;

        boolean isOkCast = (lastByte & 0x20) > 0;

        boolean isOkCast2 = (lastByte & 0x10) > 0;

        boolean isUuid = (lastByte & 0x02) > 0;

        boolean flagRes =
                (lastByte & 0x01) == 0x01;
        boolean isBind =
                (lastByte & 0x04) > 0;
        boolean isSupport0x05 =
                (lastByte & 0x08) > 0;
        if (isOkCast || isOkCast2 || isUuid) {
            return null;
        }

        boolean isOta = isSupport0x05;

        // Examples: 0x01 gives 400; 0x05 or 0x09 gives 402; 0x04 or 0x08 gives 401 with threshold
        // 200; 0x00 returns null.
        if (flagRes) {
            if (!isBind && !isSupport0x05) {
                beanVersion = 400;
            } else {
                beanVersion = 402;
            }
        } else if (isBind || isSupport0x05) {
            rssiThreshold = 200;
            beanVersion = 401;
        } else {
            return null;
        }

        int restLen = byteBuffer.remaining();
        // The bytes left after the flag byte must be 16 (decrypted below) or 6 (stored as hex).
        boolean isSupport = restLen == 0x10 || restLen == 0x06;
        if (!isSupport) {
            return null;
        }
        String valueStr;
        String rawValueStr;

        byte[] cipherT = new byte[byteBuffer.remaining()];
        boolean isCipher = byteBuffer.remaining() == 0x10;
        byteBuffer.get(cipherT);
        // 0x16 is the service data AD type; 4 bytes are needed for the UUID and the two version
        // bytes.
        byte[] keyStorage = findAdvData(0x16, manufactureData);
        if (keyStorage == null || keyStorage.length < 4) {
            return null;
        }
        ByteBuffer serviceBuffer = ByteBuffer.wrap(keyStorage);
        byte[] serviceUUID = new byte[2];
        serviceBuffer.get(serviceUUID);
        byte[] versionBytes = new byte[2];
        serviceBuffer.get(versionBytes);

        // Example: version byte 0x41 gives major 4 with power save set and sos and sleep clear,
        // which passes; only major 4 with power save set is accepted.
        int mainVersion = versionBytes[0] & 0xff;

        byte subVersion = versionBytes[1];
        boolean isPowerSave = (mainVersion & 0x01) == 0x01;
        boolean sos = (mainVersion >> 2 & 0x01) == 0x01;
        boolean isSleep =
                ((mainVersion >> 3) & 0x01) == 0x01;
        int majorVersion = mainVersion >> 4 & 0x0F;

        if (majorVersion != 4) {
            return null;
        }
        if (!isPowerSave) {
            return null;
        }

        boolean isBound = false;
        byte[] deviceUUid = null;
        try {
            // At least 10 bytes must follow the 4-byte header: a bound flag, a length, then that
            // many id bytes; with fewer, deviceUUid stays null and the scan is rejected.
            if (serviceBuffer.remaining() >= 10) {
                int boundFlag = serviceBuffer.get() & 0xff;
                isBound =
                        boundFlag == 1;

                int len = serviceBuffer.get() & 0xff;
                deviceUUid = new byte[len];
                serviceBuffer.get(deviceUUid);
            }
        } catch (Exception e) {
            // If the length byte exceeds what remains, ByteBuffer.get throws before copying,
            // leaving deviceUUid all zeros, which isValidPayload then rejects.
            e.printStackTrace();
        }

        if (deviceUUid == null) {
            return null;
        }

        if (isCipher) {
            // Key material is cut from the service data with subArray bounds 2 and its length,
            // past the two service UUID bytes.
            byte[] restData = ByteArrayUtil.subArray(
                    keyStorage,
                    2,
                    keyStorage.length
            );
            byte[] keyBytes
                    = KeyDeriver.deriveKey(restData);
            byte[] cipherData =
                    CryptoUtil.decrypt(
                            keyBytes,
                            keyBytes,
                            cipherT);
            // Plain results must pass DataCheck.check; encrypted ones are decoded as text without
            // that check.
            if (!isEncry) {
                if (!DataCheck.check(cipherData)) {
                    return null;
                }
            }

            valueStr = isEncry
                    ? TextDecoder.decode(cipherData)
                    : DataCheck.toText(cipherData);
            // The raw value stays empty on the cipher path; the 6-byte path stores the same hex in
            // both fields.
            rawValueStr = "";
        } else {
            String hexStr = DataCheck.toText(cipherT);
            valueStr = hexStr;
            rawValueStr = hexStr;
        }

        if (!isValidPayload(deviceUUid)) {
            return null;
        }
        // The sleep bit takes the place of the support flag used by the other parsers.
        if (!isSleep && !DataCheck.check(deviceUUid)) {
            return null;
        }

        bleScanDevBean.setBLEDevBeanInfo(
                isSleep,
                sos,
                majorVersion,
                DataCheck.toText(deviceUUid),
                deviceUUid,
                valueStr,
                rawValueStr,
                isOta,
                isBound,
                rssiThreshold,
                beanVersion
        );

        return bleScanDevBean;
    }

    public static BLEScanDevBean parseSimpleBean(BLEScanDevBean bean, byte[] manufactureData, boolean sos) {
        if (manufactureData == null || manufactureData.length < 26) {
            return null;
        }

        // Bit 7 of byte 0, the low byte of the ID.
        boolean isSupport = ((manufactureData[0] >> 7) & 0x1) == 1;

        byte[] head = new byte[2];
        byte[] mac = new byte[8];
        byte[] cipher = new byte[16];

        ByteBuffer bytebuffer = ByteBuffer.wrap(manufactureData);
        bytebuffer.get(head);
        bytebuffer.get(mac);
        // The cipher bytes are stored as text without decryption.
        bytebuffer.get(cipher);

        if (!isValidPayload(mac)) {
            return null;
        }

        if (!isSupport && !DataCheck.check(mac)) {
            return null;
        }

        // The last argument is 102 for the 0x69xx IDs and 100 for the 0x59xx IDs.
        bean.setBLEDevBeanInfo(
                isSupport,
                1,
                DataCheck.toText(mac),
                mac,
                DataCheck.toText(cipher),
                100,
                sos ? 102 : 100);

        return bean;
    }

    public static BLEScanDevBean parseTypedBean(BLEScanDevBean bean, byte[] bytes, byte[] manufactureData) {
        // 24 = 2 version + 1 flags + 1 mode + 1 subtype + 2 flag bytes + 1 flag + 16 cipher.
        if (bytes == null || bytes.length < 24) {
            return null;
        }
        byte[] versionBytes = new byte[2];
        byte[] manufactureBytes = new byte[2];
        ByteBuffer bytebuffer = ByteBuffer.wrap(bytes);
        bytebuffer.get(versionBytes);

        byte lastByte = bytebuffer.get();
        // Bit 7 gives support and bit 1 gives bind.
        boolean support = ((lastByte >> 7) & 1) == 1;
        boolean isBind = ((lastByte >> 1) & 1) == 1;
        int secMode = bytebuffer.get() & 0xff;
        // Only security mode 3 is parsed; every other mode returns null.
        if (secMode == 0x03) {
            int subType = bytebuffer.get() & 0xff;
            bytebuffer.get(manufactureBytes);
            // The flag byte is read only to advance to the cipher.
            byte flag = bytebuffer.get();
            if (subType != 0x00 && subType != 0x03) {
                return null;
            } else {
                // Subtype 3 decodes the decrypted block as text; subtype 0 requires it to pass
                // DataCheck.check.
                boolean isEncry = subType == 0x03;

                byte[] cipherT = new byte[16];

                bytebuffer.get(cipherT);

                int manufactureFlags = manufactureBytes[1] & 0xff;
                // Same bit layout as the keyed parser, giving versions 300, 301 or 302 with the
                // same threshold rule.
                if ((manufactureFlags & 0x20) > 0 || (manufactureFlags & 0x10) > 0 || (manufactureFlags & 0x02) > 0) {
                    return null;
                }
                boolean flagRes =
                        (manufactureFlags & 0x01) == 0x01;
                boolean isOta = (manufactureFlags & 0x08) > 0;
                int rssiThreshold = 100;
                int version;
                if (flagRes) {
                    if (!((manufactureFlags & 0x04) > 0) && !((manufactureFlags & 0x08) > 0)) {
                        version = 300;
                    } else {
                        version = 302;
                    }
                } else if ((manufactureFlags & 0x04) > 0 || (manufactureFlags & 0x08) > 0) {
                    rssiThreshold = 200;
                    version = 301;
                } else {
                    return null;
                }

                byte[] serviceData = findAdvData(0x16, manufactureData);
                if (serviceData == null) {
                    return null;
                }
                // Service data is 2 UUID bytes + 1 type byte + key, so length+1 of 12 means an
                // 8-byte key and 20 means a 16-byte key.
                int len = serviceData.length + 1;
                byte[] key = null;
                if (len == 12) {
                    key = new byte[8];
                } else if (len == 20) {
                    key = new byte[16];
                } else {
                    return null;
                }
                ByteBuffer serviceBuffer = ByteBuffer.wrap(serviceData);
                byte[] serviceUUID = new byte[2];
                serviceBuffer.get(serviceUUID);
                int typeP = serviceBuffer.get() & 0xff;

                serviceBuffer.get(key);

                boolean isSupport0x04 = false;
                // Type 0 or 1 sets isSupport0x04; any other value returns null.
                if (typeP == 0x00) {
                    isSupport0x04 = false;
                } else if (typeP == 0x01) {
                    isSupport0x04 = true;
                } else {
                    return null;
                }
                byte[] keyBytes
                        = KeyDeriver.deriveKey(key);

                byte[] cipherData =
                        CryptoUtil.decrypt(
                                keyBytes,
                                keyBytes,
                                cipherT);
                if (!isEncry) {
                    if (!DataCheck.check(cipherData)) {
                        return null;
                    }
                }

                String valueStr = isEncry
                        ? TextDecoder.decode(cipherData)
                        : DataCheck.toText(cipherData);

                // The key bytes also serve as the device id, so they get the same validity checks.
                if (!isValidPayload(key)) {
                    return null;
                }

                if (!support && !DataCheck.check(key)) {
                    return null;
                }

                bean.setBLEDevBeanInfo(
                        support,
                        isBind,
                        secMode,
                        DataCheck.toText(key),
                        key,
                        valueStr,
                        "",
                        isOta,
                        isSupport0x04,
                        rssiThreshold,
                        version
                );
                return bean;
            }
        } else {
            return null;
        }
    }

    public static boolean isValidPayload(byte[] payload) {
        // Null or empty payloads are invalid.
        if (payload == null || payload.length == 0) {
            return false;
        }

        byte[] zeroArr = new byte[payload.length];
        byte[] fArr = new byte[payload.length];
        Arrays.fill(zeroArr, (byte) 0x00);
        Arrays.fill(fArr, (byte) 0x46);
        // Only arrays made entirely of 0x00 or entirely of 0x46 are rejected, e.g. {0x46,0x46}
        // gives false and {0x46,0x00} gives true.
        return !Arrays.equals(payload, zeroArr) && !Arrays.equals(payload, fArr);
    }
}
