// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final Store mStore;
    final String mCollection;
    private final List<Object[]> mFilters;
    private final long mLimit;

    Query(Store store, String collection, List<Object[]> filters, long limit) {
        mStore = store;
        mCollection = collection;
        mFilters = filters;
        mLimit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> filters = new ArrayList<>(mFilters);
        filters.add(new Object[] {field, Store.toStored(value)});
        return new Query(mStore, mCollection, filters, mLimit);
    }

    /**
     * Any limit is taken as given, and zero or a negative limit yields no documents, while
     * Firestore rejects a limit that is not positive.
     */
    public Query limit(long limit) { return new Query(mStore, mCollection, mFilters, limit); }

    public Task<QuerySnapshot> get() {
        return mStore.later(() -> {
            List<QueryDocumentSnapshot> found = new ArrayList<>();
            // Results come in insertion order of the in-memory map, where Firestore orders an
            // unordered query by document id.
            for (Map.Entry<String, Map<String, Object>> document : mStore.collection(mCollection).entrySet()) {
                if (found.size() >= mLimit) break;
                boolean matches = true;
                for (Object[] filter : mFilters)
                    matches &= Objects.equals(document.getValue().get((String) filter[0]), filter[1]);
                if (matches) found.add(new QueryDocumentSnapshot(document.getKey(), Store.copy(document.getValue())));
            }
            return new QuerySnapshot(found);
        });
    }
}
