//Stand-in for Firebase Remote Config (not served here, no server): the server holds the parameters a test publishes
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig {

    //The console's part: parameters published on the server
    public static final Map<String, String> published = new HashMap<>();

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(published);
        return new Task<>(null, null);
    }

    /**
     * Always true; the library returns false when nothing was fetched or the fetch was already
     * activated.
     */
    public boolean activateFetched() {
        active = fetched;
        return true;
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : active.keySet())
            if (key.startsWith(prefix))
                keys.add(key);
        return keys;
    }

    public String getString(String key) {
        return active.getOrDefault(key, "");
    }
}
