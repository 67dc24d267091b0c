/*
 * Holds one queued event: its payload, callback parameters, assigned sequence (0 while
 * unnumbered), attempt count and a flag taken from SpUtils. BatchEventSender sets the sequence and
 * count, and resets both to 0 when it requeues the event.
 */
package report;

import brasaRex.SpUtils;

public class PendingEvent {
    private String payload;
    private tracking.EventParams callback;
    private long sequence = 0;
    private int retryCount = 0;
    /**
     * Read once at construction, so an event keeps the flag it had when queued, while the batch
     * header uses the value at send time.
     */
    private int flag = SpUtils.getFlag();

    public PendingEvent(String payload, tracking.EventParams callback) {
        this.payload = payload;
        this.callback = callback;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getFlag() {
        return flag;
    }

    public String getPayload() {
        return payload;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public tracking.EventParams getCallback() {
        return callback;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
