/*
 * Sends records to EventReporter through a single instance that is created lazily on first use.
 */
package sdk;

import java.util.HashMap;
import java.util.Map;

import analytics.EventReporter;

/**
 * Reports a record of the given type to the event backend.
 */
public class RecordTracker {
    private static RecordTracker instance;

    public static RecordTracker getInstance() {
        if (instance == null) {
            instance = new RecordTracker();
        }
        return instance;
    }

    /**
     * Uses type as the event name and passes the three values as properties. For example,
     * trackRecord("share", true, "p", "c") logs "share" with {link=true, payload=p, content=c}.
     */
    public void trackRecord(String type, boolean link, String payload, String content) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("link", link);
        properties.put("payload", payload);
        properties.put("content", content);
        EventReporter.logEvent(type, properties);
    }
}
