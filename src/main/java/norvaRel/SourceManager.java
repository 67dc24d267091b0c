/*
 * Keeps a history of integer weights for each URL, stores it as JSON, and chooses which loader
 * runs each load. The first load, and any load more than five minutes after the last parallel one,
 * uses ParallelLoader; all other loads use SequentialLoader. Loaders read urls and weight slots
 * from here, write into the Weight objects they receive, and call saveWeights. They report back
 * through onLoaded or onAllFailed, which reach the listener only when the caller is the current
 * loader.
 */
package norvaRel;

import androidx.collection.ArrayMap;

import com.appsflyer.DebugLog;
import core.AppContext;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class SourceManager {

    private static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    private Listener listener;
    private long lastParallelTime = 0l;
    private boolean firstLoad = true;
    private AbstractLoader loader;
    /**
     * 300000 ms. The first interval is measured from construction, and later intervals from each
     * parallel load after the first.
     */
    private static final long RESET_INTERVAL = 5 * 60 * 1000;
    private static final int MAX_HISTORY = 10;
    private static SourceManager instance;

    protected SourceManager() {
        lastParallelTime = System.currentTimeMillis();
        loadWeights();
    }

    /**
     * Maps each URL to at most MAX_HISTORY Weight slots, oldest first. A loader's score for a URL
     * is the sum of its slots.
     */
    private final Map<String, List<Weight>> weights = new ArrayMap<>();

    public void init() {
    }

    public int totalWeight(String url) {
        if (!weights.containsKey(url)) {
            return 0;
        }
        List<Weight> ws = weights.get(url);
        if (ws == null) {
            return 0;
        }
        int total = 0;
        for (Weight w : ws) {
            if (w == null) {
                continue;
            }
            total += w.weight;
        }
        return total;
    }

    /**
     * Created lazily on the first call. The constructor stamps lastParallelTime and restores the
     * saved weights.
     */
    public static SourceManager getInstance() {
        if (instance == null) {
            instance = new SourceManager();
        }
        return instance;
    }

    private void loadWeights() {
        // If the stored value fails to parse, the error is printed and the history stays empty. A
        // key whose value is not an array gets an empty history, and non-integer elements become
        // 0.
        String requestWeights = VelbeVan.LannoRex_2.getByKey(AppContext.getContext(), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), "");
        try {
            JSONObject jso = new JSONObject(requestWeights);
            Iterator<String> keys = jso.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                List<Weight> weightsList = new LinkedList<>();
                weights.put(key, weightsList);
                JSONArray array = jso.optJSONArray(key);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        Weight w = new Weight();
                        w.weight = array.optInt(i, 0);
                        weightsList.add(w);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 持久化权重数据
    public void saveWeights() {
        try {
            JSONObject jso = new JSONObject();
            for (Map.Entry<String, List<Weight>> entry : weights.entrySet()) {
                String key = entry.getKey();
                JSONArray as = new JSONArray();
                for (Weight weight : entry.getValue()) {
                    as.put(weight.weight);
                }
                jso.put(key, as);
            }
            VelbeVan.LannoRex_2.putAndCommitKey(AppContext.getContext(),
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), jso.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 新建一个权重
    Weight newWeight(String url) {
        Weight w = new Weight();
        List<Weight> weightsList;
        if (!weights.containsKey(url)) {
            weightsList = new LinkedList<>();
            weights.put(url, weightsList);
        } else {
            weightsList = weights.get(url);
        }
        // The same Weight object is both stored and returned, so a loader's later setWeight
        // changes what saveWeights writes. Adding an 11th slot drops the oldest one, keeping 10.
        weightsList.add(w);
        if (weightsList.size() > MAX_HISTORY) {
            weightsList.remove(0);
        }
        return w;
    }

    public void load(String[] urls, Listener cb) {
        this.listener = cb;
        // Must be set before start, because AbstractLoader.start reads urls from here.
        this.urls = urls;
        if (firstLoad) {
            firstLoad = false;
            loader = new ParallelLoader(this);
        } else {
            if (System.currentTimeMillis() - lastParallelTime > RESET_INTERVAL) {
                loader = new ParallelLoader(this);
                lastParallelTime = System.currentTimeMillis();
            } else {
                // call loader 步进
                loader = new SequentialLoader(this);
            }
        }
        loader.start();
    }

    public void onLoaded(AbstractLoader l, ServerConnection request, Response response) {
        // Late callbacks from a replaced loader are ignored, because only the current loader
        // passes this check.
        if (loader != l) {
            return;
        }
        DebugLog.d(TAG, l.getName() + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + l.selected.url);
        if (listener != null) {
            listener.onSuccess(request, response);
        }
    }

    // 当所有失败时，才调用
    public void onAllFailed(AbstractLoader l) {
        if (loader != l) {
            return;
        }
        if (listener != null) {
            listener.onFailure();
        }
    }

    String[] urls;

    /**
     * A mutable slot shared between the history list and the loader entry that received it.
     */
    public static class Weight {
        public int weight;

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    public interface Listener {
        void onSuccess(ServerConnection request, Response response);

        void onFailure();
    }

}
