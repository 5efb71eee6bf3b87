/*
 * Single-method callback whose onResult receives one String message, so a lambda can implement it.
 */
package app.reward.cashout.api.callback;

public interface MobileCallback {

    void onResult(String msg);

}
