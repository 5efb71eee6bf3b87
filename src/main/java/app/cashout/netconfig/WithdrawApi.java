/*
 * Declares the withdrawal HTTP endpoints for Retrofit. Each of the nine methods is a POST that
 * sends the phone number as the mobile query parameter, and three of them also send a request body
 * (WithdrawParam, UserDataParam or ObtainRewardParam). Every method returns an unexecuted
 * Call<ResponseDTO>, which runs only when the caller executes or enqueues it. The interface gets
 * an implementation only through Retrofit.create.
 */
package app.cashout.netconfig;

import com.garlania.money.reward.free.base.cashout.netconfig.bean.ObtainRewardParam;
import com.garlania.money.reward.free.base.cashout.netconfig.bean.UserDataParam;
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawParam;
import com.ss.baselib.base.stat.bean.ResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only obtainReward's path starts with a slash. Retrofit resolves such a path against the host
 * root and drops any path in the base URL, while the other eight are appended to it, so a base URL
 * that has a path would send this one call somewhere else.
 */
public interface WithdrawApi {

    /**
     * 登录手机号
     */
    @POST("withdrawal/signin")
    Call<ResponseDTO> signIn(@Query("mobile") String mobile);

    /**
     * 查询账户详情
     */
    @POST("withdrawal/paydetail")
    Call<ResponseDTO> fetchPayDetail(@Query("mobile") String mobile);


    /**
     * 钱兑换
     */
    @POST("withdrawal/pay")
    Call<ResponseDTO> payWithdraw(@Query("mobile") String mobile,
                                  @Body WithdrawParam param);

    /**
     * 上报用户数据
     */
    @POST("withdrawal/userData")
    Call<ResponseDTO> fetchUserData(@Query("mobile") String mobile, @Body UserDataParam param);

    /**
     * 准备领取奖励
     */
    @POST("withdrawal/reward/prepare")
    Call<ResponseDTO> prepareRewardWithdraw(@Query("mobile") String mobile);


    /**
     * 获取兑换比例
     */
    @POST("withdrawal/exchangeRate")
    Call<ResponseDTO> fetchExchangeRate(@Query("mobile") String mobile);

    /**
     * 领取奖励
     */
    @POST("/withdrawal/reward/get")
    Call<ResponseDTO> obtainReward(@Query("mobile") String mobile,
                                   @Body ObtainRewardParam param);

    /**
     * 计算余额兑换的权益
     */
    @POST("withdrawal/calRewards")
    Call<ResponseDTO> calculateRewards(@Query("mobile") String mobile);


    /**
     * 权益对应的兑换档位
     */
    @POST("withdrawal/bracket")
    Call<ResponseDTO> fetchBracket(@Query("mobile") String mobile);

}
