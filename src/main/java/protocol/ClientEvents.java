package protocol;

/**
 * 用于与后台通信的事件 请注意: C2S 客户端向服务器发送的请求 S2C 服务器向客户端发送的通知 请不要将两者搞混
 */
public class ClientEvents {

    public static final String c2sEcho = "c2sEcho";

}
