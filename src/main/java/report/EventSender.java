package report;

/** An upload queue of events ({@link BatchEventSender}). */
public interface EventSender {

    void enqueue(String payload, tracking.EventParams callback, boolean isImmediate);

    void onResume();

    void onPause();

    void retry();

    void onDestroy();

    void setEnabled(boolean enabled);

    void resetTimeout();
}
