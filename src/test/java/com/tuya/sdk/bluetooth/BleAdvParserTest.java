package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleAdvParserTest {

    private static final byte[] HEADER = ad(0x03, b(0xA2, 0x01));
    private static final byte[] TEXT = ascii("value-0123456789");
    private static final byte[] BINARY = b(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0xFF);
    private static final String BINARY_HEX = "000102030405060708090a0b0c0d0eff";

    @Test
    public void findsAdStructures() {
        byte[] record = cat(ad(0x01, b(0x06)), ad(0xFF, b(1, 2)), ad(0x09, ascii("n")), ad(0xFF, b(3)), b(0));
        assertArrayEquals(b(1, 2), BleAdvParser.findAdvData(0xFF, record));
        assertArrayEquals(b(1, 2, 3), BleAdvParser.findAllAdvData(0xFF, record));
        assertNull(BleAdvParser.findAdvData(0x16, record));
        assertNull(BleAdvParser.findAllAdvData(0x16, record));
        assertNull(BleAdvParser.findAdvData(0xFF, null));
        assertNull(BleAdvParser.findAllAdvData(0xFF, null));
        byte[] truncated = cat(ad(0xFF, b(1)), b(5, 0x16, 1));
        assertNull(BleAdvParser.findAdvData(0x16, truncated));
        assertNull(BleAdvParser.findAllAdvData(0xFF, truncated));
    }

    @Test
    public void checksHeaderAndPayload() {
        assertTrue(BleAdvParser.hasTuyaHeader(HEADER));
        assertTrue(BleAdvParser.hasTuyaHeader(ad(0x02, b(0xA2, 0x01))));
        assertFalse(BleAdvParser.hasTuyaHeader(ad(0x03, b(0x01, 0xA2))));
        assertFalse(BleAdvParser.hasTuyaHeader(ad(0xFF, b(0xA2, 0x01))));
        assertTrue(BleAdvParser.isValidPayload(ascii("F0")));
        assertFalse(BleAdvParser.isValidPayload(null));
        assertFalse(BleAdvParser.isValidPayload(b()));
        assertFalse(BleAdvParser.isValidPayload(b(0, 0, 0)));
        assertFalse(BleAdvParser.isValidPayload(ascii("FFFF")));
    }

    @Test
    public void rejectsUnknownOrMissingManufacturerData() {
        assertNull(scan(HEADER, ad(0xFF, b(0x34, 0x12), ascii("dev-0001"), TEXT)));
        assertNull(scan(HEADER, ad(0xFF, b(0x04))));
        assertNull(scan(HEADER));
    }

    @Test
    public void parsesMacBean() {
        byte[] uuid = b(0x11, 0x22, 0x33, 0x44, 0x55, 0xAA);
        BLEScanDevBean keyed = scan(ad(0xFF, b(0x84, 0x59), uuid, b(1), ascii("key0123456")));
        assertTrue(keyed.isSupport());
        assertEquals("key0123456", keyed.getId());
        assertEquals("aa5544332211", keyed.getValue());
        assertEquals(200, keyed.getRssiThreshold());
        assertEquals(101, keyed.getVersion());
        BLEScanDevBean plain = scan(ad(0xFF, b(0x04, 0x59), uuid, b(0), ascii("product01")));
        assertFalse(plain.isSupport());
        assertEquals("1122334455aa", plain.getValue());
        assertEquals(300, plain.getRssiThreshold());
        byte[] binaryId = b(1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertNotNull(scan(ad(0xFF, b(0x84, 0x59), uuid, b(0), binaryId)));
        assertNull(scan(ad(0xFF, b(0x04, 0x59), uuid, b(0), binaryId)));
        assertNull(scan(ad(0xFF, b(0x84, 0x59), uuid, b(0), ascii("FFFFFFFFF"))));
        assertNull(scan(ad(0xFF, b(0x84, 0x59), uuid, b(0), ascii("short"))));
    }

    @Test
    public void parsesSimpleBeans() {
        byte[] body = cat(ascii("dev-0001"), TEXT);
        BLEScanDevBean bean = scan(HEADER, ad(0xFF, b(0x82, 0x59), body));
        assertTrue(bean.isSupport());
        assertEquals("dev-0001", bean.getId());
        assertEquals("value-0123456789", bean.getValue());
        assertEquals(100, bean.getVersion());
        BLEScanDevBean sos = scan(HEADER, ad(0xFF, b(0x02, 0x69), body));
        assertFalse(sos.isSupport());
        assertEquals(102, sos.getVersion());
        assertEquals(102, scan(HEADER, ad(0xFF, b(0x82, 0x69), body)).getVersion());
        assertEquals(100, scan(HEADER, ad(0xFF, b(0x02, 0x59), body)).getVersion());
        assertNull(scan(ad(0xFF, b(0x82, 0x59), body)));
        assertNull(scan(ad(0xFF, b(0x82, 0x69), body)));
        assertNull(scan(HEADER, ad(0xFF, b(0x82, 0x59), ascii("dev-0001"))));
        assertNull(scan(HEADER, ad(0xFF, b(0x82, 0x59), new byte[8], TEXT)));
        byte[] binaryId = cat(b(1, 2, 3, 4, 5, 6, 7, 8), TEXT);
        assertNotNull(scan(HEADER, ad(0xFF, b(0x82, 0x59), binaryId)));
        assertNull(scan(HEADER, ad(0xFF, b(0x02, 0x59), binaryId)));
    }

    @Test
    public void parsesSecureBean() {
        byte[] id = ascii("sec-0001");
        BLEScanDevBean bean = scan(HEADER, ad(0xFF, b(0x59, 0x02, 0x80, 0x02), id, encrypt(id, TEXT)));
        assertTrue(bean.isSupport());
        assertEquals("sec-0001", bean.getId());
        assertEquals("value-0123456789", bean.getValue());
        assertEquals(200, bean.getVersion());
        assertNull(scan(ad(0xFF, b(0x59, 0x02, 0x80, 0x02), id, encrypt(id, TEXT))));
        assertNull(scan(HEADER, ad(0xFF, b(0x59, 0x02, 0x80, 0x03), id, encrypt(id, TEXT))));
        assertNull(scan(HEADER, ad(0xFF, b(0x59, 0x02, 0x80, 0x02), id, encrypt(ascii("other-id"), TEXT))));
        assertNull(scan(HEADER, ad(0xFF, b(0x59, 0x02, 0x80, 0x02), id, encrypt(id, TEXT), b(0))));
        byte[] all = ascii("FFFFFFFF");
        assertNull(scan(HEADER, ad(0xFF, b(0x59, 0x02, 0x80, 0x02), all, encrypt(all, TEXT))));
        byte[] binaryId = b(1, 2, 3, 4, 5, 6, 7, 8);
        assertNull(scan(HEADER, ad(0xFF, b(0x59, 0x02, 0x00, 0x02), binaryId, encrypt(binaryId, TEXT))));
    }

    @Test
    public void parsesKeyedBeanWithoutHeader() {
        BLEScanDevBean bean = keyed(b(0xD0, 0x07, 0, 0, 0x01, 0), 0x41, "uuid-001", TEXT);
        assertFalse(bean.isSupport());
        assertEquals("uuid-001", bean.getId());
        assertEquals("value-0123456789", bean.getValue());
        assertEquals(100, bean.getRssiThreshold());
        assertEquals(400, bean.getVersion());
        BLEScanDevBean encrypted = keyed(b(0xD0, 0x07, 4, 0, 0x04, 1), 0x49, "uuid\u0001002", BINARY);
        assertTrue(encrypted.isSupport());
        assertEquals(BINARY_HEX, encrypted.getValue());
        assertEquals(200, encrypted.getRssiThreshold());
        assertEquals(401, encrypted.getVersion());
        assertEquals(402, keyed(b(0xD0, 0x07, 0, 0, 0x09, 0), 0x41, "uuid-001", TEXT).getVersion());
        byte[] service = cat(b(0x41, 0, 1, 8), ascii("uuid-001"));
        BLEScanDevBean plain = scan(ad(0xFF, b(0xD0, 0x07, 0, 0, 0x01, 0), ascii("abc123")), ad(0x16, b(0x50, 0xFD), service));
        assertEquals(400, plain.getVersion());
        assertEquals("abc123", plain.getValue());
    }

    @Test
    public void rejectsKeyedBean() {
        assertNull(keyed(b(0xD0, 0x07, 1, 0, 0x01, 0), 0x41, "uuid-001", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 5, 0, 0x01, 0), 0x41, "uuid-001", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x00, 0), 0x41, "uuid-001", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x03, 0), 0x41, "uuid-001", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x01, 0), 0x40, "uuid-001", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x01, 0), 0x51, "uuid-001", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x01, 0), 0x41, "uuid-001", BINARY));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x01, 0), 0x41, "FFFFFFFF", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x01, 0), 0x41, "uuid\u0001002", TEXT));
        assertNull(keyed(b(0xD0, 0x07, 0, 0, 0x01, 0), 0x41, "uuid-01", TEXT));
        assertNull(scan(ad(0xFF, b(0xD0, 0x07, 0, 0, 0x01, 0), TEXT)));
        assertNull(scan(ad(0xFF, b(0xD0, 0x07, 0, 0, 0x01, 0, 1, 2, 3, 4, 5)), ad(0x16, b(0x50, 0xFD, 0x41, 0, 1, 8), ascii("uuid-001"))));
        assertNull(scan(ad(0xFF, b(0xD0, 0x07, 0, 0, 0x01))));
        assertNull(scan(ad(0xFF, b(0xD0, 0x07, 0, 0, 0x01, 0), TEXT), ad(0x16, b(0x50, 0xFD, 0x41))));
    }

    @Test
    public void parsesTypedBeanWithHeader() {
        BLEScanDevBean bean = typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x01, 0), b(0x50, 0xFD, 0), "type-001", TEXT);
        assertTrue(bean.isSupport());
        assertEquals("type-001", bean.getId());
        assertEquals("value-0123456789", bean.getValue());
        assertEquals(100, bean.getRssiThreshold());
        assertEquals(300, bean.getVersion());
        BLEScanDevBean encrypted = typed(b(0xD0, 0x07, 0x00, 3, 3, 0, 0x04, 0), b(0x50, 0xFD, 1), "type-0123456789a", BINARY);
        assertFalse(encrypted.isSupport());
        assertEquals("type-0123456789a", encrypted.getId());
        assertEquals(BINARY_HEX, encrypted.getValue());
        assertEquals(200, encrypted.getRssiThreshold());
        assertEquals(301, encrypted.getVersion());
        assertEquals(302, typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x09, 0), b(0x50, 0xFD, 0), "type-001", TEXT).getVersion());
    }

    @Test
    public void rejectsTypedBean() {
        byte[] service = b(0x50, 0xFD, 0);
        assertNull(typed(b(0xD0, 0x07, 0x80, 2, 0, 0, 0x01, 0), service, "type-001", TEXT));
        assertNull(typed(b(0xD0, 0x07, 0x80, 3, 1, 0, 0x01, 0), service, "type-001", TEXT));
        assertNull(typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x00, 0), service, "type-001", TEXT));
        assertNull(typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x11, 0), service, "type-001", TEXT));
        assertNull(typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x01, 0), b(0x50, 0xFD, 2), "type-001", TEXT));
        assertNull(typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x01, 0), service, "type-01", TEXT));
        assertNull(typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x01, 0), service, "type-001", BINARY));
        assertNull(typed(b(0xD0, 0x07, 0x80, 3, 0, 0, 0x01, 0), service, "FFFFFFFF", TEXT));
        assertNull(typed(b(0xD0, 0x07, 0x00, 3, 0, 0, 0x01, 0), service, "type\u0001001", TEXT));
        assertNull(scan(HEADER, ad(0xFF, b(0xD0, 0x07, 0x80, 3, 0, 0, 0x01, 0), TEXT)));
        assertNull(scan(HEADER, ad(0xFF, b(0xD0, 0x07, 0x80, 3, 0, 0, 0x01, 0), ascii("short"))));
    }

    private static BLEScanDevBean keyed(byte[] manufacturer, int mainVersion, String id, byte[] plain) {
        byte[] service = cat(b(mainVersion, 0, 1, id.length()), ascii(id));
        return scan(ad(0xFF, manufacturer, encrypt(service, plain)), ad(0x16, b(0x50, 0xFD), service));
    }

    private static BLEScanDevBean typed(byte[] manufacturer, byte[] service, String id, byte[] plain) {
        return scan(HEADER, ad(0xFF, manufacturer, encrypt(ascii(id), plain)), ad(0x16, service, ascii(id)));
    }

    private static BLEScanDevBean scan(byte[]... structures) {
        return BleAdvParser.parseScanResult("AA:BB:CC:DD:EE:FF", "ble", -60, cat(structures));
    }

    private static byte[] ad(int type, byte[]... payload) {
        byte[] data = cat(payload);
        return cat(b(data.length + 1, type), data);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    private static byte[] b(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return bytes;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** AES/CBC/NoPadding with key = iv = MD5(seed), as the parser derives it. */
    private static byte[] encrypt(byte[] seed, byte[] plain) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(seed);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(plain);
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }
}
