/*
 * Stores app flags and counters as keyed values in CacheStore. Each property reads or writes its
 * key on every access, with nothing cached in memory. Two counters interact: incrementWatchAdCount
 * raises watchAdCount and then calls updateRaffleCount, which turns each pair of ad views into
 * five raffle entries. recordFirstOpen writes the first-launch time once and clears isFirstOpenApp
 * on later calls. startGuideIfFirstSlide moves the video guide to step 1 when the slide flag is
 * set.
 */
package app.util

object AppPrefs {

    private const val KEY_WATCH_VIDEO_COUNT: String = "com.garlania.money.reward.free.base.util.KEY_WATCH_VIDEO_COUNT"
    private const val KEY_MINI_GAME_RED_DOT_STATUS: String = "com.garlania.money.reward.free.base.util.KEY_MINI_GAME_RED_DOT_STATUS"

    private const val KEY_WATCH_VIDEO_WIDGET_HIDE = "com.garlania.money.reward.free.base.util.KEY_WATCH_VIDEO_WIDGET_HIDE"

    /**
     * 记录首次打开APP的时间
     */
    private const val KEY_FIRST_OPEN_APP_TIME = "kfoat_dkfkdkdf"
    private const val KEY_FIRST_OPEN_APP = "cm_loat_dkekf"

    private const val KEY_FIRST_START_APP = "com.garlania.money.reward.free.base.util.KEY_FIRST_START_APP"

    private const val KEY_WATCH_VIDEO_GUIDE_STEP = "com.garlania.money.reward.free.base.util.KEY_WATCH_VIDEO_GUIDE_STEP"
    private const val KEY_FIRST_SLIDE_VIDEO = "kfoat_firstSlideVideo"

    private const val KEY_WATCH_VIDEO_GUIDE_STEP_IS_DELAY = "com.garlania.money.reward.free.base.util.KEY_WATCH_VIDEO_GUIDE_STEP_IS_DELAY"

    private const val KEY_WATCH_VIDEO_REWARD_GOT = "com.garlania.money.reward.free.base.util.KEY_WATCH_VIDEO_REWARD_GOT"

    private const val KEY_WATCH_VIDEO_TASK_FIRST_COMPLETE = "com.garlania.money.reward.free.base.util.KEY_WATCH_VIDEO_TASK_FIRST_COMPLETE"

    // 广告抽奖券
    private const val KEY_RAFFLE_COUNT = "com.garlania.money.reward.free.util.KEY_RAFFLE_COUNT"
    private const val KEY_WATCH_AD_COUNT = "com.garlania.money.reward.free.util.KEY_WATCH_AD_COUNT"
    private const val KEY_FIRST_CLICK_RAFFLE_OPEN = "com.garlania.money.reward.free.util.KEY_FIRST_CLICK_RAFFLE_OPEN"
    private const val KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL = "com.garlania.money.reward.free.util.KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL"
    private const val KEY_FIRST_SHOW_RAFFLE = "com.garlania.money.reward.free.util.KEY_FIRST_SHOW_RAFFLE"

    /**
     * A value of 0 means no launch has been recorded. The setter is private, so only
     * recordFirstOpen writes this value.
     */
    var firstOpenAppTime: Long
        get() = (CacheStore.getInstance().getLong(KEY_FIRST_OPEN_APP_TIME, 0L) as Number).toLong()
        private set(value) {
            CacheStore.getInstance().putLong(KEY_FIRST_OPEN_APP_TIME, value)
        }

    var isMiniGameRedDot: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_MINI_GAME_RED_DOT_STATUS)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_MINI_GAME_RED_DOT_STATUS, value)
        }


    /**
     * Starts at 10 until the first write, so a fresh install already has ten raffle entries.
     */
    var raffleCount: Int
        get() = (CacheStore.getInstance().getInt(KEY_RAFFLE_COUNT, 10) as Number).toInt()
        set(value) {
            CacheStore.getInstance().putInt(KEY_RAFFLE_COUNT, value)
        }

    var watchAdCount: Int
        get() = (CacheStore.getInstance().getInt(KEY_WATCH_AD_COUNT, 0) as Number).toInt()
        set(value) {
            CacheStore.getInstance().putInt(KEY_WATCH_AD_COUNT, value)
        }

    var isGuideStepDelayed: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_WATCH_VIDEO_GUIDE_STEP_IS_DELAY)
        set(value) {
            CacheStore.getInstance().putBoolean(
            KEY_WATCH_VIDEO_GUIDE_STEP_IS_DELAY, value
        )
        }

    /**
     * The increment is stored before updateRaffleCount reads it back. For example, a count of 1
     * becomes 2, which then adds 5 raffle entries and resets the count to 0.
     */
    fun incrementWatchAdCount() {
        watchAdCount++
        updateRaffleCount()
    }

    var isFirstSlideVideo: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_FIRST_SLIDE_VIDEO, false)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_FIRST_SLIDE_VIDEO, value)
        }


    var watchVideoCount: Int
        get() = (CacheStore.getInstance().getInt(KEY_WATCH_VIDEO_COUNT) as Number).toInt()
        set(value) {
            CacheStore.getInstance().putInt(KEY_WATCH_VIDEO_COUNT, value)
        }

    var watchVideoGuideStep: Int//视频引导播放步骤
        get() = (CacheStore.getInstance().getInt(KEY_WATCH_VIDEO_GUIDE_STEP) as Number).toInt()
        set(value) {
            CacheStore.getInstance().putInt(KEY_WATCH_VIDEO_GUIDE_STEP, value)
        }

    /**
     * True for any step from 1 up.
     */
    val isWatchVideoGuideStarted: Boolean
        get() = watchVideoGuideStep >= 1

    /**
     * 如果第一次播放视频，就开始引导
     */
    fun startGuideIfFirstSlide(): Boolean {
        // Returns true whenever the slide flag is set, whether or not the guide was already
        // running.
        if (isFirstSlideVideo) {
            // Only a step below 1 is moved to 1, so a guide already at step 2 or later is not
            // rewound.
            if (!isWatchVideoGuideStarted) watchVideoGuideStep = 1
            return true
        }
        return false
    }

    /**
     * Defaults to true, so a key that has never been written reads as a first open.
     */
    var isFirstOpenApp: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_FIRST_OPEN_APP, true)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_FIRST_OPEN_APP, value)
        }


    var isFirstStartApp: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_FIRST_START_APP)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_FIRST_START_APP, value)
        }


    // 完成看视频任务
    var isTaskFirstComplete: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_WATCH_VIDEO_TASK_FIRST_COMPLETE, true)
        set(value) {
            CacheStore.getInstance().putBoolean(
            KEY_WATCH_VIDEO_TASK_FIRST_COMPLETE, value
        )
        }

    /**
     * 隐藏看视频赚钱Widget
     */
    var isWatchVideoWidgetHidden: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_WATCH_VIDEO_WIDGET_HIDE)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_WATCH_VIDEO_WIDGET_HIDE, value)
        }

    var isFirstClickRaffleOpen: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_FIRST_CLICK_RAFFLE_OPEN, true)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_FIRST_CLICK_RAFFLE_OPEN, value)
        }

    // 是否首次显示编辑地址的动画
    var isFirstShowEditAddressAnimal: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL, true)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_FIRST_SHOW_EDIT_ADDRESS_ANIMAL, value)
        }

    // 是否首次显示抽奖
    var isFirstShowRaffle: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_FIRST_SHOW_RAFFLE, true)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_FIRST_SHOW_RAFFLE, value)
        }

    /**
     * 记录首次打开
     */
    fun recordFirstOpen() {
        val currentTime = System.currentTimeMillis()
        // On the first call the stored time is 0, so the current time is written and
        // isFirstOpenApp keeps its default of true. Every later call sets isFirstOpenApp to false.
        if (firstOpenAppTime == 0L) {
            firstOpenAppTime = currentTime
        } else {
            isFirstOpenApp = false
        }

        // The widget is shown again on every call, whichever branch ran above.
        isWatchVideoWidgetHidden = false
    }

    // 每看满2次广告，抽奖次数加5
    fun updateRaffleCount() {
        // A negative count is raised to 0 and saved even when the ad count below is too low to add
        // entries.
        if (raffleCount < 0) {
            raffleCount = 0
        }

        // Below two ad views nothing is added and the ad count is kept. For example, with 1 ad
        // view the raffle count stays as it is.
        if (watchAdCount < 2) return

        val total = raffleCount
        // For example, raffleCount -3 with watchAdCount 2 is clamped to 0 above, becomes 5 here,
        // and the ad count is reset to 0 on the next line.
        raffleCount = total + 5
        watchAdCount = 0
    }

    var isRewardGot: Boolean
        get() = CacheStore.getInstance().getBoolean(KEY_WATCH_VIDEO_REWARD_GOT)
        set(value) {
            CacheStore.getInstance().putBoolean(KEY_WATCH_VIDEO_REWARD_GOT, value)
        }

}
