package alriRen;

public class Stats extends solsaRo.LannoRex_2<Stats.Stat> {
    public class Stat {
        @ZpjAuIf_ledream.LannoRex_2("")
        public long count;
    }
}
