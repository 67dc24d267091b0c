/*
 * Picks a server URL by combining persisted per-URL scores with live connection races. Each URL
 * keeps up to ten recent Weight values, loaded from and saved to shared preferences as a JSON
 * object of integer arrays; their sum ranks the URL. start runs a RaceTask on the first call, or
 * when more than five minutes have passed since construction or the last timed race, and a
 * CachedTask otherwise. The callbacks reach the Listener only from the current task.
 */
package selector;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.appsflyer.DebugLog;
import core.AppContext;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import norvaRel.ServerConnection;

import okhttp3.Response;

public class Selector {
    private static String TAG = crypto.StringDecoder.decode(new byte[]{}, "");

    /**
     * 1000*60*5 = 300000 ms, which is five minutes between timed races.
     */
    private static final long RESET_INTERVAL_MS = 1000 * 60 * 5;
    private static final int MAX_WEIGHTS = 10;
    String[] urls;
    private static Selector instance = null;
    private Listener listener;
    /**
     * Set at construction and reset only when a timed race starts; the first-run race leaves it
     * unchanged.
     */
    private long lastRunTime = 0;

    private boolean firstRun = true;
    private Task currentTask;
    /**
     * Each URL's recent weights, oldest first.
     */
    private final Map<String, List<Weight>> weights = new ArrayMap<>();
    protected Selector() {
        this.lastRunTime = System.currentTimeMillis();
        load();
    }

    /**
     * Sums a URL's stored weights, skipping null items; an unknown URL scores 0. Example: a
     * history of 3, 0 and 2 scores 5.
     */
    public int getWeight(String url) {
        if (!weights.containsKey(url)) {
            return 0;
        }
        List<Weight> weightList = weights.get(url);
        if (weightList == null) {
            return 0;
        }
        int result = 0;
        for (Weight entry : weightList) {
            if (entry == null) {
                continue;
            }
            result += entry.weight;
        }
        return result;
    }

    public static Selector getInstance() {
        if (null == instance) {
            instance = new Selector();
        }
        return instance;
    }


    /**
     * An empty stored value leaves the map empty; on a parse error the trace is printed and any
     * URLs read before it stay loaded.
     */
    private void load() {

        String data = brasaRex.SpUtils.getByKey(AppContext.getContext(), crypto.StringDecoder.decode(new byte[]{}, ""), "");
        try {
            if (TextUtils.isEmpty(data)) return;
            JSONObject jd = new JSONObject(data);
            Iterator<String> it = jd.keys();
            while(it.hasNext()) {
                String url = it.next();

                List<Weight> weightList = new LinkedList<>();
                weights.put(url, weightList);
                JSONArray ja = jd.optJSONArray(url);

                if (ja != null) {
                    for (int i = 0; i < ja.length();i++) {
                        Weight entry = new Weight();
                        // Items that are not integers read as 0.
                        entry.weight = ja.optInt(i,0);
                        weightList.add(entry);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole map as JSON under the same decoded key that load reads and commits it
     * immediately; on an error the trace is printed and nothing is written.
     */
    public void save() {
        try {
            JSONObject jd = new JSONObject();
            for (Map.Entry<String,List<Weight>> entry : weights.entrySet()) {
                String url = entry.getKey();
                JSONArray ja = new JSONArray();
                List<Weight> weightList = entry.getValue();
                for (Weight value : weightList) {
                    ja.put(value.weight);
                }
                jd.put(url, ja);
            }
            brasaRex.SpUtils.putAndCommitKey(AppContext.getContext(), crypto.StringDecoder.decode(new byte[]{}, ""), jd.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a zero Weight that the task fills in later and returns it. Past ten items the oldest
     * is dropped, so an eleventh call leaves the newest ten.
     */
    Weight newEntry(String url) {
        Weight entry = new Weight();
        List<Weight> weightList;
        if (!weights.containsKey(url)) {
            weightList = new LinkedList<>();
            weights.put(url, weightList);
        } else {
            weightList = weights.get(url);
        }
        weightList.add(entry);
        if (weightList.size() > MAX_WEIGHTS) {
            weightList.remove(0);
        }
        return entry;
    }

    public void init() {
    }

    /**
     * The URLs must be stored before the task starts, because Task.start reads them from this
     * object.
     */
    public void start(String[] urls, Listener listener) {
        this.listener = listener;
        this.urls = urls;
        if (this.firstRun) {
            this.firstRun = false;
            this.currentTask = new RaceTask(this);
        } else {
            long t = System.currentTimeMillis() - this.lastRunTime;
            if (t > RESET_INTERVAL_MS) {
                this.currentTask = new RaceTask(this);
                this.lastRunTime = System.currentTimeMillis();
            } else {
                this.currentTask = new CachedTask(this);
            }
        }
        this.currentTask.start();
    }


    /**
     * Ignores a task that a later start has replaced.
     */
    public void onSuccess(Task task, ServerConnection data, Response exception) {
        if (this.currentTask != task) {
            return;
        }
        DebugLog.d(TAG, task.getName() + crypto.StringDecoder.decode(new byte[]{}, "") + task.chosenEntry.url);
        if (this.listener != null) {
            this.listener.onSuccess(data, exception);
        }
    }

    /**
     * Reported as onFinished, not as a success.
     */
    public void onFailure(Task task) {
        if (this.currentTask != task) {
            return;
        }
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }

    public interface Listener {
        void onSuccess(ServerConnection data, Response exception);

        void onFinished();
    }

    /**
     * A mutable slot shared by the per-URL list and a task entry, so setting it changes the stored
     * history.
     */
    public static class Weight {
        public int weight;

        public void setWeight(int w) {
            weight = w;
        }
    }
}
