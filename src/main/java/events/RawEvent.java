/*
 * A record made of a type and a free-form extra string; a null extra drops that key.
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class RawEvent extends BaseEvent {
    private final String type;
    private final String extra;

    public RawEvent(String type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("type", type);
        json.put("extra", extra);
    }
}
