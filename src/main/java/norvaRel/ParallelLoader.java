/*
 * Opens a connection to every URL at once and keeps the first one to open. Each open is given a
 * response order. tryFinish stops once there is a winner and at most one connection is still in
 * CtabwA0_ledream, or once none are. It then cancels every other connection, turns the response
 * orders into weights and saves them, so SourceManager ranks faster URLs higher on the next load.
 */
package norvaRel;

import androidx.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ParallelLoader extends AbstractLoader {
    private int responseCount = 0;
    private int successCount; //多少个返回 都在成功后记录
    private boolean done;

    @Override
    String getName() {
        return KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    }

    ParallelLoader(SourceManager manager) {
        super(manager);
    }

    // 如果有一个返回回来了 就加工评分列表
    WebSocketListener callback = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket request, Response response) {
            // Matches the opened socket to its entry by reference. Only the first open sets
            // selected and reports onLoaded; later opens just record their order.
            for (int i = 0; i < entries.length; i++) {
                Entry e = entries[i];
                if (e != null && e.request != null) {
                    if (e.request == request) {
                        successCount++;
                        responseCount++;
                        e.responseOrder = responseCount;
                        if (!succeeded) {
                            succeeded = true;
                            selected = e;
                            manager.onLoaded(ParallelLoader.this, (ServerConnection) request, response);

                        }
                    }
                }
            }
            tryFinish();
        }

        @Override
        public void onClosed(WebSocket request, int code, String msg) {
            tryFinish();
            checkAllFailed();
        }

        @Override
        public void onFailure(WebSocket request, Throwable throwable, @Nullable Response response) {
            tryFinish();
            checkAllFailed();
        }


    };

    private void tryFinish() {
        if (done) {
            return;
        }
        Entry[] es = entries;
        int handlingCount = 0;
        for (Entry entry : es) {
            if (entry.request.getState() == ServerConnection.State.CtabwA0_ledream) {
                handlingCount++;
            }
        }
        if ((succeeded && handlingCount <= 1) || handlingCount == 0) { // 有一个和所有返回 都触发根据返回时间区分score
            done = true;
            for (Entry entry : es) {
                // Worked example with 3 entries where two have opened (orders 1 and 2,
                // successCount 2): the weights become 6-1-2-1=2 and 6-2-2-1=1. An entry that never
                // opened, or whose order equals the entry count, keeps its fresh weight of 0.
                if (entry.responseOrder != 0 && entry.responseOrder != es.length) {
                    entry.weight.setWeight(es.length * 2 - entry.responseOrder - successCount - 1);
                }
                if (entry != selected) {
                    entry.request.cancel();
                }
            }
            manager.saveWeights();
        }
    }

    @Override
    public void start() {
        super.start();

        for (Entry entry : entries) {
            entry.request = new ServerConnection(entry.url, callback);
        }
    }
}
