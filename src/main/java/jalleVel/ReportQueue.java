/*
 * Buffers tracking events in memory and uploads them in batches on a private HandlerThread.
 * enqueue adds an event under the list's lock and posts MSG_FLUSH; the handler then runs flush,
 * which moves the whole list into a snapshot and passes it to sendReports. buildReportBody gives
 * each unnumbered event a message id that continues from the "msg_id" preference, and fetches a
 * starting id from the server when none is stored. Failed uploads put the batch back at the head
 * of the queue, and init must run before enqueue or sendMessage because both use the handler it
 * creates.
 */
package jalleVel;

import brasaRex.SpUtils;

import core.AppContext;
import core.UidCache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.DebugLog;

import VelbeVan.DeviceUtils;

import report.PendingEvent;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportQueue {

    private static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    /**
     * Shared between callers of enqueue and the handler thread, so every access synchronizes on
     * this list.
     */
    private final List<PendingEvent> pendingReports = new LinkedList<PendingEvent>();

    private Context mContext;

    private Handler handler;

    private HandlerThread handlerThread;

    public ReportQueue() {
        mContext = AppContext.getContext();
    }

    public void init() {
        handlerThread = new HandlerThread(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        handlerThread.start();

        // The looper belongs to handlerThread, so flush and all network calls run off the calling
        // thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ReportConstants.MSG_FLUSH:
                        flush();
                        break;
                }
            }
        };
    }

    void close() {
        Handler handler = this.handler;
        if (handler != null) {
            // The handler itself is passed as the token, so only callbacks and messages whose obj
            // is that handler are removed before the thread quits.
            handler.removeCallbacksAndMessages(handler);
        }

        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    public void enqueue(String eventName, tracking.EventParams callback) {
        synchronized (pendingReports) {
            PendingEvent report = new PendingEvent(eventName, callback);
            pendingReports.add(report);
        }

        DebugLog.v(TAG,
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        sendMessage(ReportConstants.MSG_FLUSH);
    }

    public void sendMessage(int what) {
        // Dropping any queued message with the same code first leaves at most one pending flush
        // per code.
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    private void flush() {

        boolean isNetAvail = DeviceUtils.isNetworkAvailable(mContext);
        // Events stay queued when there is no network or no uid; nothing here retries later, so
        // they wait for the next enqueue to post another flush.
        if (!isNetAvail || TextUtils.isEmpty(UidCache.getUid())) {
            DebugLog.v(TAG,
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }

        List<PendingEvent> undoList = null;
        synchronized (pendingReports) {
            int size = pendingReports.size();
            if (size == 0) {
                return;
            } else {
                // The list is copied and cleared while locked so the uploads below run without the
                // lock and new enqueues are not blocked.
                undoList = new LinkedList<PendingEvent>(pendingReports);

                pendingReports.clear();
            }
        }

        sendReports(undoList);
    }

    private void sendReports(List<PendingEvent> undoWithoutMsgId) {
        // Captured before buildReportBody numbers the events, so this list holds exactly the
        // events that get a new sequence in this round.
        List<PendingEvent> withoutMsgidList = new LinkedList<PendingEvent>();
        for (PendingEvent report : undoWithoutMsgId) {
            if (report.getSequence() == 0) {
                withoutMsgidList.add(report);
            }
        }

        JSONObject reportItem = buildReportBody(undoWithoutMsgId);

        if (reportItem == null) {
            DebugLog.e(TAG,
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            synchronized (pendingReports) {
                // addAll at index 0 puts the batch back ahead of events enqueued meanwhile, which
                // keeps the original order.
                pendingReports.addAll(0, undoWithoutMsgId);
            }
            return;
        }

        String reportMessage = reportItem.toString();
        DebugLog.v(TAG,
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + reportMessage);

        String URL = "";
        URL = buildUrl(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        String response = AppUtils.postRequest(URL, reportMessage);

        if (response == null) {
            DebugLog.v(TAG,
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + reportMessage);

            synchronized (pendingReports) {
                pendingReports.addAll(0, undoWithoutMsgId);
            }

        } else {
            try {
                JSONObject res = new JSONObject(response);
                // getInt throws when "ret" is missing or not numeric, and the catch below then
                // requeues the whole batch.
                int ret = res.getInt("ret");
                DebugLog.v(TAG,
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + response);
                // A nonzero ret other than -1 is only logged; the batch is not requeued.
                if (ret != 0) {
                    Log.e(TAG,
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + response);
                }

                // Reset the stored message id and requeue the events that were numbered in this round
                if (ret == -1) {
                    saveMsgId(0);
                    for (PendingEvent report : withoutMsgidList) {
                        // Clearing the sequence makes the next buildReportBody number these events
                        // again, starting from the id fetched from the server, because msg_id is
                        // now 0.
                        report.setSequence(0);
                    }
                    synchronized (pendingReports) {
                        pendingReports.addAll(0, withoutMsgidList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                synchronized (pendingReports) {
                    pendingReports.addAll(0, undoWithoutMsgId);
                }
            }
        }

    }

    private JSONObject buildReportBody(List<PendingEvent> undoReports) {
        JSONObject ret = null;
        String uid = UidCache.getUid();
        int appId = AppUtils.currentTimeSeconds();
        JSONArray events = new JSONArray();

        ret = new JSONObject();
        try {
            long oldMsgid = 0;
            oldMsgid = getLastMsgId();
            // No stored message id yet: fetch the current one from the server
            if (oldMsgid == 0) {
                JSONObject postSend3 = new JSONObject();
                postSend3.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), uid);
                DebugLog.v(TAG,
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                String URL = "";
                String reportMessage = postSend3.toString();
                URL = buildUrl(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                String response = AppUtils.postRequest(URL, reportMessage);
                if (response == null) {
                    DebugLog.e(TAG,
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

                    return null;
                }

                JSONObject json = new JSONObject(response);
                // optInt and optLong default to 0, so a response without msgid starts numbering at
                // 1.
                int ret2 = json.optInt("ret");
                if (ret2 != 0) {
                    DebugLog.e(TAG,
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + ret2);
                    return null;
                }
                oldMsgid = json.optLong("msgid");
            }
            long nextMsgid = oldMsgid + 1;
            ret.put("msgid", nextMsgid);
            DebugLog.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + nextMsgid
                    + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + undoReports.size());
            for (PendingEvent report : undoReports) {
                // Events already numbered in an earlier failed round keep their sequence. For
                // example, with a stored id of 5 and sequences [0, 0, 3], the top-level msgid is
                // 6, the events get 6, 7 and 3, and 7 is saved.
                if (report.getSequence() == 0) {
                    report.setSequence(++oldMsgid);
                }
                JSONObject obj = new JSONObject();
                obj.put("msgid", report.getSequence());
                obj.put("flag", report.getFlag());
                obj.put("event", report.getPayload());
                obj.put("params", report.getCallback().toJSONObject());
                events.put(obj);
            }
            // The last assigned id is saved before the upload is attempted, so ids are not reused
            // if the post fails. The requeued events keep the ids they were given.
            saveMsgId(oldMsgid);

            // The "appid" field carries the value from AppUtils.currentTimeSeconds.
            ret.put("appid", appId);
            ret.put("uid", uid);
            ret.put("events", events);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    private long getLastMsgId() {
        // A default of 0 signals that no id is stored, which makes buildReportBody ask the server
        // for one.
        return SpUtils.getByKey(mContext,
                "msg_id", 0L);
    }

    private void saveMsgId(long msgId) {

        SpUtils.putAndCommitKey(mContext,
                "msg_id", msgId);
    }

    private String buildUrl(String path) {
        // With no stored prefix, the request goes to the bare path.
        String host = SpUtils.getByKey(mContext,
                "url_prefix", "");
        return host + path;
    }
}
