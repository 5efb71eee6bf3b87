/*
 * Keeps the app's remote config as a process-wide singleton. The constructor restores the last
 * saved JSON, so the getters answer from the previous run before any network reply. getShotConfigs
 * posts to the server, unwraps the ResponseDTO envelope, and hands the payload to onResult, which
 * stores both the parsed config and the raw text, then reports the state and posts
 * MoneySwitchEvent. requesting and fetched are read and written under the instance lock, while
 * config is replaced under it but read without it.
 */
package com.ss.baselib.base.netConfig;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.util.ResponseUtil;
import com.ss.baselib.base.event.MoneySwitchEvent;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;

import java.io.IOException;

import app.base.request.EventRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * The app's remote config (video plan, lottery tab, open ad, withdraw channels, mini games,
 * mediation, interact ad), fetched from the app's server and kept for the next start.
 * stateLD tells "state_start_request", then "state_success" or "state_failed".
 */
public class ShotConfigManager {
    private static final String TAG = "ShotConfigManager";
    public static final String STATE_START_REQUEST = "state_start_request";
    public static final String STATE_SUCCESS = "state_success";
    public static final String STATE_FAILED = "state_failed";
    /** System property holding the server's address; RetrofitClient reads the same one. */
    public static final String SERVER_URL_PROPERTY = "cashout.server.url";
    /**
     * Used only when the system property is unset.
     */
    private static final String DEFAULT_SERVER_URL = "https://live.rewards.example";
    private static final String PREFS = "shot_config";
    private static final String KEY_CONFIG = "config";

    /**
     * Volatile, so double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile ShotConfigManager instance;

    private final MutableLiveData<String> stateLD = new MutableLiveData<>();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private ShotConfig config;
    /**
     * Stays true while a call is in flight and blocks overlapping fetches, forced ones included.
     */
    private boolean requesting;
    /**
     * Set only on success, so after a failure the next call without force tries again.
     */
    private boolean fetched;

    public static ShotConfigManager getInstance() {
        if (instance == null) {
            synchronized (ShotConfigManager.class) {
                if (instance == null) {
                    instance = new ShotConfigManager();
                }
            }
        }
        return instance;
    }

    private ShotConfigManager() {
        // Reads preferences through BaseLibApp's context, so getInstance must first run after the
        // Application's onCreate, when that context exists.
        String saved = prefs().getString(KEY_CONFIG, null);
        if (saved != null) {
            // A saved text that does not parse leaves config null, as if nothing had been saved.
            config = parse(saved);
        }
    }

    public static String getServerUrl() {
        // Read on every call, so a changed property applies to the next request.
        return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
    }

    public LiveData<String> getStateLD() {
        return stateLD;
    }

    /** Fetches the config; without force only when none was fetched in this run. */
    public synchronized void getShotConfigs(boolean force) {
        // Example: once a fetch has succeeded, getShotConfigs(false) returns at once, while
        // getShotConfigs(true) fetches again unless a call is still running.
        if (requesting || (fetched && !force)) {
            return;
        }
        requesting = true;
        // postValue lets any thread report; LiveData may hand observers only the latest of several
        // quick posts.
        stateLD.postValue(STATE_START_REQUEST);
        HttpUrl url = HttpUrl.get(getServerUrl()).newBuilder()
                .addPathSegments("shot/config")
                .addQueryParameter("mobile", EventRequest.commonParams())
                .build();
        Request request = new Request.Builder().url(url).post(RequestBody.create(new byte[0])).build();
        // OkHttp runs the callbacks on its own threads, which is why onResult reports through
        // postValue and moves the event to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG, "getShotConfigs failure", e);
                onResult(null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String content = null;
                try {
                    // Anything but a 200 with a body, an envelope code other than "0", or an
                    // exception leaves content null, and the fetch counts as failed.
                    if (response.code() == 200 && response.body() != null) {
                        ResponseDTO dto = gson.fromJson(response.body().string(), ResponseDTO.class);
                        if (dto != null && dto.isSuccess()) {
                            content = ResponseUtil.decryptResponse(dto.getContent());
                        }
                    }
                } catch (Exception e) {
                    content = null;
                    LogUtil.e(TAG, "getShotConfigs read failed: " + e);
                } finally {
                    // Closes the response on every path so the connection is released.
                    response.close();
                }
                onResult(content);
            }
        });
    }

    private void onResult(String content) {
        // Parses outside the lock so other callers are not held up by Gson.
        ShotConfig parsed = content == null ? null : parse(content);
        synchronized (this) {
            requesting = false;
            if (parsed != null) {
                config = parsed;
                fetched = true;
                // Saves the raw payload rather than a re-serialized copy, so the constructor
                // parses the same text on the next start.
                prefs().edit().putString(KEY_CONFIG, content).apply();
            }
        }
        stateLD.postValue(parsed != null ? STATE_SUCCESS : STATE_FAILED);
        // The switches (the lottery tab among them) may have changed: screens showing them refresh.
        if (parsed != null) TaskManager.execTaskOnUIThread(() -> EventBus.getDefault().post(new MoneySwitchEvent()));
    }

    private ShotConfig parse(String json) {
        try {
            return gson.fromJson(json, ShotConfig.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "parse config failed: " + json);
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return BaseLibApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String asText(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        // A JSON string comes back as its plain value, while an object or array is turned back
        // into JSON text. Either form of video_config or mediation_config therefore yields usable
        // text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** Whether a config was ever fetched (this run or a saved one). */
    public boolean hasGetConfig() {
        return config != null;
    }

    /** The video config as JSON text, or null before any config. */
    public String getVideoConfig() {
        return config == null ? null : asText(config.videoConfig);
    }

    public boolean canShowLotteryTab() {
        // False before any config, and false when the key is missing, since Gson leaves an absent
        // boolean at its default.
        return config != null && config.lotteryTab;
    }

    public boolean isOpenAdSwitchOn() {
        return config != null && config.openAdSwitch;
    }

    public boolean getWithdrawChannelSw() {
        return config != null && config.withdrawChannelSw;
    }

    @NonNull
    public MiniGameInfo getMiniGameInfo() {
        // Never null: with no config or no mini_game_info it returns an empty MiniGameInfo whose
        // fields are null.
        return config == null || config.miniGameInfo == null ? new MiniGameInfo() : config.miniGameInfo;
    }

    /** The mediation config as JSON text, "" when there is none. */
    @NonNull
    public String getMediationConfig() {
        String text = config == null ? null : asText(config.mediationConfig);
        return text == null ? "" : text;
    }

    public String getInteractAdUrl() {
        return config == null ? null : config.interactAdUrl;
    }

    public String getBigoHostRu() {
        return config == null ? null : config.bigoHostRu;
    }

    /**
     * Filled by Gson through the SerializedName keys; each key absent from the JSON keeps its
     * field default.
     */
    private static class ShotConfig {
        @SerializedName("video_config") JsonElement videoConfig;
        @SerializedName("lottery_tab") boolean lotteryTab;
        @SerializedName("open_ad_switch") boolean openAdSwitch;
        @SerializedName("withdraw_channel_sw") boolean withdrawChannelSw;
        @SerializedName("mini_game_info") MiniGameInfo miniGameInfo;
        @SerializedName("mediation_config") JsonElement mediationConfig;
        @SerializedName("interact_ad_url") String interactAdUrl;
        @SerializedName("bigo_host_ru") String bigoHostRu;
    }
}
