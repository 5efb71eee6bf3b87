/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** What the three TopOn ad kinds share: one cached ad per object, loaded on the main looper. */
public abstract class ATBaseAdStandIn {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String format;
    protected final String placementId;
    private ATAdSourceStatusListener sourceListener;
    private boolean loading;
    protected ATAdInfo ready;

    protected ATBaseAdStandIn(String format, String placementId) {
        this.format = format;
        this.placementId = placementId;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { sourceListener = listener; }

    public void setLocalExtra(Map<String, Object> extra) { }

    public boolean isAdReady() { return ready != null; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(loading, ready); }

    protected void startLoad() {
        if (loading) return;
        loading = true;
        MAIN.post(() -> {
            Double revenue = ATSDK.REVENUES.get(placementId);
            ATAdInfo info = new ATAdInfo(format, placementId, revenue == null ? 0.0 : revenue);
            if (sourceListener != null) sourceListener.onAdSourceLoadFilled(info);
            ready = info;
            loading = false;
            onLoaded();
        });
    }

    protected abstract void onLoaded();

    /** Takes the cached ad out for showing, or null when there is none. */
    protected ATAdInfo takeReady() {
        ATAdInfo info = ready;
        ready = null;
        return info;
    }
}
