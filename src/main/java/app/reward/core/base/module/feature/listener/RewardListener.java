package app.reward.core.base.module.feature.listener;

import java.math.BigDecimal;

/** Receives the amount a reward dialog pays out. */
public interface RewardListener {
    void onReward(BigDecimal reward);
}
