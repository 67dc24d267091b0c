package alriRen;

public class Tags extends solsaRo.LannoRex_2<Tags.Tag> {
    public class Tag {
    }
}
