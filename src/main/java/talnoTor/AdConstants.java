/*
 * Provides eight public string constants, each computed once when the class is first initialized
 * by passing a byte array and a string to talnoTor on KT3otBG_ledream_2. After that the values
 * stay fixed for the life of the class.
 */
package talnoTor;

public class AdConstants {
    public static final String BANNER;
    public static final String NATIVE;
    public static final String INTERSTITIAL;
    public static final String VIDEO;
    public static final String REQUEST;
    public static final String CLICK;
    public static final String IMPRESSION;
    public static final String REVENUE;

    static {
        // The assignments run in order inside this initializer. If talnoTor throws here, class
        // initialization fails, and every later use of AdConstants fails with it.
        BANNER = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        NATIVE = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        INTERSTITIAL = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        VIDEO = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        REQUEST = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        CLICK = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        IMPRESSION = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        REVENUE = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    }
}
