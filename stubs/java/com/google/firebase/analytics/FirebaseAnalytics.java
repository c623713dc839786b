/*
 * Stand-in for Firebase Analytics: no server is reached. While collection is enabled each event is
 * logged and kept in order in events ("name {key=value, ...}"); the consent map is kept.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public Map<ConsentType, ConsentStatus> consent;
    private boolean collectionEnabled = true;

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent = consentSettings;
    }

    /**
     * Any event name is recorded unchecked here, while Firebase Analytics checks names and
     * parameters and drops events it rejects.
     */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled)
            return;
        Map<String, Object> values = new TreeMap<>();
        if (params != null)
            for (String key : params.keySet())
                values.put(key, params.get(key));
        String event = name + " " + values;
        events.add(event);
        Log.d("FirebaseAnalytics", event);
    }
}
