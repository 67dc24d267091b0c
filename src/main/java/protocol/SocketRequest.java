/*
 * Mutable holder for a long-connection request: a type string plus an extra string.
 */
package protocol;

/**
 * 长链接请求包
 */

public class SocketRequest {

    public String type;

    public String extra;
}
