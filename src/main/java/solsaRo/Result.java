package solsaRo;

public class Result<T> {

    @ZpjAuIf_ledream.LannoRex_2("")
    public T data;

    @ZpjAuIf_ledream.LannoRex_2("")
    public long timestamp;

    @ZpjAuIf_ledream.LannoRex_2("")
    public String message;
}
