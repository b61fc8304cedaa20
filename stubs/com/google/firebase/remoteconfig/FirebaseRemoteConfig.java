// Stand-in for Firebase Remote Config: fetches string key/values from the app's server
// (GET <app.server.url>api/config) on a background thread and makes them the active config.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final OkHttpClient client = new OkHttpClient();
    private final JsonAdapter<Map<String, String>> adapter = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map.class, String.class, String.class));
    private volatile Map<String, FirebaseRemoteConfigValue> active = Collections.emptyMap();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Only keeps the settings: the minimum fetch interval never limits how often fetchAndActivate
     * fetches.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                active = fetch();
                // Always true, where Firebase gives false when the fetched config was already
                // active.
                source.setResult(true);
            } catch (Exception e) {
                source.setException(e);
            }
        }, "remote-config-fetch").start();
        return source.getTask();
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return active;
    }

    public Task<Void> reset() {
        active = Collections.emptyMap();
        return Tasks.forResult(null);
    }

    private Map<String, FirebaseRemoteConfigValue> fetch() throws IOException {
        String base = System.getProperty("app.server.url");
        if (base == null) {
            throw new IOException("app.server.url is not set");
        }
        Request request = new Request.Builder().url(base + "api/config").build();
        try (Response response = client.newCall(request).execute()) {
            if (response.code() != 200) {
                throw new IOException("config fetch failed: HTTP " + response.code());
            }
            Map<String, String> values = adapter.fromJson(response.body().string());
            if (values == null) {
                throw new IOException("config fetch failed: empty answer");
            }
            Map<String, FirebaseRemoteConfigValue> result = new HashMap<>();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String value = entry.getValue();
                result.put(entry.getKey(), () -> value);
            }
            return Collections.unmodifiableMap(result);
        }
    }
}
