package app.reward.dialog;

/** Events of the mini-game reward dialog (RewardVirtualGameDialog). */
public interface GameDialogListener {
    /** The reward was saved: the running total, and the reward type. */
    void onRewardGranted(int total, int type);

    /** The dialog has closed. */
    void onDismissed();

    void onSkipped();

    /** Less than a full reward is left of the bubble allowance. */
    default void onLowRemainingLimit() {
    }
}
