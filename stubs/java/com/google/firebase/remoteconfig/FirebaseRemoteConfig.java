/*
 * Stand-in for Firebase Remote Config: its server is the JSON object in the file named by the
 * system property firebase.remoteconfig (no property: nothing published). fetchAndActivate
 * succeeds; published keys have source REMOTE, others STATIC. Tasks are real gms tasks.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        // Each call gives a new, empty instance, unlike Firebase, which returns one shared
        // instance per app.
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("firebase.remoteconfig");
        if (file == null)
            return Tasks.forResult(false);
        try {
            JSONObject published = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            active.clear();
            for (Iterator<String> keys = published.keys(); keys.hasNext(); ) {
                String key = keys.next();
                active.put(key, new FirebaseRemoteConfigValue(published.get(key).toString(), VALUE_SOURCE_REMOTE));
            }
            // This gives true whenever the file reads, even if nothing changed; Firebase answers
            // false when no new values were activated.
            return Tasks.forResult(true);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(active);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        FirebaseRemoteConfigValue value = active.get(key);
        return value != null ? value : new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, counts here; Firebase also takes values such as 1, yes and on.
        return Boolean.parseBoolean(getValue(key).value);
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getValue(key).value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getString(String key) {
        return getValue(key).value;
    }
}
