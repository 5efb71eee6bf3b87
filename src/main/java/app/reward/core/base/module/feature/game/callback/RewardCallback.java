package app.reward.core.base.module.feature.game.callback;

/**
 * Result of the 1x / 5x claim dialogs (GameRewardDialog, CardMultiRewardDialog).
 */
public interface RewardCallback {
    /** The claim is done: multiplier 1 or 5, amount already multiplied. */
    void onRewardClaimed(int multiplier, int amount);

    /** An ad is about to show from the dialog. */
    default void onAdShow() {
    }
}
