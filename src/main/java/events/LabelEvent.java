/*
 * An event made of a name and a text label; a null label leaves the "label" key out.
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelEvent extends BaseEvent {
    private final String event;
    private final String label;

    public LabelEvent(String event, String label) {
        this.event = event;
        this.label = label;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("event", event);
        json.put("label", label);
    }
}
