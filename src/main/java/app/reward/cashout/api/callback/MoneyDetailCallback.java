/*
 * Single-method callback that pairs a success flag with a MoneyDetailDTO; a lambda can implement
 * it.
 */
package app.reward.cashout.api.callback;

import com.garlania.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO;

public interface MoneyDetailCallback {

    void onMoneyDetail(boolean success, MoneyDetailDTO dto);

}
