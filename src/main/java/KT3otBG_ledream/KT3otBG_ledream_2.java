/*
 * Decodes a byte array into text: each byte of a copy is XORed with the key's characters in turn,
 * cycling through the key, and the result is read as UTF-8.
 */
package KT3otBG_ledream;

import java.nio.charset.StandardCharsets;

public class KT3otBG_ledream_2 {

    public static String talnoTor(byte[] data, String key) {
        // The caller's array is cloned, so it stays unchanged.
        byte[] out = data.clone();
        // An empty key would make i % 0 throw, so the copy is decoded as it is.
        if (!key.isEmpty()) {
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) (out[i] ^ key.charAt(i % key.length()));
            }
        }
        return new String(out, StandardCharsets.UTF_8);
    }
}
