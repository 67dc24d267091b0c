package jalleVel;

import core.AppContext;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.DebugLog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportQueue {

    private static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

    private final List<Qs5430F_ledream_2> pendingReports = new LinkedList<Qs5430F_ledream_2>();

    private Context mContext;

    private Handler handler;

    private HandlerThread handlerThread;

    ReportQueue() {
        mContext = AppContext.getContext();
    }

    public void init() {
        handlerThread = new HandlerThread(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        handlerThread.start();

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
            handler.removeCallbacksAndMessages(handler);
        }

        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    void enqueue(String eventName, Rr6poAP_ledream.LannoRex_2 callback) {
        synchronized (pendingReports) {
            Qs5430F_ledream_2 report = new Qs5430F_ledream_2(eventName, callback);
            pendingReports.add(report);
        }

        DebugLog.v(TAG,
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        sendMessage(ReportConstants.MSG_FLUSH);
    }

    void sendMessage(int what) {
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    private void flush() {

        boolean isNetAvail = LannoRex_2.zGzsC33_ledream(mContext);
        if (!isNetAvail || TextUtils.isEmpty(zGzsC33_ledream_2.YPQwsiv_ledream())) {
            DebugLog.v(TAG,
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            return;
        }

        List<Qs5430F_ledream_2> undoList = null;
        synchronized (pendingReports) {
            int size = pendingReports.size();
            if (size == 0) {
                return;
            } else {
                undoList = new LinkedList<Qs5430F_ledream_2>(pendingReports);

                pendingReports.clear();
            }
        }

        sendReports(undoList);
    }

    private void sendReports(List<Qs5430F_ledream_2> undoWithoutMsgId) {
        List<Qs5430F_ledream_2> withoutMsgidList = new LinkedList<Qs5430F_ledream_2>();
        for (Qs5430F_ledream_2 report : undoWithoutMsgId) {
            if (report.s7OeMFk_ledream() == 0) {
                withoutMsgidList.add(report);
            }
        }

        JSONObject reportItem = buildReportBody(undoWithoutMsgId);

        if (reportItem == null) {
            DebugLog.e(TAG,
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            synchronized (pendingReports) {
                pendingReports.addAll(0, undoWithoutMsgId);
            }
            return;
        }

        String reportMessage = reportItem.toString();
        DebugLog.v(TAG,
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + reportMessage);

        String URL = "";
        URL = buildUrl(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        String response = CzFeVC8_ledream_2.Qs5430F_ledream(URL, reportMessage);

        if (response == null) {
            DebugLog.v(TAG,
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + reportMessage);

            synchronized (pendingReports) {
                pendingReports.addAll(0, undoWithoutMsgId);
            }

        } else {
            try {
                JSONObject res = new JSONObject(response);
                int ret = res.getInt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                DebugLog.v(TAG,
                        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + response);
                if (ret != 0) {
                    Log.e(TAG,
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + response);
                }

                // Reset the stored message id and requeue the events that were numbered in this round
                if (ret == -1) {
                    saveMsgId(0);
                    for (Qs5430F_ledream_2 report : withoutMsgidList) {
                        report.KT3otBG_ledream(0);
                    }
                    synchronized (pendingReports) {
                        pendingReports.addAll(0, withoutMsgidList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private JSONObject buildReportBody(List<Qs5430F_ledream_2> undoReports) {
        JSONObject ret = null;
        String uid = zGzsC33_ledream_2.YPQwsiv_ledream();
        int appId = CzFeVC8_ledream_2.en2o8gL_ledream();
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
                String response = CzFeVC8_ledream_2.Qs5430F_ledream(URL, reportMessage);
                if (response == null) {
                    DebugLog.e(TAG,
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

                    return null;
                }

                JSONObject json = new JSONObject(response);
                int ret2 = json.optInt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                if (ret2 != 0) {
                    DebugLog.e(TAG,
                            KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + ret2);
                    return null;
                }
                oldMsgid = json.optLong(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            }
            long nextMsgid = oldMsgid + 1;
            ret.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), nextMsgid);
            DebugLog.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + nextMsgid
                    + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + undoReports.size());
            for (Qs5430F_ledream_2 report : undoReports) {
                if (report.s7OeMFk_ledream() == 0) {
                    report.KT3otBG_ledream(++oldMsgid);
                }
                JSONObject obj = new JSONObject();
                obj.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), report.s7OeMFk_ledream());
                obj.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), report.Qu6eSGi_ledream());
                obj.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), report.DLqXw39_ledream());
                obj.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), report.QuareVex().toJSONObject());
                events.put(obj);
            }
            saveMsgId(oldMsgid);

            ret.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), appId);
            ret.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), uid);
            ret.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), events);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private long getLastMsgId() {
        return CzFeVC8_ledream_2.getByKey(mContext,
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), 0L);
    }

    private void saveMsgId(long msgId) {

        CzFeVC8_ledream_2.putAndCommitKey(mContext,
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), msgId);
    }

    private String buildUrl(String path) {
        String host = CzFeVC8_ledream_2.getByKey(mContext,
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "");
        return host + path;
    }
}
