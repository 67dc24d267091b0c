/*
 * Models a coupon reply: Response wraps a Coupons page holding a coupon list, paging state and
 * numeric settings. Coupon checks its own expiry against TimeManager and compares equal by id
 * alone. Coupons.merge folds a second page into the current one. Unset numbers are marked by
 * sentinels (limit MIN_VALUE, ratio 0, negative threshold), so those fields are copied over only
 * when they are set.
 */
package model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;
import codec.StringDecoder;
import serialization.FieldKey;
import platform.TimeManager;

public class CouponConfig extends ApiResponse<CouponConfig.Response> {
    public class Coupon {
        @FieldKey("")
        public String id;
        @FieldKey("")
        public String name;
        @FieldKey("")
        public String code;
        @FieldKey("")
        public int count;
        @FieldKey("")
        public int expireSeconds;

        // An expiry of zero means the coupon never expires.
        public boolean isValid() {
            // Seconds become milliseconds before the comparison, e.g. expireSeconds 1700 gives
            // 1,700,000, which stays valid while getTimestamp returns less than 1,700,000.
            return expireSeconds == 0 || expireSeconds * 1000L > TimeManager.getInstance().getTimestamp();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Coupon coupon = (Coupon) o;
            // Only id counts. Name, code, count and expiry are ignored, and two coupons whose ids
            // are both null compare equal.
            return TextUtils.equals(coupon.id, id);
        }

        @Override
        public int hashCode() {
            // Kept in line with equals: a null id hashes to 0, and otherwise the id's own hash is
            // used.
            return id != null ? id.hashCode() : 0;
        }
    }

    public class Coupons {
        /**
         * Integer.MIN_VALUE marks a limit that merge treats as absent.
         */
        @FieldKey("")
        public int limit = Integer.MIN_VALUE;
        @FieldKey("")
        public float ratio = 0.0f;
        /**
         * Any negative value counts as unset; merge copies threshold only when other's is zero or
         * more.
         */
        @FieldKey("")
        public float threshold = -1.0f;
        @FieldKey("")
        public List<Coupon> coupons;
        @FieldKey("")
        public boolean hasMore;
        @FieldKey("")
        public String cursor;

        // Takes over the values that are set in other; the flag is read from json when one is given.
        public void merge(Coupons other, JSONObject json) {
            // A null list in other leaves the current list in place, while any non-null list, even
            // an empty one, replaces it.
            if (other.coupons != null) {
                this.coupons = other.coupons;
            }
            if (other.limit != Integer.MIN_VALUE) {
                this.limit = other.limit;
            }
            // A ratio of exactly zero in other is treated as absent, so merge never sets this
            // ratio to zero.
            if (other.ratio != 0.0f) {
                this.ratio = other.ratio;
            }
            if (json != null) {
                try {
                    // If the key is missing or not a boolean, JSONException is caught and hasMore
                    // keeps its current value; the threshold step below still runs.
                    boolean value = json.getBoolean(StringDecoder.decode(new byte[0], ""));
                    if (value != this.hasMore) {
                        this.hasMore = value;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!this.hasMore && other.hasMore != this.hasMore) {
                this.hasMore = other.hasMore;
            }
            if (other.threshold >= 0.0f) {
                this.threshold = other.threshold;
            }
        }
    }

    public class Response {
        @FieldKey("")
        public Coupons data;
    }
}
