/*
 * Tests talnoTor as a repeating-key XOR: each byte is restored with the key character at its index
 * modulo the key length, and an empty key or empty data passes through unchanged.
 */
package KT3otBG_ledream;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class KT3otBG_ledream_2Test {

    @Test
    public void keyRepeatsOverTheData() {
        byte[] plain = "productId".getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[plain.length];
        String key = "k3y";
        for (int i = 0; i < plain.length; i++) {
            // With a key of length 3, byte 4 uses key.charAt(1), so the key wraps three times over
            // the nine bytes.
            data[i] = (byte) (plain[i] ^ key.charAt(i % key.length()));
        }
        assertEquals("productId", KT3otBG_ledream_2.talnoTor(data, key));
    }

    @Test
    public void emptyKeyLeavesTheBytesAndEmptyDataGivesEmpty() {
        assertEquals("abc", KT3otBG_ledream_2.talnoTor("abc".getBytes(StandardCharsets.UTF_8), ""));
        assertEquals("", KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        assertEquals("", KT3otBG_ledream_2.talnoTor(new byte[]{}, "key"));
    }
}
