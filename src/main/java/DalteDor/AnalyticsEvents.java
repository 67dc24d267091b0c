/*
 * Defines analytics event-name constants, each computed once during class initialization by a call
 * to KT3otBG_ledream.KT3otBG_ledream_2.talnoTor with a byte array and a string. The names form two
 * parallel sets, one prefixed USER_ and one NEW_USER_, and each set has the same nine stages.
 * Those stages are launch, socket start and connect, handshake start and success, login start and
 * success, and two timing events. The class has only static fields and no methods, so callers read
 * the constants directly.
 */
package DalteDor;

/**
 * All fields are set in the static initializer on first access to the class, so an exception
 * thrown inside talnoTor surfaces as an initialization error when any constant is first read.
 */
public class AnalyticsEvents {
    /**
     * app launched
     */
    public static final String USER_LAUNCHER_APP = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    /**
     * The constants from here to USER_LOGIN_SUCCEED take no comments of their own; their names
     * follow the connect, handshake and login order.
     */
    public static final String USER_SOCKET_START = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String USER_SOCKET_CONNECTED = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String USER_HANDSHAKE_START = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String USER_HANDSHAKE_SUCCEED = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String USER_LOGIN_START = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String USER_LOGIN_SUCCEED = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    /**
     * socket连接成功耗时
     */
    public static final String USER_SOCKET_CONNECTED_TIME = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    /**
     * 首次登录成功耗时
     */
    public static final String USER_FIRST_LOGIN_SUCCEED_TIME = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");


    /**
     * app launched
     */
    public static final String NEW_USER_LAUNCHER_APP = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    /**
     * Each NEW_USER_ field matches the USER_ field with the same suffix one for one, so a stage
     * added to one set should be added to the other.
     */
    public static final String NEW_USER_SOCKET_START = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String NEW_USER_SOCKET_CONNECTED = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String NEW_USER_HANDSHAKE_START = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String NEW_USER_HANDSHAKE_SUCCEED = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String NEW_USER_LOGIN_START = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    public static final String NEW_USER_LOGIN_SUCCEED = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    /**
     * socket连接成功耗时
     */
    public static final String NEW_USER_SOCKET_CONNECTED_TIME = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},
            "");

    /**
     * 首次登录成功耗时
     */
    public static final String NEW_USER_FIRST_LOGIN_SUCCEED_TIME = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    /**
     * Computed the same way as the event names, so code comparing against it gets whatever
     * talnoTor returns rather than a literal.
     */
    public static final String EMPTY = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},
            "");
}
