/*
 * Races or staggers connections to a set of URLs supplied by SourceManager. start builds one Entry
 * per URL. It scores each entry with the URL's summed weight history and attaches a fresh weight
 * slot. It then orders the entries by descending score, so URLs with better histories come first.
 * Subclasses create the connections and report results through SourceManager, and checkAllFailed
 * lets them signal total failure.
 */
package norvaRel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractLoader {
    protected Entry[] entries;
    Entry selected;
    protected boolean succeeded = false;
    protected final SourceManager manager;


    AbstractLoader(SourceManager manager) {
        this.manager = manager;
    }

    public void start() {
        String urls[] = manager.urls;
        List<Entry> es = new ArrayList<>();
        for (String url : urls) {
            Entry e = new Entry();
            e.url = url;
            e.score = manager.totalWeight(url);
            e.weight = manager.newWeight(url);
            es.add(e);
        }
        // Sorts the highest score first. The sort is stable, so URLs with equal scores keep the
        // order they have in manager.urls.
        Collections.sort(es, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareEntries((Entry) o, (Entry) o1);
            }

            public int compareEntries(Entry o1, Entry o2) {
                int cmp = (o1.score - o2.score);
                if (cmp > 0) {
                    return -1;
                }
                if (cmp < 0) {
                    return 1;
                }
                return 0;
            }
        });
        entries = new Entry[urls.length];
        es.toArray(entries);
    }

    // 全部失败才调用
    protected void checkAllFailed() {
        // Slots that are null, or whose request was never created, are not counted. So onAllFailed
        // fires only when every slot holds a connection in one of the two listed states.
        int failedCount = 0;
        for (int i = 0; i < entries.length; i++) {
            Entry e = entries[i];
            if (e != null && e.request != null &&
                    (e.request.getState() == ServerConnection.State.mzUojVj_ledream ||
                            e.request.getState() == ServerConnection.State.NMNNKHr_ledream)) {
                failedCount++;
            }
        }
        if (failedCount == entries.length) { // 全部失败
            manager.onAllFailed(this);
        }
    }

    abstract String getName();

    class Entry {
        public SourceManager.Weight weight;
        ServerConnection request;
        public int index;
        String url;
        public int score;
        public int responseOrder;
    }
}
