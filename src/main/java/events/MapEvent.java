/*
 * An event made of a name and a map of properties, converted into a nested JSON object.
 */
package events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapEvent extends BaseEvent {
    private final String event;
    private final Map<String, Object> properties;

    public MapEvent(String event, Map<String, Object> properties) {
        this.event = event;
        this.properties = properties;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("event", event);
        // A null map leaves "properties" out. Otherwise the map is copied into a new JSONObject.
        if (properties != null) {
            json.put("properties", new JSONObject(properties));
        }
    }
}
