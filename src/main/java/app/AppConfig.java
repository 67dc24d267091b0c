package app;

/**
 * Settings of the Play billing client.
 */
public class AppConfig {

    /** Event type of a completed purchase ({@link analytics.AnalyticsEvent#eventType}). */
    public static String purchaseEventType = "purchase";
}
