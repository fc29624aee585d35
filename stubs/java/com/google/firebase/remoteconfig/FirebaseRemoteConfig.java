// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not on Maven Central), a small working
// replacement for it: fetchAndActivate fetches the config's key/values, off the main thread, from the config server
// the app's setting firebase_remote_config_url names (res/values/strings_start.xml: this machine's stand-in,
// stubs/server/remote_config) and activates them; its Task fails when the fetch does. Each key reads its activated
// value, or its static default (false, "", 0) where the activated config lacks it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import ru.zensabex.lk.AppMain;
import ru.zensabex.lk.R;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Executor FETCHES = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> activated = Collections.emptyMap();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Completes with true when the fetched config was activated, false when it was the active one already. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(FETCHES, () -> {
            Map<String, String> fetched = fetch();
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            return changed;
        });
    }

    private static Map<String, String> fetch() throws Exception {
        Request request = new Request.Builder().url(AppMain.getContext().getString(R.string.firebase_remote_config_url)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("Remote Config fetch failed: HTTP " + response.code());
            JSONObject entries = new JSONObject(response.body().string()).getJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
            return values;
        }
    }

    public boolean getBoolean(String key) {
        return activated.getOrDefault(key, "").matches("(?i)1|true|t|yes|y|on");
    }

    public String getString(String key) {
        return activated.getOrDefault(key, "");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(activated.getOrDefault(key, "0"));
        } catch (NumberFormatException notANumber) {
            return 0L;
        }
    }
}
