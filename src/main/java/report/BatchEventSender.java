/*
 * Queues event payloads in memory and posts them in JSON batches over HTTP from a dedicated worker
 * thread. Every tenth enqueue call, an immediate enqueue, the 60-second timer and the lifecycle
 * callbacks all request a flush as message 1 on the worker handler, and requests still pending are
 * merged into one. flush needs the network, a positive uid and a non-empty token, and it fetches
 * the server's last sequence through initSession before any batch is sent. sendBatch numbers new
 * events upward from lastSequence and posts them; handleResponse puts back events rejected on
 * their first attempt, and a failed batch goes back to the head of the queue.
 */
package report;

import core.UidCache;

import brasaRex.SpUtils;

import core.AppContext;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.DebugLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchEventSender implements EventSender {
    private static String TAG;
    static {
        TAG = "";
        TAG = strings.StringDecoder.decode(new byte[]{

        }, "");
    }

    /**
     * Events waiting to be sent, guarded by locking the list itself, because enqueue runs on the
     * caller's thread while flush and handleResponse run on the worker; requeued events are
     * inserted at index 0 so they go out before newer ones.
     */
    private final List<PendingEvent> pendingEvents = new LinkedList<>();
    /**
     * When false, flush returns without draining the queue; setEnabled(true) requests a flush at
     * once.
     */
    private boolean enabled = true;
    private final Map<String, List<PendingEvent>> keyedEvents = new HashMap<>();
    /**
     * Counts enqueue calls since the last automatic flush; it is reset when it reaches 10.
     */
    private int eventCount = 0;

    private Handler handler;
    private HandlerThread handlerThread;
    private final Object lock = new Object();

    /**
     * Set only by a successful initSession; until then each flush calls initSession instead of
     * sending.
     */
    private boolean initialized = false;

    /**
     * Runs on the app handler: it requests a flush and re-arms itself, so the timer repeats every
     * 60 seconds.
     */
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            triggerFlush();
            scheduleTimeout();
        }
    };

    private boolean debug = false;

    long pendingTime = 0;

    int retryCount = 0;

    /**
     * Request id, seeded from the clock and advanced by sendBatch for each request.
     */
    private long id = System.currentTimeMillis();

    /**
     * Highest sequence known, whether reported by the server or assigned here; only updateLastId
     * raises it.
     */
    private long lastSequence = 0;
    private final Context mContext;

    /**
     * initHandler must run before scheduleTimeout, because the timer's triggerFlush sends through
     * the worker handler.
     */
    public BatchEventSender() {
        mContext = AppContext.getContext();
        debug = core.AppUtils.isDebug(mContext);

        // init handler
        initHandler();

        // schedule the periodic flush
        scheduleTimeout();

        long uid = UidCache.getUidLong();
        String token = UidCache.getUidToken();
        // When credentials already exist, the session request runs synchronously on the
        // constructing thread.
        if (uid >= 0 && !TextUtils.isEmpty(token)) {
            initSession();
        }
    }

    @Override
    public void enqueue(String payload, tracking.EventParams callback, boolean isImmediate) {
        eventCount += 1;
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(payload, callback));
        }
        DebugLog.v(TAG, strings.StringDecoder.decode(new byte[]{

        }, "") + payload);

        // For example, with no immediate calls, the tenth enqueue sets the counter back to 0 and
        // requests a flush.
        if (eventCount >= 10 || isImmediate) {
            eventCount = 0;
            triggerFlush();
        }
    }

    /**
     * Removing pending messages of the same id first means that several requests made before the
     * worker runs cause a single flush.
     */
    public void sendMessage(int id) {
        handler.removeMessages(id);
        handler.sendEmptyMessage(id);
    }

    public void triggerFlush() {
        sendMessage(1);
    }

    /**
     * Removing before posting keeps at most one timer pending; exceptions from the app handler are
     * swallowed, and then no timer is armed.
     */
    private void scheduleTimeout() {
        try {

            AppContext.getHandler().removeCallbacks(flushRunnable);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(flushRunnable, 60 * 1000);
        } catch (Exception e) {
        }
    }

    private void cancelTimeout() {
        try {
            AppContext.getHandler().removeCallbacks(flushRunnable);
        } catch (Exception e) {
        }
    }

    /**
     * The worker thread's looper runs flush, so network I/O stays off the caller's thread.
     */
    private void initHandler() {
        handlerThread = new HandlerThread(strings.StringDecoder.decode(new byte[]{

        }, ""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    flush();
                }
            }
        };
    }

    /**
     * Runs only on the worker thread, and returns with the queue untouched when any precondition
     * fails.
     */
    private void flush() {
        if (!VelbeVan.DeviceUtils.isNetworkAvailable(mContext)
                || TextUtils.isEmpty(UidCache.getUidToken()) || UidCache.getUidLong() <= 0) {
            DebugLog.v(TAG, strings.StringDecoder.decode(new byte[]{

            }, ""));
            return;
        }

        // Nothing is sent on this pass; a successful initSession requests another flush, and that
        // flush sends the queue.
        if (!initialized) {
            initSession();
            return;
        }

        synchronized (lock) {
            if (!enabled) {
                Log.v(TAG, strings.StringDecoder.decode(new byte[]{

                }, ""));
                return;
            }

            String pendingId = new StringBuilder().append(id).toString();
            List<PendingEvent> events = null;
            // The whole queue is moved into a local batch under the list lock, so events enqueued
            // during the HTTP call wait for the next flush.
            synchronized (this.pendingEvents) {
                if (this.pendingEvents.size() == 0) {
                    return;
                }
                events = new LinkedList<>();
                String eventId = new StringBuilder().append(id).toString();
                Iterator<PendingEvent> it = this.pendingEvents.iterator();
                while (it.hasNext()) {
                    PendingEvent event = it.next();
                    events.add(event);
                    it.remove();
                }
            }

            if (!events.isEmpty()) {
                // The copy is what gets requeued; sequence and retry count go back to 0 so the
                // next attempt numbers the events afresh.
                List<PendingEvent> tempEvents = new LinkedList<>(events);
                if (!sendBatch(events)) {
                    // put the batch back at the head of the queue for the next attempt
                    for (PendingEvent event : tempEvents) {
                        event.setSequence(0);
                        event.setRetryCount(0);
                    }
                    synchronized (this.pendingEvents) {
                        this.pendingEvents.addAll(0, tempEvents);
                    }
                    events.clear();
                }
            }
        }
    }

    /**
     * Returns true only when the HTTP result parses and its code is 0; a null result, a nonzero
     * code or any parse error returns false, and flush then requeues the batch.
     */
    private boolean sendBatch(List<PendingEvent> events) {
        long http = UidCache.getUidLong();
        String imei = DeviceUtils.getImei(AppContext.getContext());
        int installMode = DeviceUtils.getInstallMode(AppContext.getContext());
        int flag = SpUtils.getFlag();

        JSONArray events_jarr = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            long lastid = getLastId();
            long fseq = lastid;
            for (PendingEvent event : events) {
                // Each attempt raises the event's retry count, so handleResponse can tell a first
                // attempt (count 1) from a repeat.
                event.setRetryCount(1 + event.getRetryCount());

                // Only unnumbered events get new sequences; for example, with lastSequence 41,
                // three new events get 42, 43 and 44, and fseq ends at 44.
                if (event.getSequence() == 0) {
                    lastid += 1;
                    updateLastId(lastid);
                    event.setSequence(lastid);
                }

                // fseq is the sequence of the last event in the batch, which is not always the
                // highest when numbered and unnumbered events are mixed.
                fseq = event.getSequence();

                JSONObject event_jobj = new JSONObject();
                event_jobj.put(strings.StringDecoder.decode(new byte[]{

                }, ""), event.getSequence());
                event_jobj.put(strings.StringDecoder.decode(new byte[]{

                }, ""), event.getFlag());
                event_jobj.put(strings.StringDecoder.decode(new byte[]{

                }, ""), event.getPayload());
                event_jobj.put(strings.StringDecoder.decode(new byte[]{

                }, ""), event.getCallback().toJSONObject());
                events_jarr.put(event_jobj);
            }

            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), http);
            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), UidCache.getUidToken());
            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), fseq);
            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), flag);
            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), imei);
            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), installMode);
            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), events_jarr.toString());

            // request id, kept increasing and never behind the clock
            id += 1;
            // For example, if id is 1000 and the clock reads 5000, id becomes 5000; if id is
            // already ahead of the clock, it only increments.
            long last = System.currentTimeMillis();
            if (id < last) {
                id = last;
            }
            jsonObject.put(strings.StringDecoder.decode(new byte[]{

            }, ""), id);

            Log.d(TAG, new StringBuilder().append(strings.StringDecoder.decode(new byte[]{

            }, "")).append(fseq).append(strings.StringDecoder.decode(new byte[]{

            }, "")).append(id).toString());

            String rs = jsonObject.toString();
            if (DebugLog.getDebug()) {
                DebugLog.v(TAG, new StringBuilder().append(strings.StringDecoder.decode(new byte[]{

                }, "")).append(rs).toString());
            }

            String result = network.HttpHelper.post(getKey(), rs);
            if (DebugLog.getDebug()) {
                DebugLog.v(TAG, new StringBuilder().append(strings.StringDecoder.decode(new byte[]{

                }, "")).append(result).toString());
            }

            if (result == null) {
                return false;
            }

            try {
                JSONObject resultJson = new JSONObject(result);
                long code = resultJson.getLong(strings.StringDecoder.decode(new byte[]{

                }, ""));

                if (code != 0) {
                    return false;
                }
                handleResponse(resultJson.getJSONObject(strings.StringDecoder.decode(new byte[]{

                }, "")), events);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Requeues events the server rejected on their first attempt.
    private void handleResponse(JSONObject rs, List<PendingEvent> events) {
        // The server's last sequence raises lastSequence only after the loop; events rejected on a
        // later attempt are not requeued, and any exception, such as a missing key, is swallowed
        // while sendBatch still returns true.
        try {
            long last_sequence = rs.getLong(strings.StringDecoder.decode(new byte[]{

            }, ""));
            rs.getString(strings.StringDecoder.decode(new byte[]{

            }, ""));
            JSONArray seqs_arr = rs.getJSONArray(strings.StringDecoder.decode(new byte[]{

            }, ""));
            List<PendingEvent> tmp_events = new LinkedList<>();

            if (seqs_arr != null && seqs_arr.length() > 0 && events != null && events.size() > 0) {
                for (int i = 0; i < seqs_arr.length(); i++) {
                    JSONObject obj = seqs_arr.getJSONObject(i);
                    long seq = obj.getLong(strings.StringDecoder.decode(new byte[]{

                    }, ""));
                    int result = obj.getInt(strings.StringDecoder.decode(new byte[]{

                    }, ""));
                    if (result == -1) {
                        Log.d(TAG, new StringBuilder().append(strings.StringDecoder.decode(new byte[]{

                        }, "")).append(seq).toString());
                        for (PendingEvent event : events) {
                            if (event.getSequence() == seq) {
                                Log.d(TAG, new StringBuilder().append(strings.StringDecoder.decode(new byte[]{

                                }, "")).append(seq).append(strings.StringDecoder.decode(new byte[]{

                                }, "")).append(event.getRetryCount()).toString());
                                // For example, an event sent once and rejected is reset and queued
                                // again; the same event rejected on its second attempt (count 2)
                                // is left out.
                                if (event.getRetryCount() == 1) {
                                    event.setSequence(0);
                                    event.setRetryCount(0);
                                    tmp_events.add(event);
                                }
                            }
                        }
                    }
                }
            }
            updateLastId(last_sequence);

            if (!tmp_events.isEmpty()) {
                synchronized (pendingEvents) {
                    this.pendingEvents.addAll(0, tmp_events);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every numbered event whose sequence is at or below the given one and keeps
     * unnumbered events; with sequence 10, events 8 and 10 are removed, while 11 and 0 remain.
     */
    private void removeExpired(List<PendingEvent> pendingEvents, int sequence) {
        Iterator<PendingEvent> it = pendingEvents.iterator();
        while (it.hasNext()) {
            PendingEvent event = it.next();
            if (event.getSequence() == 0) {
                continue;
            }

            if (sequence >= event.getSequence()) {
                Log.d(TAG, new StringBuilder().append(strings.StringDecoder.decode(new byte[]{

                }, "")).append(event.getSequence()).toString());
                it.remove();
            }
        }
    }

    /**
     * Prunes each list with removeExpired and removes map entries left empty; a null map is a
     * no-op.
     */
    private void removeExpiredSessions(Map<Long, List<PendingEvent>> sessionEvents, int sequence) {
        if (sessionEvents == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<PendingEvent>>> it = sessionEvents.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, List<PendingEvent>> entry = it.next();

            List<PendingEvent> pendingEvents = entry.getValue();

            removeExpired(pendingEvents, sequence);
            if (pendingEvents.isEmpty()) {
                it.remove();
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Pausing pushes the queued events out instead of waiting for the timer.
        triggerFlush();
    }

    @Override
    public void retry() {
        // Resets the counter and requests a flush at once.
        retryCount = 0;
        triggerFlush();
    }

    @Override
    public void onDestroy() {
        triggerFlush();
    }

    /**
     * Reads a stored base value from SpUtils, with an empty default, and appends a fixed suffix;
     * initSession uses the result as the start of its GET URL.
     */
    private String getKeyPrefix() {
        return SpUtils.getByKey(AppContext.getContext(), strings.StringDecoder.decode(new byte[]{

        }, ""), "") + strings.StringDecoder.decode(new byte[]{

        }, "");
    }

    /**
     * Built the same way but with its own key and suffix; sendBatch posts batches to this address.
     */
    private String getKey() {
        return SpUtils.getByKey(AppContext.getContext(), strings.StringDecoder.decode(new byte[]{

        }, ""), "") + strings.StringDecoder.decode(new byte[]{

        }, "");
    }

    /**
     * Builds the GET URL from the prefix, uid, token and current time; on code 0 it records the
     * server's last sequence, marks the session initialized and requests a flush, while any
     * failure leaves initialized false so the next flush tries again.
     */
    private void initSession() {
        if (initialized) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(getKeyPrefix());
            sb.append(strings.StringDecoder.decode(new byte[]{

            }, ""));
            sb.append(UidCache.getUidLong());
            sb.append(strings.StringDecoder.decode(new byte[]{

            }, ""));
            sb.append(UidCache.getUidToken());
            sb.append(strings.StringDecoder.decode(new byte[]{

            }, ""));
            sb.append(System.currentTimeMillis());

            String rs = sb.toString();

            String result = network.HttpHelper.get(rs);

            if (result != null) {
                JSONObject resultJson = new JSONObject(result);
                long code = resultJson.getLong(strings.StringDecoder.decode(new byte[]{

                }, ""));

                if (code == 0) {
                    JSONObject data = resultJson.getJSONObject(strings.StringDecoder.decode(new byte[]{

                    }, ""));
                    long last_sequence = data.getLong(strings.StringDecoder.decode(new byte[]{

                    }, ""));
                    updateLastId(last_sequence);
                    initialized = true;
                    triggerFlush();

                    Log.v(TAG, new StringBuilder().append(strings.StringDecoder.decode(new byte[]{

                    }, "")).append(last_sequence).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps lastSequence from going down: with a value of 50, an update to 40 or 50 is ignored and
     * only logged.
     */
    private void updateLastId(long last_id) {
        if (lastSequence < last_id) {
            lastSequence = last_id;
        } else {
            Log.d(TAG, strings.StringDecoder.decode(new byte[]{

            }, ""));
        }
    }

    private long getLastId() {
        return lastSequence;
    }

    /**
     * Disabling only stops future flushes; events already queued stay in memory.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            triggerFlush();
        }
    }

    /**
     * Restarts the 60-second countdown from now.
     */
    @Override
    public void resetTimeout() {
        scheduleTimeout();
    }

}
