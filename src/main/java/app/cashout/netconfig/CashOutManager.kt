/*
 * Runs the cash-out network calls through one shared Retrofit instance and turns their responses
 * into listener callbacks and stored state. Each public call builds a WithdrawApi service, adds
 * EventRequest.commonParams(), and either enqueues it with one of the private Callback classes or,
 * for obtainReward and getRewardDetail, executes it synchronously on Dispatchers.IO. The callbacks
 * check for HTTP 200, then the body's isSuccess flag, pass the content through
 * ResponseUtil.decryptResponse and parse it with Gson. Successful config and user-data responses
 * write derived values into WithdrawHelper, such as the selected pay account type and the first
 * gear balances. Reward detail is cached as JSON in CacheStore under one key, and a reward change
 * clears that cache and launches a refetch on the manager's IO scope.
 */
package app.cashout.netconfig

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.garlania.money.reward.free.base.cashout.netconfig.bean.ErrorMsg
import com.garlania.money.reward.free.base.cashout.netconfig.bean.MoneyDetailDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.ObtainRewardDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.ObtainRewardParam
import com.garlania.money.reward.free.base.cashout.netconfig.bean.RewardDetailDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.UserDataParam
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawParam
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRecordDTO
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawRewardDTO
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.stat.bean.ResponseDTO
import com.ss.baselib.base.stat.util.ResponseUtil
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.LogUtil
import app.cashout.netconfig.bean.UserDataDTO
import app.reward.cashout.api.callback.CalRewardsListener
import app.reward.cashout.api.callback.MobileCallback
import app.reward.cashout.api.callback.MoneyDetailCallback
import app.reward.cashout.api.callback.SignInListener
import app.reward.cashout.api.callback.UserDataListener
import app.reward.cashout.api.callback.WithdrawDetailCallback
import app.reward.cashout.api.callback.WithdrawRecordCallback
import app.reward.cashout.net.RetrofitClient
import app.cashout.adapter.CashOutEvent
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.WithdrawHelper
import app.shorts.SingleLiveEvent
import app.util.CacheStore
import app.base.request.EventRequest
import analytics.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 提现相关配置
 */
class CashOutManager private constructor() {

    /**
     * 申请提现结果
     */
    private class WithdrawCallback(private val listener: MobileCallback) : Callback<ResponseDTO?> {

        /**
         * A transport failure, where no HTTP response arrived, is reported with the same
         * "network_error" string as a non-200 status, so the caller cannot tell the two apart.
         */
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult("network_error")
            LogUtil.d("cash_out", "onResponse phare failure:$t")
        }

        /**
         * There are three outcomes: "success" only when the status is 200, isSuccess is true and
         * the processed content equals exactly "Success"; "server_refuse" when isSuccess is true
         * but the content differs; "network_error" in every other case. For example, 200 with
         * isSuccess and content "Failed" gives "server_refuse".
         */
        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult("network_error")
                LogUtil.d("cash_out", "applyCashOut onResponse failure")
            } else {
                LogUtil.d("cash_out", "applyCashOut onResponse success")
                val responseBody = response.body()!!
                if (responseBody.isSuccess) {
                    val content = ResponseUtil.decryptResponse(responseBody.content)
                    if ("Success" == content) {
                        listener.onResult("success")
                        LogUtil.d("cash_out", "applyCashOut onResponse result success")
                    } else {
                        listener.onResult("server_refuse")
                    }
                } else {
                    listener.onResult("network_error")
                    LogUtil.d("cash_out", "applyCashOut onResponse phare failure:${responseBody.code}")
                }
            }
        }
    }

    /**
     * 获取领取现金奖励结果
     */
    private class CalRewardsCallback(private val listener: CalRewardsListener, private val manager: CashOutManager) : Callback<ResponseDTO?> {

        /**
         * On a transport failure the listener gets (false, null), and the reward cache is neither
         * cleared nor refreshed, unlike the 200 path below.
         */
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult(false, null)
            LogUtil.d("cash_out", "onResponse phare failure:$t")

        }

        /**
         * On a 200 status the cache is cleared and a refresh is launched whether or not isSuccess
         * is true; a non-200 status does neither.
         */
        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult(false, null)
                LogUtil.d("cash_out", "calRewards onResponse failure")
            } else {
                LogUtil.d("cash_out", "calRewards onResponse success")
                val responseBody = response.body()!!
                if (responseBody.isSuccess) {
                    val content = ResponseUtil.decryptResponse(responseBody.content)
                    // The listener gets the parsed bonus before the accumulated total in
                    // WithdrawHelper is updated, so reading the total inside the listener still
                    // gives the old value.
                    val bonus = Gson().fromJson<WithdrawRewardDTO>(content, WithdrawRewardTypeToken().type)
                    listener.onResult(true, bonus)

                    val user = WithdrawHelper.getInstance()
                    // The running total is the stored addup bonus plus bonus.rewards, combined
                    // through the add method and saved back. For example, a stored 1.50 plus
                    // rewards of 0.25 saves 1.75.
                    val addupBonus = user.getAddupBonus().add(bonus.rewards)
                    user.setAddupBonus(addupBonus)
                    WithdrawHelper.getInstance().setEverGotUserData(false)
                    // The tracked event carries the updated total, read back from WithdrawHelper
                    // after it was set.
                    EventTracker.track(CashOutEvent.get_reward.toString(), WithdrawHelper.getInstance().getAddupBonus().toString())
                } else {
                    listener.onResult(false, null)
                    LogUtil.d("cash_out", "calRewards onResponse phare failure:${responseBody.code}")
                }

                // The cache must be cleared before the refresh is launched, because
                // getRewardDetail returns any cached entry without going to the network and would
                // hand back the stale detail.
                manager.cacheRewardDetail(null)
                // The refresh is fire-and-forget on the manager's IO scope; its result reaches
                // callers only through the cache that getRewardDetail writes.
                manager.scope.launch {
                    LogUtil.i("MibeRixMgr", "金币变动，刷新奖励详情")
                    manager.getRewardDetail()
                }
            }

        }

    }

    /**
     * Set to true once a user-data response is parsed and stored (see UserDataCallback); exposed
     * through getLoadingState.
     */
    private val loadingState = SingleLiveEvent<Boolean>(false)

    /**
     * Set to true only after a withdraw config has been parsed and selectWithdrawAccount has
     * stored its choices; exposed through getStateLiveData.
     */
    private val stateLiveData = SingleLiveEvent(false)

    /**
     * A background scope for the reward-detail refreshes started by CalRewardsCallback and
     * obtainReward; it lives as long as the singleton.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The single CacheStore key for the reward-detail JSON, written by cacheRewardDetail and read
     * by getCachedRewardDetail.
     */
    private val CACHE_KEY = "key_str_cache_reward_detail"

    companion object {

        private const val TAG = "CashOutManager"

        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2
        /**
         * Volatile, so a thread that reads the instance without taking the lock sees a fully
         * constructed object.
         */
        @Volatile
        private var instance: CashOutManager? = null
        /**
         * Assigned in the instance init block, so it is ready before any instance method can use
         * it; reading it before the first getInstance() call would throw.
         */
        private lateinit var sCashOutRetrofit: Retrofit

        @JvmStatic
        fun getInstance(): CashOutManager {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both passed the outer check from each
            // constructing one.
            if (instance == null) {
                synchronized(CashOutManager::class.java) {
                    if (instance == null) {
                        instance = CashOutManager()
                    }
                }
            }
            return instance!!
        }

        private fun onWithdrawConfigResult(istrue: Boolean, dto: WithdrawDetailDTO?) {

        }

        private fun onMoneyConfigResult(istrue: Boolean, moneyDetailDTO: MoneyDetailDTO?) {

        }

        /**
         * Used by refreshMoneyConfig. On success with a non-null dto it stores the exchange rate
         * as a string together with the timestamp; on a failed result or a null dto WithdrawHelper
         * is left as it was, and any exception is logged instead of propagated.
         */
        private fun initMoneyConfig(istrue: Boolean, moneyDetailDTO: MoneyDetailDTO?) {
            try {
                if (istrue && moneyDetailDTO != null) {
                    val localExchangeRate: String = moneyDetailDTO?.exchangeRate.toString()
                    WithdrawHelper.getInstance().setMoneyExchange(localExchangeRate)

                    LogUtil.e(TAG,"initMoneyConfig: -------- i --- time = "+ moneyDetailDTO?.timeStamp)
                    WithdrawHelper.getInstance().setMoneyTimeStamp(moneyDetailDTO.timeStamp)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e(TAG,"initMoneyConfig: -------- error")
            }
        }
    }

    /**
     * Runs once in practice, because the private constructor is reached only through getInstance.
     */
    init {
        sCashOutRetrofit = RetrofitClient.getRetrofit()
    }

    /**
     * 金币提现信息拉取完毕，选择提现方式和档位
     */
    private fun selectWithdrawAccount(dto: WithdrawDetailDTO) {
        //选中的提现方式
        var selectedAccount: WithdrawDetailDTO.UserData.Account? = null
        //已经选中的支付方式
        val payAccountType = WithdrawHelper.getInstance().getPayAccountType()
        // The stored pay type is compared against every account. The loop does not stop at a
        // match, so if several accounts share the type, the last one wins.
        if (payAccountType.isNotBlank()) {
            for (account in dto.userData.accounts) {
                if (account.type == payAccountType) {
                    LogUtil.i(TAG, "已经选中金币提现方式：" + account)
                    selectedAccount = account
                }
            }
        }
        //未选中支付方式，则选中默认的
        if (selectedAccount == null) {
            // With no matching account, the first account is chosen, or a built Account with the
            // default pay type when the list is empty. Its type is persisted so later calls find
            // it as the stored choice. For example, a stored "X" with accounts [A, B] selects A
            // and stores "A".
            selectedAccount = dto.userData.accounts.firstOrNull()
                ?: WithdrawDetailDTO.UserData.Account(false, WithdrawHelper.getDefaultPayType().toString(), false)

            val type = selectedAccount!!.type
            WithdrawHelper.getInstance().setPayAccountType(type)
            LogUtil.i(TAG, "默认选中提现方式：$selectedAccount")
        }

        //筛选可用档位
        val validBracketList = if (!selectedAccount!!.withdrawalOpen && !ShotConfigManager.getInstance()
                .getWithdrawChannelSw()
        ) {
            // Gears with bracketId 0 are dropped only when the selected account's withdrawalOpen
            // is false and the channel switch getWithdrawChannelSw is off; otherwise the full
            // bracketList is used unchanged.
            val items = mutableListOf<WithdrawDetailDTO.Gear>()
            for (item in dto.bracketList) {
                if (item.bracketId != 0) {
                    items.add(item)
                }
            }
            items
        } else {
            dto.bracketList
        }
        val firstBracket = validBracketList.firstOrNull()
        val balance: Int? = firstBracket?.balance?.toInt()
        // The needed coin value is the first valid gear's balance; with no gear, it is the
        // previously stored value, or 100000 when that value is 0. For example, an empty list with
        // 50000 stored re-stores 50000, and an empty list with 0 stored stores 100000.
        val neededCoinValue = balance ?: if (WithdrawHelper.getInstance().getFirstCoinGearBalance() == 0) 100000 else WithdrawHelper.getInstance().getFirstCoinGearBalance()
        LogUtil.i(TAG, "当前用户第一个金币提现档位需要的金币值：$neededCoinValue")
        WithdrawHelper.getInstance().setFirstCoinGearBalance(neededCoinValue)
        //记录第一个非新手档位的金币
        var noNewUserFirstGear: Int? = null
        // Finds the first gear whose bracketId is not 0. This matters only for the unfiltered
        // list, which may start with a bracketId-0 gear: [id 0 at 3000, id 2 at 20000] gives
        // 20000.
        if (validBracketList.isNotEmpty()) {
            for (gear in validBracketList) {
                if (gear.bracketId != 0) {
                    noNewUserFirstGear = gear.balance.toInt()
                    break
                }
            }
        }
        // The 100000 default is applied only when nothing is stored yet; if a non-zero value is
        // already stored and no gear qualifies, that value is left as it is.
        if (noNewUserFirstGear == null && WithdrawHelper.getInstance().getFirstCoinNoNewUserGearBalance() == 0) {
            noNewUserFirstGear = 100000
        }
        if (noNewUserFirstGear != null) {
            WithdrawHelper.getInstance().setFirstCoinNoNewUserGearBalance(noNewUserFirstGear)
            LogUtil.i(TAG, "当前用户第一个非新人金币提现档位需要的金币值：$noNewUserFirstGear")
        }
    }

    /**
     * 绿钞提现信息拉取完毕，选出第一个提现显示档位
     */
    private fun selectMoneyGear(dto: MoneyDetailDTO) {
        // The currency symbol is stored on every successful money config, whatever pay type is
        // selected.
        WithdrawHelper.getInstance().setCurrencySymbol(dto.currencySymbol)
        // Here bracketList is a comma-separated string, and its first entry becomes the pay type
        // only when none is stored. Splitting an empty string gives one empty entry, so the stored
        // type stays blank and the next call tries again.
        if (WithdrawHelper.getInstance().getPayAccountType().isBlank()) {
            val selectAccount = dto.bracketList.split(",").firstOrNull() ?: ""
            WithdrawHelper.getInstance().setPayAccountType(selectAccount)
            LogUtil.i(TAG, "默认选中绿钞提现方式：$selectAccount")
        } else {
            LogUtil.i(
                TAG,
                "已经选中绿钞提现方式：${WithdrawHelper.getInstance().getPayAccountType()}"
            )
        }

        // The value comes from the first non-zero of balance7, balance14, balance21 and balance28,
        // then the stored first money gear balance, else 100000; the dto's gears are not
        // consulted. For example, balance7 = 0 and balance14 = 3000 gives 3000. Because the result
        // is written back, later calls with all four at 0 keep it.
        val neededMoneyValue = when {
            WithdrawHelper.getInstance().getBalance7() != 0 -> {
                WithdrawHelper.getInstance().getBalance7()
            }
            WithdrawHelper.getInstance().getBalance14() != 0 -> {
                WithdrawHelper.getInstance().getBalance14()
            }
            WithdrawHelper.getInstance().getBalance21() != 0 -> {
                WithdrawHelper.getInstance().getBalance21()
            }
            WithdrawHelper.getInstance().getBalance28() != 0 -> {
                WithdrawHelper.getInstance().getBalance28()
            }
            WithdrawHelper.getInstance().getFirstMoneyGearBalance() != 0 -> {
                WithdrawHelper.getInstance().getFirstMoneyGearBalance()
            }
            else -> 100000
        }
        LogUtil.i(TAG, "当前用户第一个绿钞提现档位需要的绿钞值：$neededMoneyValue")
        WithdrawHelper.getInstance().setFirstMoneyGearBalance(neededMoneyValue)
    }

    /**
     * Both requests are in flight at once, and their callbacks can arrive in either order. Either
     * one may set the pay account type: selectMoneyGear only when none is stored, while
     * selectWithdrawAccount replaces a stored type that matches no account. The final type can
     * therefore depend on which response arrives last.
     */
    fun fetchConfigs() {
        getCashOutConfig { istrue, dto ->
            onWithdrawConfigResult(istrue, dto)
        }
        getCashOutMoneyConfig { istrue, dto ->
            onMoneyConfigResult(istrue, dto)
        }
    }

    /**
     * 签到活动
     */
    fun signIn(listener: SignInListener) {
        // The result arrives asynchronously through SignInCallback; if building or enqueuing the
        // call throws, the exception is caught and the listener is not called.
        try {
            sCashOutRetrofit.create(WithdrawApi::class.java)
                .signIn(EventRequest.commonParams())
                .enqueue(SignInCallback(listener))
        } catch (ex: Exception) {

        }
    }

    /**
     * 申请提现
     */
    fun applyCashOut(params: WithdrawParam, listener: MobileCallback) {
        // WithdrawCallback maps the response to one of three result strings; if building or
        // enqueuing the call throws, the listener gets no result.
        try {
            sCashOutRetrofit.create(WithdrawApi::class.java)
                .payWithdraw(EventRequest.commonParams(), params)
                .enqueue(WithdrawCallback(listener))
        } catch (ex: Exception) {

        }
    }

    /**
     * 获取领取现金奖励
     */
    fun calRewards(listener: CalRewardsListener) {
        // Passing this lets the callback clear the reward cache and launch the refresh on this
        // manager's scope.
        try {
            sCashOutRetrofit.create(WithdrawApi::class.java)
                .calculateRewards(EventRequest.commonParams())
                .enqueue(CalRewardsCallback(listener, this))
        } catch (ex: Exception) {

        }
    }

    /**
     * Returns null for a missing or blank entry and for JSON that fails to parse; a malformed
     * entry stays stored until cacheRewardDetail overwrites it.
     */
    fun getCachedRewardDetail(): RewardDetailDTO? {
        val oldJson = CacheStore.getInstance().getString(CACHE_KEY)
        if (oldJson.isNullOrBlank()) return null
        return try {
            Gson().fromJson(oldJson, RewardDetailDTO::class.java)
        } catch (exception: JsonSyntaxException) {
            null
        }
    }

    /**
     * 远程获取提现信息
     */
    fun getCashOutConfig(listener: WithdrawDetailCallback): Call<ResponseDTO>? {
        // Returns the enqueued Call so the caller can cancel it, or null if creating or enqueuing
        // it threw; the response is handled by CashOutConfigCallback with this manager.
        return try {
            val call = sCashOutRetrofit.create(WithdrawApi::class.java)
                .fetchPayDetail(EventRequest.commonParams())
            call.enqueue(CashOutConfigCallback(listener, this))
            call
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * 获取提现记录
     */
    fun getCashOutRecord(listener: WithdrawRecordCallback) {
        // The response body is parsed as a list of WithdrawRecordDTO in CashOutRecordCallback.
        try {
            sCashOutRetrofit.create(WithdrawApi::class.java)
                .fetchBracket(EventRequest.commonParams())
                .enqueue(CashOutRecordCallback(listener))
        } catch (ex: Exception) {

        }
    }

    /**
     * 远程获取绿钞提现信息
     */
    fun getCashOutMoneyConfig(listener: MoneyDetailCallback): Call<ResponseDTO>? {
        // Follows the same pattern as getCashOutConfig, with MoneyConfigCallback handling the
        // response and calling selectMoneyGear on success.
        return try {
            val call = sCashOutRetrofit.create(WithdrawApi::class.java)
                .fetchExchangeRate(EventRequest.commonParams())
            call.enqueue(MoneyConfigCallback(listener, this))
            call
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * 领取奖励
     */
    suspend fun obtainReward(rewardType: Int, multiple: Int): ObtainRewardDTO? {
        // The request runs synchronously on the IO dispatcher, so callers suspend until it
        // completes. Network and parse exceptions are caught, and null is returned for them and
        // for any failed response.
        return withContext(Dispatchers.IO) {
            try {
                val response = sCashOutRetrofit.create(WithdrawApi::class.java)
                    .obtainReward(EventRequest.commonParams(), ObtainRewardParam(rewardType, multiple))
                    .execute()
                // The cache is cleared for any HTTP response, successful or not, before the status
                // code is checked.
                cacheRewardDetail(null)
                if (response != null && response.code() == 200) {
                    val responseBody = response.body()
                    cacheRewardDetail(null)
                    // The refresh is launched on any 200 status, even when isSuccess is false; it
                    // runs alongside the parsing below on the manager's scope.
                    scope.launch {
                        LogUtil.i("MibeRixMgr", "金币变动，刷新奖励详情")
                        getRewardDetail()
                    }
                    if (responseBody != null && responseBody.isSuccess) {
                        val content = ResponseUtil.decryptResponse(responseBody.content)
                        LogUtil.d("MibeRixMgr", "obtainReward onResponse success $content")
                        // As the last expression of this branch, the parsed object becomes the
                        // result of withContext.
                        Gson().fromJson<ObtainRewardDTO>(content, ObtainRewardTypeToken().type)
                    } else {
                        LogUtil.e(
                            "MibeRixMgr",
                            "obtainReward onResponse failed, responseBody = $responseBody"
                        )
                        null
                    }
                } else {
                    LogUtil.e(
                        "MibeRixMgr",
                        "obtainReward onResponse failed, code = ${response?.code()}"
                    )
                    null
                }
            } catch (ex: Exception) {
                LogUtil.e("MibeRixMgr", "obtainReward onResponse phare failure", ex)
                null
            }
        }
    }

    /**
     * A null dto stores null, which getCachedRewardDetail treats as absent because of its
     * isNullOrBlank check. A JsonIOException during serialization also leads to storing null
     * instead of failing.
     */
    fun cacheRewardDetail(dto: RewardDetailDTO?) {
        try {
            val json = if (dto != null) Gson().toJson(dto) else null
            CacheStore.getInstance().putString(CACHE_KEY, json)
        } catch (exception: JsonIOException) {
            CacheStore.getInstance().putString(CACHE_KEY, null)
        }
    }

    /**
     * 获取奖励详情，优先读取缓存
     */
    suspend fun getRewardDetail(): RewardDetailDTO? {
        // The cache is read first and the network only when nothing valid is cached. A successful
        // fetch is cached and returned; every failure path, exceptions included, falls through to
        // clearing the cache and returning null. Two concurrent calls with an empty cache both go
        // to the network.
        return withContext(Dispatchers.IO) {
            val cached = getCachedRewardDetail()
            if (cached != null) {
                LogUtil.i("MibeRixMgr", "读取缓存的奖励详情：$cached")
                // return@withContext leaves the block with the cached value, skipping both the
                // network call and the clearing at the end.
                return@withContext cached
            }
            //远程获取奖励详情
            try {
                val response = sCashOutRetrofit.create(WithdrawApi::class.java)
                    .prepareRewardWithdraw(EventRequest.commonParams()).execute()
                if (response != null && response.code() == 200) {
                    val responseBody = response.body()
                    if (responseBody != null && responseBody.isSuccess) {
                        val content = ResponseUtil.decryptResponse(responseBody.content)
                        LogUtil.d("MibeRixMgr", "getRewardDetail onResponse success $content")
                        val rewardDetail = Gson().fromJson<RewardDetailDTO>(content, RewardDetailTypeToken().type)
                        cacheRewardDetail(rewardDetail)
                        return@withContext rewardDetail
                    } else {
                        LogUtil.e(
                            "MibeRixMgr",
                            "getRewardDetail onResponse failed, responseBody = $responseBody"
                        )
                    }
                } else {
                    LogUtil.e(
                        "MibeRixMgr",
                        "getRewardDetail onResponse failed, code = ${response?.code()}"
                    )
                }
            } catch (ex: Exception) {
                LogUtil.e("MibeRixMgr", "getRewardDetail onResponse phare failure", ex)
            }
            // Reached only on failure, because the success path has already returned.
            cacheRewardDetail(null)
            null
        }
    }

    /**
     * 获取用户金额信息
     */
    fun getUserData(userDataParam: UserDataParam, listener: UserDataListener? = null) {
        // The listener is optional; UserDataCallback calls it null-safely and also updates
        // WithdrawHelper and this manager's loadingState.
        try {
            sCashOutRetrofit.create(WithdrawApi::class.java)
                .fetchUserData(EventRequest.commonParams(), userDataParam)
                .enqueue(UserDataCallback(listener, this))
        } catch (ex: Exception) {

        }
    }

    fun getStateLiveData(): SingleLiveEvent<Boolean> {
        return stateLiveData
    }

    fun getLoadingState(): SingleLiveEvent<Boolean> {
        return loadingState
    }

    /**
     * Fetches only when no exchange rate is stored; once user data or initMoneyConfig has set one,
     * calls do nothing. The response goes both to initMoneyConfig and, through
     * MoneyConfigCallback, to selectMoneyGear.
     */
    fun refreshMoneyConfig() {
        val localExchangeRate: String? =
            WithdrawHelper.getInstance().getMoneyExchange()
        if (localExchangeRate == null || localExchangeRate.isEmpty()) {
            getInstance().getCashOutMoneyConfig { istrue, dto ->
                initMoneyConfig(istrue, dto)
            }
        }
    }

    private class CashOutConfigCallback(private val listener: WithdrawDetailCallback, private val manager: CashOutManager) : Callback<ResponseDTO?> {

        /**
         * On a transport failure stateLiveData is not set, so its observers are not notified.
         */
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onWithdrawDetail(false, null)
            LogUtil.d("cash_out", "onResponse phare failure:$t")
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onWithdrawDetail(false, null)
                LogUtil.e("cash_out", "getCashOutConfig onResponse failure code = ${response.code()}")
            } else {
                LogUtil.d("cash_out", "getCashOutConfig onResponse success")
                val responseBody = response.body()!!
                // detail is null when isSuccess is false or when the content cannot be processed
                // or parsed; the try here turns a parse failure into a failed result instead of an
                // exception.
                val detail = if (responseBody.isSuccess) {
                    try {
                        val content = ResponseUtil.decryptResponse(responseBody.content)
                        Gson().fromJson<WithdrawDetailDTO>(content, WithdrawDetailTypeToken().type)
                    } catch (e: Exception) {
                        LogUtil.e("cash_out", "getCashOutConfig onResponse phare failure:", e)
                        null
                    }
                } else {
                    null
                }
                if (detail != null) {
                    LogUtil.d("cash_out", "getCashOutConfig onResponse phare success :$detail")
                    // The listener runs before selectWithdrawAccount stores its choices, so it
                    // still sees the old WithdrawHelper values; stateLiveData observers are
                    // notified only after the choices are stored.
                    listener.onWithdrawDetail(true, detail)
                    manager.selectWithdrawAccount(detail)
                    manager.stateLiveData.value = true

                } else {
                    listener.onWithdrawDetail(false, null)
                    LogUtil.d("cash_out", "getCashOutConfig onResponse phare failure:${responseBody.code}")
                }
            }
        }
    }

    private class MoneyConfigCallback(private val listener: MoneyDetailCallback, private val manager: CashOutManager) : Callback<ResponseDTO?> {

        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onMoneyDetail(false, null)
            LogUtil.d("cash_out_money", "onResponse phare failure:$t")
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onMoneyDetail(false, null)
                LogUtil.d("cash_out_money", "getCashOutMoneyConfig onResponse failure")
            } else {
                LogUtil.d("cash_out_money", "getCashOutMoneyConfig onResponse success")
                val responseBody = response.body()!!
                // detail is null when isSuccess is false or when processing or parsing throws,
                // which routes both cases to the failure branch below.
                val detail = if (responseBody.isSuccess) {
                    LogUtil.d("cash_out_money", "getCashOutMoneyConfig onResponse phare success :20000")
                    try {
                        val content = ResponseUtil.decryptResponse(responseBody.content)
                        Gson().fromJson<MoneyDetailDTO>(content, MoneyDetailTypeToken().type)
                    } catch (e: Exception) {
                        LogUtil.e("cash_out_money", "getCashOutMoneyConfig onResponse phare failure:", e)
                        null
                    }
                } else {
                    null
                }
                if (detail != null) {
                    // The listener is called before selectMoneyGear updates WithdrawHelper; unlike
                    // the withdraw config, this path sets no LiveData.
                    listener.onMoneyDetail(true, detail)
                    manager.selectMoneyGear(detail)

                } else {
                    listener.onMoneyDetail(false, null)
                    LogUtil.d("cash_out_money", "getCashOutMoneyConfig onResponse phare failure:${responseBody.code}")
                }
            }
        }
    }

    /**
     * Each TypeToken subclass fixes the type Gson builds from the response content; there is one
     * per DTO.
     */
    private class WithdrawDetailTypeToken : TypeToken<WithdrawDetailDTO>()

    private class MoneyDetailTypeToken : TypeToken<MoneyDetailDTO>()

    private class CashOutRecordCallback(private val listener: WithdrawRecordCallback) : Callback<ResponseDTO?> {

        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onWithdrawRecords(false, null)
            LogUtil.d("cash_out", "onResponse phare failure:$t")

        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onWithdrawRecords(false, null)
                LogUtil.d("cash_out", "getCashOutRecord onResponse failure")
            } else {
                LogUtil.d("cash_out", "getCashOutRecord onResponse success")
                val responseBody = response.body()!!
                if (responseBody.isSuccess) {
                    LogUtil.d("cash_out", "getCashOutRecord onResponse phare success :20000")
                    val content = ResponseUtil.decryptResponse(responseBody.content)
                    // The list token keeps the element type WithdrawRecordDTO, so Gson builds
                    // typed records instead of generic maps.
                    listener.onWithdrawRecords(
                        true,
                        Gson().fromJson<List<WithdrawRecordDTO>>(
                            content,
                            CashOutRecordTypeToken().type
                        )
                    )
                } else {
                    listener.onWithdrawRecords(false, null)
                    LogUtil.d("cash_out", "getCashOutRecord onResponse phare failure:${responseBody.code}")
                }
            }

        }
    }

    /**
     * Subclassing keeps the generic argument List<WithdrawRecordDTO> at runtime, which a plain
     * class literal would lose to erasure.
     */
    private class CashOutRecordTypeToken : TypeToken<List<WithdrawRecordDTO>>()

    private class SignInCallback(private val listener: SignInListener) : Callback<ResponseDTO?> {

        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            listener.onResult(false)
            LogUtil.d("cash_out", "onResponse phare failure:$t")

        }

        /**
         * The result is true only for a 200 status, isSuccess true and processed content exactly
         * "Success"; every other case gives false.
         */
        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            if (response.code() != 200) {
                listener.onResult(false)
                LogUtil.d("cash_out", "signIn onResponse failure")
            } else {
                LogUtil.d("cash_out", "signIn onResponse success")
                val responseBody = response.body()!!
                if (responseBody.isSuccess) {
                    val content = ResponseUtil.decryptResponse(responseBody.content)
                    if ("Success" == content) {
                        listener.onResult(true)
                        LogUtil.d("cash_out", "signIn onResponse result success")
                    } else {
                        listener.onResult(false)
                    }
                } else {
                    listener.onResult(false)
                    LogUtil.d("cash_out", "signIn onResponse phare failure:${responseBody.code}")
                }
            }
        }
    }

    private class WithdrawRewardTypeToken : TypeToken<WithdrawRewardDTO>()

    private class RewardDetailTypeToken : TypeToken<RewardDetailDTO>()

    private class UserDataTypeToken : TypeToken<UserDataDTO>()

    /**
     * 获取用户金币绿钞数量
     */
    private class UserDataCallback(
        private val listener: UserDataListener?,
        private val manager: CashOutManager
    ) :
        Callback<ResponseDTO?> {

        /**
         * The listener is optional, so a failure may only be logged.
         */
        override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
            LogUtil.d("cash_out", "onResponse phare failure:$t")

            listener?.onResult(false)
        }

        override fun onResponse(call: Call<ResponseDTO?>, response: Response<ResponseDTO?>) {
            // On a non-200 status the error body is parsed as ErrorMsg and its content replaced
            // with the processed text, only for the log line below. Any exception is swallowed, so
            // the listener still gets false.
            if (response.code() != 200) {
                var msg: ErrorMsg? = null
                try {
                    msg = Gson().fromJson(
                        response.errorBody()?.string(),
                        ErrorMsg::class.java
                    )
                    if (msg != null && msg.content.isNullOrBlank().not()) {
                        val content = ResponseUtil.decryptResponse(msg.content)
                        msg.content = content
                    }
                } catch (e: Exception) {
                    //解析失败时只记录已解析出的信息
                }
                LogUtil.d("cash_out", "getUserData onResponse failure msg = $msg")
                listener?.onResult(false)
            } else {
                LogUtil.d("cash_out", "getUserData onResponse success")
                val responseBody = response.body()
                if (responseBody != null && responseBody.isSuccess) {
                    val content =
                        ResponseUtil.decryptResponse(responseBody.content)
                    val result = Gson().fromJson<UserDataDTO>(
                        content, UserDataTypeToken().type
                    )

                    LogUtil.d(
                        "cash_out", "getUserData onResponse phare success :20000 data = "
                                + result
                    )
                    // Destructuring depends on the order of UserDataDTO's components; reordering
                    // that class's properties would silently shift these values.
                    val (bonus, moneyExchange, isEverGotUserData, gcash, rl, timeZone, payType, paymentAccount, paymentMobile) = result

                    WithdrawHelper.getInstance().setLoggedIn(true)
                    WithdrawHelper.getInstance().setBonus(bonus)

                    // When isEverGotUserData is false the first coin gear balance is reset to 0,
                    // which lets selectWithdrawAccount fall back to 100000 if it then finds no
                    // gear.
                    if (isEverGotUserData) {
                        WithdrawHelper.getInstance()
                            .setFirstCoinGearBalance(gcash.toInt())
                    } else {
                        WithdrawHelper.getInstance().setFirstCoinGearBalance(0)
                    }
                    WithdrawHelper.getInstance().setMoneyExchange(moneyExchange)
                    WithdrawHelper.getInstance().setEverGotUserData(isEverGotUserData)

                    // The new-user flag is always the inverse of isEverGotUserData.
                    WithdrawHelper.getInstance().setNewCashOutUser(!isEverGotUserData)

                    WithdrawHelper.getInstance().setRl(rl)
                    UnityBaseTool.setTimeZone(timeZone)
                    // The account is saved only when both payType and paymentAccount are
                    // non-empty and payType is the exact name of a PaymentMethod constant, as
                    // valueOf needs.
                    if (payType?.isNotEmpty() == true && paymentAccount?.isNotEmpty() == true &&
                        PaymentMethod.values().any { it.name == payType }
                    ) {
                        WithdrawHelper.getInstance().savePayAccount(
                            PaymentMethod.valueOf(payType),
                            paymentAccount,
                            paymentMobile
                        )
                    }
                    // The listener is notified first; refreshMoneyConfig then sees the exchange
                    // rate just stored above, so it fetches the money config only when the server
                    // sent an empty or null rate. loadingState is set last.
                    listener?.onResult(true)
                    manager.refreshMoneyConfig()
                    manager.loadingState.value = true
                } else {
                    LogUtil.d(
                        "cash_out",
                        "getUserData onResponse phare failure:" + responseBody?.code
                    )
                    listener?.onResult(false)
                }
            }
        }

    }

    /**
     * Used by obtainReward to parse the processed content into an ObtainRewardDTO.
     */
    private class ObtainRewardTypeToken : TypeToken<ObtainRewardDTO>()
}
