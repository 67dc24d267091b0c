/*
 * Holds the event-name strings that label socket messages exchanged with the server; some are
 * plain literals, others are decoded from bytes by crypto.StringDecoder when the class
 * initializes.
 */
package protocol;

/**
 * 用于与后台通信的事件 请注意: C2S 客户端向服务器发送的请求 S2C 服务器向客户端发送的通知 请不要将两者搞混
 */
public class ServerEvents {

    /**
     * Not a compile-time constant: the value comes from a decode call at class initialization, so
     * unlike the literal constants here it cannot serve as a switch case label.
     */
    public static final String s2cEcho = crypto.StringDecoder.decode(new byte[]{},
            "");
    /**
     * 登录
     */
    public static final String s2cRegLogin = "s2cRegLogin";

    /**
     * Plain literal, so it can be used as a switch case label.
     */
    public static final String s2cInfo = "s2cInfo";
    /**
     * 从服务器收到心跳包
     */
    public static final String s2cHeartbeat = crypto.StringDecoder.decode(new byte[]{},
            "");

    public static final String s2cVerifyToken = crypto.StringDecoder.decode(new byte[]{},
            "");

    public static final String s2cIapVerifyToken = crypto.StringDecoder.decode(new byte[]{},
            "");
    /**
     * iap核销商品
     */
    public static final String s2cConsumeIapItem = crypto.StringDecoder.decode(new byte[]{},
            "");

    // ========================= 创建订单 ================================

    /**
     * 创建订单
     */
    public static final String c2sCreateOrder = "c2sCreateOrder";

    /**
     * 创建订单返回
     */
    public static final String s2cCreateOrder = crypto.StringDecoder.decode(new byte[]{},
            "");

    /**
     * The request name is a literal, while its matching response name below is decoded at runtime.
     */
    public static final String c2sGetOrder = "c2sGetOrder";

    public static final String s2cGetOrder = crypto.StringDecoder.decode(new byte[]{},
            "");

    public static final String s2cPushGiftCardInfo = crypto.StringDecoder.decode(new byte[]{},
            "");

    /**
     * Same split as the order pair: a literal request name with a decoded response name.
     */
    public static final String c2sGetPMaxConfig = "c2sGetPMaxConfig";

    public static final String s2cGetPMaxConfig = crypto.StringDecoder.decode(new byte[]{},
            "");

    /**
     * 更新订单状态
     */
    public static final String s2cUpdateOrderState = "s2cUpdateOrderState";


}
