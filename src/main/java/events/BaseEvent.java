package events;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.EventParams;

/** An event that {@code analytics.EventReporter} hands to its tracker. */
public abstract class BaseEvent implements EventParams {

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            fill(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Puts the event's fields into its JSON form. */
    protected abstract void fill(JSONObject json) throws JSONException;
}
