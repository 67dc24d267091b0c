package model;

import android.text.TextUtils;

import java.util.List;

/**
 * The user's orders and subscriptions as the game server keeps them.
 */
public class FanInfo {

    public List<FanEntry> entries;

    public static class FanEntry {
        /** the store product id */
        public String id;

        /** end of a subscription, s of server time */
        public long expireSeconds;

        /** the server's token of an in-app order */
        public String orderToken;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            return TextUtils.equals(((FanEntry) o).id, id);
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}
