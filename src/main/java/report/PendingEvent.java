package report;

import brasaRex.SpUtils;

class PendingEvent {
    private String payload;
    private tracking.EventParams callback;
    private long sequence = 0;
    private int retryCount = 0;
    private int flag = SpUtils.getFlag();

    PendingEvent(String payload, tracking.EventParams callback) {
        this.payload = payload;
        this.callback = callback;
    }

    long getSequence() {
        return sequence;
    }

    void setSequence(long sequence) {
        this.sequence = sequence;
    }

    int getFlag() {
        return flag;
    }

    String getPayload() {
        return payload;
    }

    public int getRetryCount() {
        return retryCount;
    }

    tracking.EventParams getCallback() {
        return callback;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
