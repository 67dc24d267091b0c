/*
 * An event made of a name and an integer level, written as a JSON number.
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelEvent extends BaseEvent {
    private final String event;
    private final int level;

    public LevelEvent(String event, int level) {
        this.event = event;
        this.level = level;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("event", event);
        json.put("level", level);
    }
}
