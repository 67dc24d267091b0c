/*
 * Holds key strings as static final fields set by a method call. That means they are not
 * compile-time constants and are not inlined into other classes. Each one is decoded once, during
 * class initialization, and every reader then shares that string.
 */
package core;

// Preference keys, decoded when the class is loaded.
public class StorageKeys {

    public static final String URL_PREFIX_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String UID_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String MSG_ID_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String WSS_URL_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String APP_PAUSE_TIME_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String MM2_UID_LONG_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String MM2_UID_TOKEN_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public static final String MM2_WSS_URL_PREFIX_KEY = codec.StringDecoder.decode(new byte[]{}, "");
}
