/*
 * Single-method callback that pairs a success flag with a WithdrawDetailDTO; a lambda can
 * implement it.
 */
package app.reward.cashout.api.callback;

import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO;

public interface WithdrawDetailCallback {

    void onWithdrawDetail(boolean success, WithdrawDetailDTO dto);

}
