package platform;

import miviNor.EventDispatcher;
import miviNor.EventType;

/**
 * The server clock: the local clock corrected by the offset of the last server time received.
 */
public class TimeManager {
    private static TimeManager instance;
    // server time minus local time, in ms
    private long offset = 0;

    public static TimeManager getInstance() {
        if (instance == null) {
            instance = new TimeManager();
        }
        return instance;
    }

    public long getTimestamp() {
        return System.currentTimeMillis() + offset;
    }

    public void update(long serverTimeMillis) {
        // For example, a server time of 1,000,500 received at local 1,000,000 gives an offset of
        // 500, so timestamps run 500 ms ahead.
        offset = serverTimeMillis - System.currentTimeMillis();
        EventDispatcher.getInstance().dispatch(EventType.SERVER_TIME, null);
    }
}
