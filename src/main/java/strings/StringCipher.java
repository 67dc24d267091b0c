/*
 * Decrypts a byte array with a string key by delegating to talnoTor.
 */
package strings;

public class StringCipher {

    public static String decrypt(byte[] data, String key) {
        return KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(data, key);
    }
}
