package config;

import java.util.Map;

/**
 * Decides which game events and user properties {@code analytics.EventReporter} reports. This app configures no
 * rule, so every event and property passes.
 */
public class EventFilter {
    private static final EventFilter INSTANCE = new EventFilter();

    public static EventFilter getInstance() {
        return INSTANCE;
    }

    private EventFilter() {
    }

    public boolean allowEvent(String event, Map<String, Object> properties) {
        return true;
    }

    public boolean allowProperty(String key, String property) {
        return true;
    }
}
