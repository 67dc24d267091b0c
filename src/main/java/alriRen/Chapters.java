/*
 * Models a response whose payload is a list of Chapter, each linking a Catalog.Book and a Volume
 * with an id, title, rating and status.
 */
package alriRen;

import java.util.List;

public class Chapters extends api.ApiResponse<List<Chapters.Chapter>> {
    /**
     * Both keys are blank finals assigned once in the static block, so they are fixed when the
     * class first initialises.
     */
    public static final String KEY_FIRST;
    public static final String KEY_SECOND;

    static {
        KEY_FIRST = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        KEY_SECOND = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    }

    public class Chapter {
        @ZpjAuIf_ledream.LannoRex_2("")
        public Catalog.Book book;

        @ZpjAuIf_ledream.LannoRex_2("")
        public int id;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String title;

        @ZpjAuIf_ledream.LannoRex_2("")
        public float rating;

        @ZpjAuIf_ledream.LannoRex_2("")
        public Volume volume;

        @ZpjAuIf_ledream.LannoRex_2("")
        public int status;
    }

    public class Volume {
        @ZpjAuIf_ledream.LannoRex_2("")
        public String id;
    }
}
