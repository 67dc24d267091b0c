/*
 * An event made of a name and a ready-made JSONObject of properties, nested under "properties".
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEvent extends BaseEvent {
    private final String event;
    private final JSONObject properties;

    public JsonEvent(String event, JSONObject properties) {
        this.event = event;
        this.properties = properties;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("event", event);
        // A null properties object removes the key instead of writing a JSON null.
        json.put("properties", properties);
    }
}
