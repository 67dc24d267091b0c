/*
 * Declares a response type whose payload, Stat, holds a single long count.
 */
package alriRen;

public class Stats extends api.ApiResponse<Stats.Stat> {
    public class Stat {
        @ZpjAuIf_ledream.LannoRex_2("")
        public long count;
    }
}
