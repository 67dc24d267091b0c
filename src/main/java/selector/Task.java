/*
 * Base for one URL-selection run owned by a Selector. start builds an entry for each of the
 * owner's URLs, giving it the URL's summed score and a new Weight slot from the owner's history,
 * then sorts the entries by score, highest first. Subclasses open connections on the entries and
 * call checkAllDone to report failure once every connection is in one of two listed states.
 */
package selector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import norvaRel.ServerConnection;

/**
 * 返回成功的url
 */
abstract public class Task {
    protected Entry[] entries;
    protected final Selector owner;
    protected boolean chosen = false;
    Entry chosenEntry;

    Task(Selector owner) {
        this.owner = owner;
    }


    public void start() {
        // Each call adds one Weight slot per URL to the owner's history, even for URLs that never
        // get scored.
        String[] urls = owner.urls;
        List<Entry> entries = new ArrayList<>();
        for (String url : urls) {
            Entry entry = new Entry();
            entry.url = url;
            entry.score = owner.getWeight(url);
            entry.weight = owner.newEntry(url);
            entries.add(entry);
        }
        // Collections.sort is stable, so equal scores keep their input order. Example: scores 5,
        // 9, 5 sort to 9, 5, 5.
        Collections.sort(entries, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                return compareEntries((Entry) obj1, (Entry) obj2);
            }

            public int compareEntries(Entry e1, Entry e2) {
                // Only the sign is used; a positive difference puts e1 first.
                int myScore = (e1.score - e2.score);
                if (myScore > 0) {
                    return -1;
                } else if (myScore < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        this.entries = new Entry[urls.length];
        entries.toArray(this.entries);
    }

    abstract String getName();

    /**
     * Failure is reported only when every entry matches, so an entry without a request blocks the
     * report.
     */
    protected void checkAllDone() {
        int names = 0;
        for (int i = 0; i < this.entries.length; i++) {
            Entry entry = this.entries[i];
            if (entry != null && entry.request != null) {
                if (entry.request.getState() == ServerConnection.State.mzUojVj_ledream || entry.request.getState() == ServerConnection.State.NMNNKHr_ledream) {
                    names++;
                }
            }
        }
        if (names == this.entries.length) {
            this.owner.onFailure(this);
        }
    }


    class Entry {
        //sort by score
        public int score = 0;
        public int order = 0;
        public int rank = 0;
        String url;
        ServerConnection request;
        public Selector.Weight weight;
    }
}
