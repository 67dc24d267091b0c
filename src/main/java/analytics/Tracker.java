/*
 * The operations an upload queue implements: sending events, flushing them, being switched on or
 * off and following the app's lifecycle.
 */
package analytics;

import events.BaseEvent;

/** The upload queue behind {@link EventReporter}. */
interface Tracker {

    void onAppForeground();

    void send(String type, BaseEvent event, boolean forceSend);

    void flush();

    void onDestroy();

    void setEnabled(boolean enabled);

    void onResume();

    void onPause();
}
