/*
 * Checks request signing against reference values computed here. AesHelper.MD5Hash must equal the
 * lowercase hex MD5 of the call's fields joined by the separator. The sign must encrypt and
 * decrypt back under the password. DESTools must sign and encrypt a parameter map as query text
 * sorted by key. Both tests use md5Hex as their reference digest.
 */
package com.belrotec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The API's signing: the TOKEN2 sign header and the DES parameter sign/encryption, as the server checks them. */
public class SigningTest {

    /**
     * Hashes the UTF-8 bytes and writes each digest byte as two lowercase hex digits. The mask
     * brings each byte into 0..255, and %02x zero-pads it, so 0x05 prints as 05.
     */
    static String md5Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    @Test
    public void signHeaderDecryptsWithThePasswordToTheHashOfTheCallOnly() throws Exception {
        // The fields are joined in argument order with "|". A change to any one field, here only
        // the method name, must change the hash, so a sign fits a single API call.
        String hash = AesHelper.MD5Hash("appuser", "secret", "APPSPCartApi", "AddToCart", "20240501100000", "g-1", "|");
        assertEquals(md5Hex("appuser|secret|APPSPCartApi|AddToCart|20240501100000|g-1"), hash);
        assertNotEquals(hash, AesHelper.MD5Hash("appuser", "secret", "APPSPCartApi", "RemoveCart", "20240501100000", "g-1", "|"));

        // The sign is the hash encrypted under the password. Decrypting with another password, or
        // decrypting text that is not Base64, must give null rather than throw.
        String sign = AesHelper.encrypt(hash, "secret");
        assertEquals(hash, AesHelper.decrypt(sign, "secret"));
        assertNull(AesHelper.decrypt(sign, "other"));
        assertNull(AesHelper.decrypt("not base64 at all", "secret"));
    }

    @Test
    public void desSignAndEncryptionTakeTheParametersSortedByKey() throws Exception {
        // The same entries go into an insertion-ordered map and into a hash-ordered map, so equal
        // signs show that the result does not depend on map order.
        Map<String, String> a = new LinkedHashMap<>();
        a.put("qty", "2");
        a.put("cuscode", "M0001");
        a.put("remark", null);
        Map<String, String> b = new HashMap<>();
        b.put("remark", null);
        b.put("cuscode", "M0001");
        b.put("qty", "2");
        // This is the expected canonical text: keys sorted (cuscode, qty, remark), pairs joined by
        // & and =, and a null value written empty, as in remark=.
        String text = "cuscode=M0001&qty=2&remark=";
        // The sign is the MD5 of that text with DESTools.KEY appended directly, with no separator.
        assertEquals(md5Hex(text + DESTools.KEY), DESTools.encryptMap2MD5(a));
        assertEquals(DESTools.encryptMap2MD5(a), DESTools.encryptMap2MD5(b));

        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // The reference DES key is the first 8 bytes of the MD5 of KEY, as DES takes an 8-byte
        // key. encryptMap must be Base64 of DES/ECB/PKCS5 over the same canonical text.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(DESTools.KEY.getBytes(StandardCharsets.UTF_8)), 8);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
        assertEquals(text, new String(c.doFinal(Base64.getDecoder().decode(DESTools.encryptMap(a))), StandardCharsets.UTF_8));
    }
}
