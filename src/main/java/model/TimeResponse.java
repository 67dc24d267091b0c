/*
 * Reply whose Data holds a single int time value.
 */
package model;

import api.ApiResponse;
import serialization.FieldKey;

public class TimeResponse extends ApiResponse<TimeResponse.Data> {

    public static class Data {
        @FieldKey("")
        public int time;
    }
}
