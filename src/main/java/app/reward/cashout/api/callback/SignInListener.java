package app.reward.cashout.api.callback;

/**
 * Whether the server accepted the sign-in.
 */
public interface SignInListener {

    void onResult(boolean success);

}
