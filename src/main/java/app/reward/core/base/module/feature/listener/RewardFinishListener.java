package app.reward.core.base.module.feature.listener;

/** Called when a reward dialog is closed by its claim or back button. */
public interface RewardFinishListener {
    void finish();
}
