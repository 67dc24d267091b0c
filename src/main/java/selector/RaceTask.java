package selector;

import androidx.annotation.Nullable;

import network.Request;
import network.RequestCallback;
import network.Response;

public class RaceTask extends Task {

    private int responseCount = 0;
    private boolean finished;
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
            entry.request = new UrlRequest(entry.url, callback);
        }
    }

    RequestCallback callback = new RequestCallback() {

        @Override
        public void onSuccess(Request q, Response ds_response) {
            for (int i = 0; i < RaceTask.this.entries.length; i++) {
                Task.Entry e = RaceTask.this.entries[i];
                if (e != null && e.request != null && e.request == q) {
                    responseCount ++;
                    e.order = ++orderCounter;
                    if (!RaceTask.this.chosen) {
                        RaceTask.this.chosen = true;
                        RaceTask.this.chosenEntry = e;
                        RaceTask.this.owner.onSuccess(RaceTask.this, (UrlRequest) q, ds_response);
                    }
                }
            }
            tryFinish();
        }

        @Override
        public void onError(Request q, int code, String msg) {
            tryFinish();
            checkAllDone();
        }

        @Override
        public void onFailure(Request q, Throwable e, @Nullable Response ds_response) {
            tryFinish();
            checkAllDone();
        }
    };

    private void tryFinish() {
        if (finished) return;
        int running = 0;
        for (Task.Entry entry : this.entries) {
            if (entry.request.getState() == UrlRequest.State.RUNNING) {
                running++;
            }
        }
        // finish once a winner exists and at most one request is still running, or when none are running
        if ((this.chosen && running <= 1) || running == 0) {
            this.finished = true;
            for (Task.Entry e : this.entries) {
                if (e.order != 0 && e.order != this.entries.length) {
                    e.weight.setWeight(2 * this.entries.length - e.order - this.responseCount - 1);
                }
                if (e != this.chosenEntry) {
                    e.request.cancel();
                }
            }
            this.owner.save();
        }
    }

}
