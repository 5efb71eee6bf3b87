package app.reward.cashout.api.callback;

import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO;

/**
 * The outcome of calRewards: whether coins were granted, and how many.
 */
public interface CalRewardsListener {

    void onResult(boolean success, WithdrawRewardDTO dto);

}
