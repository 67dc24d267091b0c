/*
 * Long-connection response packet: the Message fields plus one extra string.
 */
package protocol;

/**
 * 长连接请求返回包结构
 */

public class SocketResponse extends Message<Object> {

    public String extra;

}
