package order;

import java.util.List;

/**
 * The user's subscriptions as the legacy order API reports them.
 */
public class SubscriptionList {
    public List<Subscription> subscriptions;

    public static class Subscription {
        public String productId;

        /** ms, server time */
        public long expireTime;
    }
}
