package tracking;

import org.json.JSONObject;

/** An event as the upload queues keep it: they send its JSON form. */
public interface EventParams {

    /**
     * The upload carries the returned object, so its keys are what the server sees.
     */
    JSONObject toJSONObject();
}
