/*
 * Reply whose Data holds a list of Entry records, each joining an int position to an int id.
 */
package model;

import java.util.List;

import api.ApiResponse;
import serialization.FieldKey;

public class ItemGroupResponse extends ApiResponse<ItemGroupResponse.Data> {
    public static class Data {
        @FieldKey("")
        public List<Entry> entries;
    }

    public static class Entry {
        @FieldKey("")
        public int position;
        @FieldKey("")
        public int id;
    }
}
