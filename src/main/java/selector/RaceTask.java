/*
 * Races one socket connection per candidate URL and keeps the first to open. The first onOpen
 * reports the winner to Selector, and each open, close or failure calls tryFinish, which scores
 * the entries by the order they opened, cancels the losers and persists the weights. Close and
 * failure also run checkAllDone, so Selector hears when no connection is left.
 */
package selector;

import androidx.annotation.Nullable;

import norvaRel.ServerConnection;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class RaceTask extends Task {

    /**
     * Counts the sockets that have opened so far; it feeds the weight formula in tryFinish.
     */
    private int responseCount = 0;
    /**
     * Set once tryFinish has scored and cancelled, so later callbacks do nothing.
     */
    private boolean finished;
    /**
     * Sequence number handed out in onOpen: the first socket to open gets 1, the next gets 2.
     */
    private int orderCounter = 0;
    @Override
    String getName() {
        return crypto.StringDecoder.decode(new byte[]{}, "");
    }
    RaceTask(Selector owner) {
        super(owner);
    }

    @Override
    public void start() {
        super.start();
        for (Task.Entry entry : this.entries) {
            // super.start must run first because it fills and sorts entries; all connections share
            // one listener and are matched back to their entries by identity.
            entry.request = new ServerConnection(entry.url, callback);
        }
    }

    WebSocketListener callback = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket q, Response ds_response) {
            for (int i = 0; i < RaceTask.this.entries.length; i++) {
                Task.Entry e = RaceTask.this.entries[i];
                // The identity match finds the entry that owns this socket; the cast below relies
                // on each socket being a ServerConnection built in start.
                if (e != null && e.request != null && e.request == q) {
                    responseCount ++;
                    e.order = ++orderCounter;
                    // Only the first socket to open wins; later opens still get an order but are
                    // not reported.
                    if (!RaceTask.this.chosen) {
                        RaceTask.this.chosen = true;
                        RaceTask.this.chosenEntry = e;
                        RaceTask.this.owner.onSuccess(RaceTask.this, (ServerConnection) q, ds_response);
                    }
                }
            }
            tryFinish();
        }

        @Override
        public void onClosed(WebSocket q, int code, String msg) {
            tryFinish();
            checkAllDone();
        }

        @Override
        public void onFailure(WebSocket q, Throwable e, @Nullable Response ds_response) {
            tryFinish();
            checkAllDone();
        }
    };

    private void tryFinish() {
        if (finished) return;
        int running = 0;
        for (Task.Entry entry : this.entries) {
            if (entry.request.getState() == ServerConnection.State.CtabwA0_ledream) {
                running++;
            }
        }
        // finish once a winner exists and at most one request is still running, or when none are running
        if ((this.chosen && running <= 1) || running == 0) {
            this.finished = true;
            for (Task.Entry e : this.entries) {
                // Example with three URLs, two of them opened: the first gets 2*3-1-2-1=2 and the
                // second 2*3-2-2-1=1. Entries that never opened (order 0), or opened last (order
                // equal to the URL count), keep the 0 slot added by Task.start.
                if (e.order != 0 && e.order != this.entries.length) {
                    e.weight.setWeight(2 * this.entries.length - e.order - this.responseCount - 1);
                }
                if (e != this.chosenEntry) {
                    // The winner's connection stays open.
                    e.request.cancel();
                }
            }
            // These Weight objects live in Selector's per-URL lists, so save writes the new
            // scores.
            this.owner.save();
        }
    }

}
