/*
 * Single-method callback that pairs a success flag with a list of WithdrawRecordDTO; a lambda can
 * implement it.
 */
package app.reward.cashout.api.callback;

import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO;

import java.util.List;

public interface WithdrawRecordCallback {

    void onWithdrawRecords(boolean success, List<WithdrawRecordDTO> dtos);

}
