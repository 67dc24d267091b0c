/*
 * Defines the catalog reply: an ApiResponse whose Result holds a status and a list of Sections,
 * each pairing an id, a ConfigBundle timer and a list of Tags.
 */
package model;

import java.util.List;

import api.ApiResponse;
import serialization.FieldKey;

public class CatalogResponse extends ApiResponse<CatalogResponse.Result> {
    public static class Section {
        @FieldKey("")
        public int id;
        /**
         * Timer is an inner class of ConfigBundle, so building one needs an enclosing ConfigBundle
         * instance.
         */
        @FieldKey("")
        public ConfigBundle.Timer info;
        @FieldKey("")
        public List<Tag> tags;
    }

    public static class Result {
        @FieldKey("")
        public int status;
        @FieldKey("")
        public List<Section> sections;
    }

    public static class Tag {
        @FieldKey("")
        public String name;
        @FieldKey("")
        public String key;
        @FieldKey("")
        public String code;
    }
}
