/*
 * Reply whose Data pairs an int status with a single CouponConfig coupon.
 */
package model;

import api.ApiResponse;
import serialization.FieldKey;

public class CouponResponse extends ApiResponse<CouponResponse.Data> {
    public static class Data {
        @FieldKey("")
        public int status;
        /**
         * Coupon is an inner class, so each instance needs an enclosing CouponConfig.
         */
        @FieldKey("")
        public CouponConfig.Coupon coupon;
    }
}
