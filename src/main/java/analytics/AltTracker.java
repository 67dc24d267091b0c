package analytics;

import events.BaseEvent;

import jalleVel.ReportConstants;
import jalleVel.ReportQueue;

/**
 * The message-id upload queue ({@link ReportQueue}). It sends on every enqueue and has no on/off switch, so
 * {@link #setEnabled} and {@link #onResume} leave it as it is; the other hooks send what is pending.
 */
class AltTracker implements Tracker {
    private final ReportQueue queue = new ReportQueue();

    AltTracker() {
        queue.init();
    }

    @Override
    public void onAppForeground() {
        flush();
    }

    @Override
    public void send(String type, BaseEvent event, boolean forceSend) {
        queue.enqueue(type, event);
    }

    @Override
    public void flush() {
        queue.sendMessage(ReportConstants.MSG_FLUSH);
    }

    @Override
    public void onDestroy() {
        flush();
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        flush();
    }
}
