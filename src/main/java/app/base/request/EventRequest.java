package app.base.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.baselib.BaseLibApp;

import java.util.UUID;

/**
 * The identity sent with every server request (the "mobile" query value): one id made on first
 * use and kept for the install.
 */
public final class EventRequest {
    private static final String PREFS = "event_request";
    private static final String KEY_ID = "user_id";
    private static String userId;

    private EventRequest() { }

    public static synchronized String commonParams() {
        if (userId == null) {
            SharedPreferences sp = BaseLibApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            userId = sp.getString(KEY_ID, null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                sp.edit().putString(KEY_ID, userId).apply();
            }
        }
        return userId;
    }
}
