package ads.bigo.open.callback;

/**
 * Told when a Bigo open ad has been dismissed (finished or skipped).
 */
public interface AdCallback {
    void onDismissed();
}
