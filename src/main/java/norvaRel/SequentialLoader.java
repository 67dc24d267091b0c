/*
 * Starts connections one URL at a time in score order, leaving a longer gap before each start, and
 * stops at the first one to open. The winner cancels the pending start and cancels and clears
 * every other started entry. It then records a weight from its start position and saves the
 * weights before reporting success.
 */
package norvaRel;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SequentialLoader extends AbstractLoader {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int current = 0;

    @Override
    String getName() {
        return KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    }

    SequentialLoader(SourceManager manager) {
        super(manager);
    }

    // 如果有一个返回回来了 就加工评分列表
    WebSocketListener callback = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket request, Response response) {
            if (!succeeded) {
                succeeded = true; // 阻止后面的完成
                mHandler.removeCallbacks(mRunnable);
                for (int i = 0; i < entries.length; i++) {
                    Entry e = entries[i];
                    if (e != null && e.request != null) {
                        if (e.request == request) {
                            selected = e;
                            // 非首个启动的源成功时，按启动序号设置权重
                            if (e.index != 0) {
                                // Start position 1 gives a weight of 2 and position 2 gives 5. The
                                // first-started source keeps its fresh weight of 0.
                                e.weight.setWeight(e.index * 3 - 1);
                            }
                        } else {
                            e.request.cancel();
                            // checkAllFailed skips nulled slots, so once there is a winner among
                            // several entries, the all-failed report can no longer fire.
                            entries[i] = null;
                        }
                    }
                }
                manager.saveWeights();
                manager.onLoaded(SequentialLoader.this, (ServerConnection) request, response);
            }
        }

        @Override
        public void onClosed(WebSocket request, int code, String msg) {
            checkAllFailed();
        }

        @Override
        public void onFailure(WebSocket request, Throwable throwable, Response response) {
            checkAllFailed();
        }

    };


    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (current > entries.length - 1) {
                return;
            }
            Entry e = entries[current];
            e.index = current;
            // Entries that have not started yet have no request, so checkAllFailed cannot report
            // failure until every URL has been tried.
            e.request = new ServerConnection(e.url, callback);
            if (current < entries.length - 1) {
                current++;
                // The delay grows with position: entry 0 starts at once, entry 1 after 2 s, and
                // entry 2 after 3 s more (5 s in total). The first run happens on the caller's
                // thread; later runs happen on the main looper.
                mHandler.postDelayed(mRunnable, (current + 1) * 1000);
            }


        }
    };

    @Override
    public void start() {
        super.start();
        mRunnable.run();
    }

}
