// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): only the members this project calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps what it is given in public static fields a test can read; {@link #reset()} clears them. */
public final class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public enum PageMode {
        AUTO
    }

    /** One recorded event: label, map and value are null when the call had none. */
    public static final class Event {
        public final String id;
        public final String label;
        public final Map<String, String> map;
        public final Integer value;

        Event(String id, String label, Map<String, String> map, Integer value) {
            this.id = id;
            this.label = label;
            this.map = map == null ? null : new HashMap<>(map);
            this.value = value;
        }
    }

    public static final List<Event> events = new CopyOnWriteArrayList<>();
    public static final List<String> errors = new CopyOnWriteArrayList<>();
    public static volatile EScenarioType scenarioType;
    public static volatile PageMode pageMode;
    public static volatile int resumeCount;
    public static volatile int pauseCount;

    private MobclickAgent() {
    }

    /**
     * Events only stay in the list and are never uploaded, unlike Umeng, which sends them to its
     * servers.
     */
    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null, null, null));
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add(new Event(eventId, label, null, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(new Event(eventId, null, map, null));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        events.add(new Event(eventId, null, map, value));
    }

    public static void reportError(Context context, String error) {
        errors.add(error);
    }

    /**
     * Only counts calls; Umeng uses onResume and onPause to time sessions.
     */
    public static synchronized void onResume(Context context) {
        resumeCount++;
    }

    public static synchronized void onPause(Context context) {
        pauseCount++;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void reset() {
        events.clear();
        errors.clear();
        scenarioType = null;
        pageMode = null;
        resumeCount = 0;
        pauseCount = 0;
    }
}
