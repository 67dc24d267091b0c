/*
 * Describes an update record: each Record combines descriptive text, ordering and timing numbers,
 * an optional Patch and Archive, an embedded ConfigBundle config and a CouponConfig coupon page.
 * Patch lists a version, changelog, download url, two checksums and three delivery flags. Archive
 * gives a url, a zip string, a size and a retry count. Fields are bound through FieldKey
 * annotations.
 */
package model;

import api.ApiResponse;
import serialization.FieldKey;

public class UpdateInfo extends ApiResponse<UpdateInfo.Record> {
    public static class Record {
        @FieldKey("")
        public String channel;
        @FieldKey("")
        public String region;
        @FieldKey("")
        public boolean b;
        /**
         * extra, meta and payload are typed as Object, so their shape is left to whoever reads
         * them.
         */
        @FieldKey("")
        public Object extra;
        @FieldKey("")
        public String group;
        @FieldKey("")
        public int level;
        @FieldKey("")
        public String title;
        @FieldKey("")
        public String subtitle;
        @FieldKey("")
        public String description;
        @FieldKey("")
        public String iconUrl;
        @FieldKey("")
        public Patch patch;
        @FieldKey("")
        public Archive archive;
        @FieldKey("")
        public int kind;
        @FieldKey("")
        public int priority;
        @FieldKey("")
        public float score;
        @FieldKey("")
        public int sortOrder;
        @FieldKey("")
        public String hash;
        @FieldKey("")
        public int flags;
        /**
         * Both times are stored as int, unlike CouponConfig's expiry, which is converted to
         * milliseconds as a long.
         */
        @FieldKey("")
        public int startTime;
        @FieldKey("")
        public int endTime;
        /**
         * Config is an inner class of ConfigBundle, so filling this field needs an enclosing
         * ConfigBundle instance.
         */
        @FieldKey("")
        public ConfigBundle.Config config;
        @FieldKey("")
        public Object meta;
        @FieldKey("")
        public String tag;
        @FieldKey("")
        public Object payload;
        @FieldKey("")
        public String label;
        /**
         * Starts as null, like lang below; a reader must check for null before calling merge on
         * it.
         */
        @FieldKey("")
        public CouponConfig.Coupons coupons = null;
        @FieldKey("")
        public String lang = null;
    }

    public static class Patch {
        @FieldKey("")
        public String ver;
        @FieldKey("")
        public String changelog;
        @FieldKey("")
        public String url;
        @FieldKey("")
        public String sha;
        @FieldKey("")
        public String md5;
        /**
         * The three boolean flags default to false.
         */
        @FieldKey("")
        public boolean forced;
        @FieldKey("")
        public boolean silent;
        @FieldKey("")
        public boolean wifiOnly;
    }

    public static class Archive {
        @FieldKey("")
        public String url;
        @FieldKey("")
        public String zip;
        @FieldKey("")
        public int size;
        @FieldKey("")
        public int retryCount;
    }
}
