// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String mId;
    private final Map<String, Object> mData;

    DocumentSnapshot(String id, Map<String, Object> data) {
        mId = id;
        mData = data;
    }

    public String getId() { return mId; }
    public boolean exists() { return mData != null; }
    public Map<String, Object> getData() { return mData; }
    public Object get(String field) { return mData == null ? null : mData.get(field); }
    public <T> T toObject(Class<T> type) { return mData == null ? null : Store.toObject(mData, type); }
}
