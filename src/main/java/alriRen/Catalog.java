/*
 * Models a catalog response whose payload, Groups, holds featured and recent lists of Section plus
 * a list of Book. A Section points to an Author. A Book carries sections, a parent and a type, and
 * it has both a list of Rating entries and its own single float rating. Every nested class is an
 * inner class, so each instance needs an enclosing Catalog.
 */
package alriRen;

import java.util.List;

public class Catalog extends api.ApiResponse<Catalog.Groups> {

    public class Book {
        @ZpjAuIf_ledream.LannoRex_2("")
        public List<XtdyeQJ_ledream.CzFeVC8_ledream_2.talnoTor_2> sections;

        @ZpjAuIf_ledream.LannoRex_2("")
        public int id;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String title;

        @ZpjAuIf_ledream.LannoRex_2("")
        public XtdyeQJ_ledream.KT3otBG_ledream_2.KRk3rzq_ledream_2 parent;

        /**
         * Holds scores by type: each Rating pairs a type string with a score, kept apart from the
         * single rating field below.
         */
        @ZpjAuIf_ledream.LannoRex_2("")
        public List<Rating> ratings;

        @ZpjAuIf_ledream.LannoRex_2("")
        public float rating;

        @ZpjAuIf_ledream.LannoRex_2("")
        public int type;
    }

    public class Rating {
        @ZpjAuIf_ledream.LannoRex_2("")
        public String type;

        @ZpjAuIf_ledream.LannoRex_2("")
        public float score;
    }

    public class Media {
        @ZpjAuIf_ledream.LannoRex_2("")
        public String thumbnail;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String name;

        @ZpjAuIf_ledream.LannoRex_2("")
        public String cover;
    }

    public class Stamp {
        @ZpjAuIf_ledream.LannoRex_2("")
        public long updatedAt;

        @ZpjAuIf_ledream.LannoRex_2("")
        public int index;
    }

    public class Author {
        @ZpjAuIf_ledream.LannoRex_2("")
        public String name;
    }

    public class Section {
        @ZpjAuIf_ledream.LannoRex_2("")
        public long id;

        @ZpjAuIf_ledream.LannoRex_2("")
        public Catalog.Author author;
    }

    public class Groups {
        @ZpjAuIf_ledream.LannoRex_2("")
        public List<Section> featured;

        @ZpjAuIf_ledream.LannoRex_2("")
        public List<Section> recent;

        @ZpjAuIf_ledream.LannoRex_2("")
        public List<Book> books;
    }
}
