package app.reward.cashout.api.callback;

/**
 * Whether the user's data was fetched and stored.
 */
public interface UserDataListener {

    void onResult(boolean isSuccess);

}
