/*
 * Forwards every Tracker call one-to-one to a BatchEventSender it owns. Coming to the foreground
 * maps to a retry of pending sends, and flush maps to triggerFlush.
 */
package analytics;

import events.BaseEvent;

import report.BatchEventSender;

/** The uid/token/sequence upload queue ({@link BatchEventSender}). */
class DefaultTracker implements Tracker {
    private final BatchEventSender sender = new BatchEventSender();

    @Override
    public void onAppForeground() {
        // Entering the foreground retries uploads that are still pending.
        sender.retry();
    }

    @Override
    public void send(String type, BaseEvent event, boolean forceSend) {
        sender.enqueue(type, event, forceSend);
    }

    @Override
    public void flush() {
        sender.triggerFlush();
    }

    @Override
    public void onDestroy() {
        sender.onDestroy();
    }

    @Override
    public void setEnabled(boolean enabled) {
        sender.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        sender.onResume();
    }

    @Override
    public void onPause() {
        sender.onPause();
    }
}
