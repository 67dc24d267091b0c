package analytics;

/**
 * An event about a product: its type and the sku it concerns.
 */
public class AnalyticsEvent {

    public String eventType;

    public String sku;
}
