// Stand-in for Firebase Crashlytics (a crash-report service): it keeps collection on or off and records an exception only while collection is on. Nothing is sent anywhere.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean mCollectionEnabled = true;
    private final List<Throwable> mRecorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { mCollectionEnabled = enabled; }

    public boolean isCollectionEnabled() { return mCollectionEnabled; }

    public void recordException(Throwable e) {
        if (mCollectionEnabled) mRecorded.add(e);
    }

    public List<Throwable> getRecordedExceptions() { return mRecorded; }
}
