/*
 * A server reply envelope: a result code, a payload of type T, a timestamp and a message.
 */
package api;

public class ApiResponse<T> {

    @ZpjAuIf_ledream.LannoRex_2("")
    public long code;

    @ZpjAuIf_ledream.LannoRex_2("")
    public T data;

    @ZpjAuIf_ledream.LannoRex_2("")
    public long timestamp;

    @ZpjAuIf_ledream.LannoRex_2("")
    public String message;
}
