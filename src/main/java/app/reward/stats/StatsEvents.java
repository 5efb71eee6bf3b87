/*
 * Event-name strings for analytics reporting. Most values are the field name written in lowercase
 * snake case. Many events come in show and click pairs for one screen or popup, and several come
 * in variants that differ only by a suffix such as _video, _minigame or _h5. Changing a value
 * renames the event as reported, and because the values are compile-time constants, code that uses
 * them must be recompiled to see the change.
 */
package app.reward.stats;

public class StatsEvents {


    //进入应用的步骤，第一步进入应用
    public static final String appStep1 = "app_step1";
    /**
     * A click event placed between the first and second app-step events; it is not itself one of
     * the step events.
     */
    public static final String clickCoinball = "click_coinball";
    //进入应用的步骤，第二步
    public static final String appStep2 = "app_step2";
    //进入应用的步骤，第三步
    public static final String appStep3 = "app_step3";
    /**
     * Shares the watch_video_ prefix with watch_video_number further down, but the two are
     * separate events.
     */
    public static final String watchVideoTime = "watch_video_time";
    /**
     * The three watchvideo_step events number a sequence, like the app_step ones. Their prefix is
     * watchvideo with no underscore, so a prefix match on watch_video_ does not catch them.
     */
    public static final String watchvideoStep1 = "watchvideo_step1";
    public static final String watchvideoStep2 = "watchvideo_step2";
    public static final String watchvideoStep3 = "watchvideo_step3";
    /**
     * Page-view event for the home page; the earning page has its own event, showEarningPage.
     */
    public static final String showHomePage = "show_home_page";

    //点击抽奖转盘图标按钮
    public static final String clickSpincoin = "click_spincoin";
    //用户数据统计结果
    public static final String userAccount = "user_account";
    /**
     * Counterpart of showHomePage for the earning page.
     */
    public static final String showEarningPage = "show_earning_page";

    //点击小游戏入口气泡按钮
    public static final String clickMinigameBubble = "click_minigame_bubble";
    //点击飞行气泡按钮
    public static final String clickMinigameFlybubble = "click_minigame_flybubble";
    /**
     * Paired with click_moneybox and click_moneybox_get further down.
     */
    public static final String showMoneybox = "show_moneybox";
    //弹出看视频引导气泡
    public static final String showPopWatchvideo = "show_pop_watchvideo";
    /**
     * The watch-video guide comes in a pop form and an icon form. The pop has three button clicks
     * (gogetit, later and continue), while the icon has only a close event.
     */
    public static final String showIconWatchvideo = "show_icon_watchvideo";
    //点击看视频引导气泡“去领”按钮
    public static final String clickPopWatchvideoGogetit = "click_pop_watchvideo_gogetit";
    public static final String closeIconWatchvideo = "close_icon_watchvideo";
    public static final String clickPopWatchvideoLater = "click_pop_watchvideo_later";
    //点击继续
    public static final String clickPopWatchvideoContinue = "click_pop_watchvideo_continue";
    /**
     * Coin popup with a video option; a single claim and a many-claim have separate click events.
     */
    public static final String showCoinsPopVideo = "show_coins_pop_video";
    public static final String clickCoinsClaimVideo = "click_coins_claim_video";
    /**
     * Terms page view; the allow and deny clicks and the termspage2 events follow further down.
     */
    public static final String showTermspage = "show_termspage";
    /**
     * Generic reward popup whose claim click is clickPopClaim.
     */
    public static final String showPopReward = "show_pop_reward";
    //点击领取
    public static final String clickPopClaim = "click_pop_claim";
    public static final String clickCoinsManyclaimVideo = "click_coins_manyclaim_video";
    /**
     * A count-style name ending in _number, like get_videogreenreward_number.
     */
    public static final String watchVideoNumber = "watch_video_number";
    /**
     * click_cash_icon_pre and click_cash_icon are distinct names, but a prefix match on
     * click_cash_icon catches both. click_cashout_icon2 does not match that prefix.
     */
    public static final String clickCashIconPre = "click_cash_icon_pre";
    public static final String clickCashIcon = "click_cash_icon";
    /**
     * Earning-page taps are split into a coin event and a greenback event.
     */
    public static final String clickEarnpageCoin = "click_earnpage_coin";
    public static final String clickEarnpageGreenback = "click_earnpage_greenback";
    public static final String clickGetReward = "click_get_reward";

    //获取视频失败
    public static final String getVideoFail = "get_video_fail";

    public static final String getVideogreenrewardNumber = "get_videogreenreward_number";
    public static final String clickGotogreenball = "click_gotogreenball";
    /**
     * The two entrance events differ only by their trailing digit.
     */
    public static final String clickCashoutQueueOk = "click_cashout_queue_ok";
    public static final String clickCashoutEntrance1 = "click_cashout_entrance1";
    public static final String clickCashoutEntrance2 = "click_cashout_entrance2";
    public static final String clickCashoutIcon2 = "click_cashout_icon2";
    //点击允许
    public static final String clickTermspageAllow = "click_termspage_allow";
    //点击拒绝
    public static final String clickTermspageDeny = "click_termspage_deny";

    //点击协议
    public static final String clickTermspage2 = "click_termspage2";
    /**
     * Set and cancel are separate choices on the second terms page.
     */
    public static final String clickTermspage2Set = "click_termspage2_set";
    //点击取消
    public static final String clickTermspage2Cancel = "click_termspage2_cancel";
    public static final String clickProgressball = "click_progressball";
    /**
     * memory_msg does not follow the verb_object pattern of the names around it.
     */
    public static final String memoryMsg = "memory_msg";

    //五倍激励领取
    public static final String showFivefoldrewardPopVideo = "show_fivefoldreward_pop_video";
    /**
     * Video form of the five-fold popup, with separate claim5 and claim buttons. The _minigame
     * trio below repeats these three names with a different suffix.
     */
    public static final String clickFivefoldrewardClaim5Video = "click_fivefoldreward_claim5_video";
    public static final String clickFivefoldrewardClaimVideo = "click_fivefoldreward_claim_video";

    /**
     * Minigame form of the five-fold popup: the same three names with _minigame in place of
     * _video.
     */
    public static final String showFivefoldrewardPopMinigame = "show_fivefoldreward_pop_minigame";
    public static final String clickFivefoldrewardClaim5Minigame = "click_fivefoldreward_claim5_minigame";
    public static final String clickFivefoldrewardClaimMinigame = "click_fivefoldreward_claim_minigame";

    /**
     * Home task panel events: shown and closed, then its coin, cash and per-task go clicks.
     */
    public static final String showHometask = "show_hometask";
    //点击关闭按钮
    public static final String closeHometask = "close_hometask";


    public static final String clickHometaskCoin = "click_hometask_coin";
    public static final String clickHometaskCash = "click_hometask_cash";


    /**
     * Go buttons for individual home tasks; the luckyknife, scratch and wheel tasks have their own
     * go events further down.
     */
    public static final String clickHometaskWatchvideoGo = "click_hometask_watchvideo_go";
    public static final String clickHometaskDailycheckGo = "click_hometask_dailycheck_go";


    public static final String clickMinigamePage = "click_minigame_page";
    public static final String showMinigamePage = "show_minigame_page";

    public static final String clickMinigameBox = "click_minigame_box";
    //进入小游戏开始刮卡子页面
    public static final String showScratchcard = "show_scratchcard";
    //成功刮开内容
    public static final String showScratchreward = "show_scratchreward";
    // 点击刮开
    public static final String clickScratchrewardButton = "click_scratchreward_button";
    /**
     * Reward popup after a minigame, followed by its claim click.
     */
    public static final String showRewardPopMinigame = "show_reward_pop_minigame";
    public static final String clickRewardClaimMinigame = "click_reward_claim_minigame";
    /**
     * The more-scratch and more-wheel popups each have a claim5 click; only the wheel one also has
     * a separate button click.
     */
    public static final String showMorescratchrewardPop = "show_morescratchreward_pop";
    public static final String clickMorescratchrewardClaim5 = "click_morescratchreward_claim5";
    public static final String showMorewheelrewardPop = "show_morewheelreward_pop";
    public static final String clickMorewheelrewardClaim5 = "click_morewheelreward_claim5";
    public static final String clickMorewheelrewardButton = "click_morewheelreward_button";
    /**
     * goto_ events for the three minigames: scratch, wheel and knife.
     */
    public static final String gotoScratchGame = "goto_scratch_game";
    public static final String gotoWheelGame = "goto_wheel_game";
    public static final String gotoKnifeGame = "goto_knife_game";
    //点击go按钮
    public static final String clickHometaskLuckyknifeGo = "click_hometask_luckyknife_go";
    public static final String clickHometaskScratchGo = "click_hometask_scratch_go";
    public static final String clickHometaskWheelGo = "click_hometask_wheel_go";
    /**
     * Raffle entrance on the home screen and its close; the raffle page events follow.
     */
    public static final String clickHomeRaffleEntrance = "click_home_raffle_entrance";
    public static final String clickHomeRaffleClose = "click_home_raffle_close";

    public static final String showRafflePage = "show_raffle_page";
    public static final String clickRaffleOpen = "click_raffle_open";
    public static final String clickRaffleSkip = "click_raffle_skip";
    public static final String clickRaffleRules = "click_raffle_rules";
    public static final String showRaffleRules = "show_raffle_rules";
    /**
     * One of three names starting with get_, alongside get_video_fail and
     * get_videogreenreward_number.
     */
    public static final String getRaffleConfiguration = "get_raffle_configuration";
    /**
     * Wheel game events: the reward view, the wheel view, the spin click, the more-spin pair and
     * the stop click.
     */
    public static final String showWheelreward = "show_wheelreward";
    public static final String showWheel = "show_wheel";
    public static final String clickWheelspin = "click_wheelspin";
    public static final String clikMorespin = "clik_morespin";
    public static final String showMorespin = "show_morespin";
    public static final String clickStop = "click_stop";
    /**
     * Network-error screen and its retry click.
     */
    public static final String clickNetworkerrorRetry = "click_networkerror_retry";
    public static final String showNetworkerror = "show_networkerror";
    public static final String clickCardrefresh= "click_cardrefresh";
    public static final String showCardrefresh = "show_cardrefresh";
    /**
     * Product redemption flow: product page, redeem button, address entry, redeem-now, info entry
     * and confirm, then the success screens.
     */
    public static final String showProductPage = "show_product_page";
    public static final String clickRedeemProduct = "click_redeem_product";
    public static final String clickEnterAdress = "click_enter_adress";
    public static final String clickRedeemNow = "click_redeem_now";
    public static final String showInfoEnter = "show_info_enter";
    public static final String showInfoConfirm = "show_info_confirm";
    public static final String showRedeemSuccess = "show_redeem_success";
    public static final String showCollectionSuccess = "show_collection_success";
    /**
     * Fragment claiming, redeem record and settings events.
     */
    public static final String clickClaimFragments = "click_claim_fragments";
    public static final String showClaimFragments = "show_claim_fragments";
    public static final String clickRedeemRecord = "click_redeem_record";
    public static final String showRedeemRecord = "show_redeem_record";
    public static final String clickSettings = "click_settings";
    public static final String showLoading = "show_loading";
    /**
     * Moneybox clicks; the matching show event is showMoneybox.
     */
    public static final String clickMoneybox = "click_moneybox";
    public static final String clickMoneyboxGet = "click_moneybox_get";

    /**
     * First account-save click. Its second form, clickAccountSave2, puts an underscore before the
     * digit (click_account_save_2), unlike click_termspage2 or click_cashout_icon2.
     */
    public static final String clickAccountSave = "click_account_save";
    /**
     * Video form of the lucky-card popup; the free, ad and abandon clicks are each repeated with
     * _h5 below.
     */
    public static final String showLuckycardPopVideo = "show_luckycard_pop_video";
    //点击免费牌
    public static final String clickLuckycardFreecardVideo = "click_luckycard_freecard_video";
    //点击广告牌
    public static final String clickLuckycardAdcardVideo = "click_luckycard_adcard_video";
    //点击弃牌按钮
    public static final String clickLuckycardAbandonVideo = "click_luckycard_abandon_video";
    /**
     * H5 form of the lucky-card popup: the same four names with _h5 in place of _video.
     */
    public static final String showLuckycardPopH5 = "show_luckycard_pop_h5";
    public static final String clickLuckycardFreecardH5 = "click_luckycard_freecard_h5";
    public static final String clickLuckycardAdcardH5 = "click_luckycard_adcard_h5";
    public static final String clickLuckycardAbandonH5 = "click_luckycard_abandon_h5";
    /**
     * A prefix match on click_account_save catches both this event and clickAccountSave.
     */
    public static final String clickAccountSave2 = "click_account_save_2";
}
