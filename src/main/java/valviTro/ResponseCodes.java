/*
 * Holds response-code string constants that are assigned once in the static initializer.
 */
package valviTro;

public class ResponseCodes {
    public static final String RELOGIN_DELAY;
    public static final String CFC_MISMATCH;
    public static final String UPDATE_REQUIRED;

    static {
        RELOGIN_DELAY = "RELOGIN_DELAY";
        CFC_MISMATCH = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        UPDATE_REQUIRED = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    }
}
