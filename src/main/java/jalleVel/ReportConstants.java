/*
 * Holds the message code and string constants shared with ReportQueue; each string field is set
 * once, in the static block, from a talnoTor call.
 */
package jalleVel;

public class ReportConstants {
    /**
     * ReportQueue's handler calls flush for this code, and sendMessage removes any pending message
     * with it first, so a burst of enqueues collapses into one flush.
     */
    public static final int MSG_FLUSH = 1;

    public static final String REPORT_EVENTS_PATH;
    public static final String MSG_ID_PATH;
    public static final String USER_MSGID_PATH;
    public static final String USER_REPORT_PATH;
    public static final String EMPTY_A;
    public static final String EMPTY_B;

    static {
        REPORT_EVENTS_PATH = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        MSG_ID_PATH = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        USER_MSGID_PATH = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        USER_REPORT_PATH = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        EMPTY_A = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        EMPTY_B = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    }
}
