/*
 * A user-property record holding a key and its value; a null value leaves the "property" key out.
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyEvent extends BaseEvent {
    private final String key;
    private final String property;

    public PropertyEvent(String key, String property) {
        this.key = key;
        this.property = property;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("key", key);
        json.put("property", property);
    }
}
