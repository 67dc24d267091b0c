package selector;

import android.os.Handler;
import android.os.Looper;

import norvaRel.ServerConnection;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Tries the urls one after another, best weight first, starting the next one each time a little later, and takes the
 * first that opens.
 */
public class CachedTask extends Task {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Index of the next url to start. It stops at the last entry.
     */
    private int next = 0;

    @Override
    String getName() {
        return "cached";
    }

    CachedTask(Selector owner) {
        super(owner);
    }

    WebSocketListener callback = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket q, Response ds_response) {
            // Only the first socket to open wins. The other sockets are cancelled below.
            if (CachedTask.this.chosen) {
                return;
            }
            CachedTask.this.chosen = true;
            // Stops any later url from starting.
            mHandler.removeCallbacks(startNext);
            for (int i = 0; i < CachedTask.this.entries.length; i++) {
                Task.Entry e = CachedTask.this.entries[i];
                if (e == null || e.request == null) {
                    continue;
                }
                if (e.request == q) {
                    CachedTask.this.chosenEntry = e;
                    // a url that was not started first gets a weight by its start rank
                    if (e.rank != 0) {
                        // Rank 1 gets weight 2 and rank 2 gets weight 5. The url started first
                        // keeps its weight.
                        e.weight.setWeight(e.rank * 3 - 1);
                    }
                } else {
                    // The losers are cancelled and cleared, so only the winner stays in entries.
                    e.request.cancel();
                    CachedTask.this.entries[i] = null;
                }
            }
            // Weights are saved before the winner is handed on.
            CachedTask.this.owner.save();
            CachedTask.this.owner.onSuccess(CachedTask.this, (ServerConnection) q, ds_response);
        }

        @Override
        public void onClosed(WebSocket q, int code, String msg) {
            checkAllDone();
        }

        @Override
        public void onFailure(WebSocket q, Throwable e, Response ds_response) {
            checkAllDone();
        }
    };

    Runnable startNext = new Runnable() {
        @Override
        public void run() {
            if (next > CachedTask.this.entries.length - 1) {
                return;
            }
            Task.Entry e = CachedTask.this.entries[next];
            e.rank = next;
            e.request = new ServerConnection(e.url, callback);
            if (next < CachedTask.this.entries.length - 1) {
                next++;
                // Each wait is a second longer than the last. After the first url, the second
                // starts 2 s later, and the third 3 s after that.
                mHandler.postDelayed(startNext, (next + 1) * 1000);
            }
        }
    };

    @Override
    public void start() {
        super.start();
        startNext.run();
    }
}
