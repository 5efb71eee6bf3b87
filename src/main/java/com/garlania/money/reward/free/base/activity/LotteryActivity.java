/*
 * Runs a marquee wheel game. The start button begins a spin and the stop button ends it. The
 * landed item's reward is shown in one of two dialogs. When that dialog is dismissed, coins fly to
 * the money balance, then the total is credited and the screen is refreshed. LotteryViewModel
 * holds the remaining chances and picks each result index, and MarqueeGameView drives the spin and
 * reports back through its listener. Back navigation is blocked from the spin start until the
 * reward is credited or a spin ends without one. When no chances are left, a dialog offers a
 * rewarded video for another spin, and closing it leaves the screen.
 */
package com.garlania.money.reward.free.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.cashout.CashOutNewActivity;
import com.garlania.money.reward.free.base.game.dialog.GameRewardDialog;
import com.garlania.money.reward.free.base.lottery.GameMoreChanceDialog;
import com.garlania.money.reward.free.base.lottery.SoundPoolManager;
import com.garlania.money.reward.free.base.step.dialog.RewardCardGameDialog;
import com.garlania.money.reward.free.base.widget.BalanceView;
import com.garlania.money.reward.free.base.widget.MarqueeGameView;
import com.mai.spine.ext.SpineAnimUtil;
import com.safedk.android.utils.Logger;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.view.press.PressConstraintLayout;
import com.ss.baselib.base.widget.view.press.PressImageView;

import com.gyf.immersionbar.ImmersionBar;
import app.cashout.adapter.AmountFormatter;
import app.cashout.adapter.WithdrawHelper;
import app.reward.core.base.module.feature.game.callback.RewardCallback;
import app.lottery.LotteryViewModel;
import app.lottery.MediaResource;
import app.lottery.MarqueeItemData;
import audio.bgm.AppBgmHelper;
import app.reward.minigame.MoneyManager;
import analytics.EventTracker;
import baselib.util.storage.DeviceIdentity;

import java.util.Random;

public class LotteryActivity extends BaseBarActivity {

    private boolean busy = false; //为 true 时忽略开始按钮点击
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * These sounds are loaded into soundPoolManager in initData and played by the spin, reward and
     * coin steps. onAdShow looks the reward sound up by its name instead of by the handle.
     */
    private final MediaResource wheelStartSound = MediaResource.Companion.fromRaw("sound_wheel_start", R.raw.wheel_start);
    private final MediaResource obtainRewardSound = MediaResource.Companion.fromRaw("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward);
    private final MediaResource obtainCoinSound = MediaResource.Companion.fromRaw("sound_obtain_bank_note", R.raw.obtain_coin);

    //转转轮动画
    private final SpineAnimUtil wheelSpine = new SpineAnimUtil("fruits/LotteryMachine.atlas",
            "fruits/LotteryMachine.json");

    //金币飞入动画
    private final SpineAnimUtil goldCoinsSpine = new SpineAnimUtil("gold/GoldCoinsFlyIn.atlas",
            "gold/GoldCoinsFlyIn.json");

    //转动图标
    private FrameLayout animAreaLayout;
    //飞入金币效果
    private FrameLayout animRootLayout;

    private ConstraintLayout rewardTitleLayout;
    private PressImageView backButton;
    private PressConstraintLayout startButton;
    private PressConstraintLayout stopButton;
    private BalanceView balanceMoneyView, balanceCoinView;
    private TextView lotteryNumText;

    private MarqueeGameView marqueeGameView;
    private GameMoreChanceDialog dialog;
    private SoundPoolManager soundPoolManager;

    private LotteryViewModel gameViewModel;
    /**
     * Holds the amount given to the card dialog. onWheelFinished adds it to the money total, so
     * showCardGameDialog must set it before the fly-in ends.
     */
    private int rewardIndex = 0;

    @Override
    public void setDefaultStatusBar() {
        // The title layout is looked up here if initViews hasn't set it yet.
        if (rewardTitleLayout == null) {
            rewardTitleLayout = findViewById(R.id.reward_title);
        }
        // The title layout is passed as the title bar so ImmersionBar can keep it clear of the
        // status bar, which gets light (non-dark) icons.
        ImmersionBar.with(this)
                .titleBar(rewardTitleLayout)
                .statusBarColor(getStatusBarColor())
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initData() {
        // initViews must have run first, since refreshUi reads its views and gameViewModel.
        refreshUi();
        refreshStartState();

        // The manager is created only once, even if initData runs again. As a lifecycle observer
        // it follows this activity. All three sounds are loaded up front so the first spin can
        // play them.
        if (soundPoolManager == null) {
            soundPoolManager = new SoundPoolManager(6);
            getLifecycle().addObserver(soundPoolManager);
            soundPoolManager.load(wheelStartSound, null);
            soundPoolManager.load(obtainRewardSound, null);
            soundPoolManager.load(obtainCoinSound, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    public void initViews() {
        EventTracker.trackEvent("show_wheel");

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes. resetIfNeeded runs only when the field is first set.
        if (gameViewModel == null) {
            gameViewModel = ViewModelProviders.of(this).get(LotteryViewModel.class);
            gameViewModel.resetIfNeeded();
        }

        marqueeGameView = findViewById(R.id.marquee_game_view);
        marqueeGameView.setData(gameViewModel.getItems());
        // Removing the observer first stops it from being registered twice if initViews runs again.
        getLifecycle().removeObserver(marqueeGameView);
        getLifecycle().addObserver(marqueeGameView);

        lotteryNumText = findViewById(R.id.lottery_num);

        rewardTitleLayout = findViewById(R.id.reward_title);
        // The back button and both balance views are searched inside the title layout rather than
        // the whole window.
        backButton = rewardTitleLayout.findViewById(R.id.iv_back);
        startButton = findViewById(R.id.csl_start);
        stopButton = findViewById(R.id.csl_stop);
        balanceMoneyView = rewardTitleLayout.findViewById(R.id.balance_view_money);
        balanceCoinView = rewardTitleLayout.findViewById(R.id.balance_view_coin);

        animAreaLayout = findViewById(R.id.fl_anim_area);
        animRootLayout = findViewById(R.id.fl_anim_root);
    }

    //根据当前剩余抽奖次数 来判断是否显示开始按钮
    private void refreshStartState() {
        // When no chances are left, the start button is not hidden here. The more-chance dialog is
        // shown instead, and closing or dismissing it finishes the activity.
        if (gameViewModel.hasCoins()) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setClickable(true);
        } else {
            showMoreChanceDialog();
        }
    }

    @Override
    public void initListeners() {
        marqueeGameView.setListener(new MarqueeGameView.Listener() {
            @Override
            public void onSpinStarted() {
                // Background music pauses for the spin and is resumed in onSpinEnded.
                AppBgmHelper.getInstance().pause();
            }

            @Override
            public void onSpinEnded(boolean needReset, @NonNull MarqueeItemData targetItem) {

                stopButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);

                AppBgmHelper.getInstance().resume();

                // needReset false is the reward case: the reward sound plays, and the start button
                // stays unclickable until onWheelFinished calls refreshStartState. needReset true
                // re-enables the button and lifts the back block at once.
                if (!needReset) {
                    soundPoolManager.play(obtainRewardSound);
                } else {
                    startButton.setClickable(true);
                    setBackInterceptEnabled(false);
                }

                if (!needReset) {
                    // The remaining-times text is redrawn from getCoinCount right after release,
                    // before any reward dialog closes.
                    gameViewModel.release();
                    lotteryNumText.setText(getString(R.string.wheel_remaining_time, gameViewModel.getCoinCount()));
                }

            }

            @Override
            public void onSpinReset(boolean needQueue) {
                // Back stays blocked from spin start until onWheelFinished, or a spin end with no reward, releases it.
                setBackInterceptEnabled(true);

                // needQueue true only skips the start sound. The button swap and the looping
                // LightUp_Slow wheel animation happen either way.
                if (!needQueue) {
                    soundPoolManager.play(wheelStartSound);
                }

                startButton.setClickable(false);
                startButton.setVisibility(View.INVISIBLE);

                stopButton.setClickable(true);
                stopButton.setVisibility(View.VISIBLE);

                wheelSpine.setAnimation("LightUp_Slow");
                wheelSpine.setLoop(true);
                wheelSpine.attach(LotteryActivity.this, animAreaLayout);
            }

            @Override
            public void onRewardReady(@NonNull MarqueeItemData targetItem) {
                // The wheel returns to the non-looping NoLights animation. The item's amount goes
                // to showRewardDialog, but the amount later credited is whatever reaches
                // showCardGameDialog.
                wheelSpine.setAnimation("NoLights");
                wheelSpine.setLoop(false);
                wheelSpine.attach(LotteryActivity.this, animAreaLayout);
                showRewardDialog(targetItem.getRewardAmount());
            }

            @Override
            public void onProgress(int progress, int targetIndex) {

            }

            @Override
            public void onTick(long atElapsedMs) {

            }
        });

        // Each of these handlers first checks the shared isClickTooFast debounce.
        startButton.setOnClickListener(this::onStartClick);
        stopButton.setOnClickListener(this::onStopClick);
        backButton.setOnClickListener(this::onBackClick);
        balanceMoneyView.setOnClickListener(this::onCashOutClick);
        balanceCoinView.setOnClickListener(this::onBonusCashOutClick);

        //拦截返回按钮，动画效果过程中不让关闭
        getOnBackPressedDispatcher().addCallback(this, backInterceptCallback);
        // The callback was built disabled, so this call changes nothing. System back keeps working
        // until onSpinReset turns the block on.
        setBackInterceptEnabled(false);


        // Both Spine helpers are lifecycle observers, registered once here along with the
        // listeners.
        getLifecycle().addObserver(wheelSpine);
        getLifecycle().addObserver(goldCoinsSpine);
    }

    /**
     * This field is static, so one timestamp is shared by every button on this screen and by every
     * LotteryActivity instance. A tap on one button within 500 ms of an accepted tap on another is
     * ignored.
     */
    private static long lastClickTime;

    public static boolean isClickTooFast() {
        long curClickTime = System.currentTimeMillis();
        // Example: an accepted tap at t=1000 ms is followed by one at 1300, so timeD is 300 and
        // the tap is rejected, with lastClickTime still 1000. A tap at 1600 gives 600 and is
        // accepted. A timeD of zero or below is also accepted.
        long timeD = curClickTime - lastClickTime;
        if (0 < timeD && timeD < 500) {// 点击太快
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    private void onStartClick(View v) {
        //防抖
        if (isClickTooFast()) {
            return;
        }

        if (busy) {
            return;
        }

        // The result index is picked by the view model before the animation starts, and 627L is
        // passed to spin unchanged. The start button becomes unclickable first so a second tap
        // cannot start another spin.
        if (gameViewModel.hasCoins()) {
            if (marqueeGameView != null) {
                startButton.setClickable(false);
                EventTracker.trackEvent("click_wheelspin");
                marqueeGameView.spin(gameViewModel.pickResultIndex(), 627L);
                return;
            }
        } else {
            showMoreChanceDialog();
            return;
        }
    }

    //界面中点击按钮
    private void onStopClick(View v) {
        //防抖
        if (isClickTooFast()) {
            return;
        }

        // An ad request runs before stop() on every accepted tap.
        showAdOnClick();
        EventTracker.trackEvent("click_stop");
        marqueeGameView.stop();
    }

    private void onBackClick(View view) {
        //防抖
        if (isClickTooFast()) {
            return;
        }

        // showAdOnBack runs on every accepted tap, even when the back block keeps the screen open.
        showAdOnBack();
        if (!backInterceptCallback.isEnabled()) { //动画效果过程中不可返回
            finish();
        }
    }

    private void onCashOutClick(View view) {
        if (isClickTooFast()) {
            return;
        }
        // Cash out opens only when money is enabled, and the marquee is reset after the new screen
        // is launched.
        if (MoneyManager.isMoneyEnabled()) {
            showAdOnClick();
            safedk_Activity_startActivity(this, new Intent(this, CashOutNewActivity.class));
            marqueeGameView.reset();
        }
    }

    private void onBonusCashOutClick(View view) {
        if (isClickTooFast()) {
            return;
        }
        // The bonus balance opens the same cash-out screen, but only when
        // UnityBaseTool.isBonusShow() is true.
        if (UnityBaseTool.isBonusShow()) {
            showAdOnClick();
            safedk_Activity_startActivity(this, new Intent(this, CashOutNewActivity.class));
            marqueeGameView.reset();
        }
    }

    /**
     * While enabled, this callback swallows system back, because handleOnBackPressed only logs.
     * onBackClick reads isEnabled so the toolbar back is blocked as well.
     */
    private final OnBackPressedCallback backInterceptCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            LogUtil.e(TAG, "handleOnBackPressed for intercept");
        }
    };

    private void playCoinSound() {
        soundPoolManager.play(obtainCoinSound);
    }

    /**
     * Runs 1330 ms after the fly-in starts. It lifts the back block, removes the coin animation,
     * credits rewardIndex to the money total and redraws. refreshStartState then either re-enables
     * start or shows the more-chance dialog when no chances remain.
     */
    private void onWheelFinished() {
        setBackInterceptEnabled(false);
        goldCoinsSpine.clear();
        MoneyManager.addTotalMoneyCount(rewardIndex);
        balanceMoneyView.setBalance(String.valueOf(MoneyManager.getTotalMoneyCount()));

        busy = false;

        refreshUi();
        refreshStartState();
    }

    /**
     * Redraws the counters from the view model and MoneyManager and sets the wheel to the still
     * NoLights animation. It needs the views and gameViewModel from initViews.
     */
    private void refreshUi() {
        lotteryNumText.setText(getString(R.string.wheel_remaining_time, gameViewModel.getCoinCount()));

        balanceMoneyView.updateBalance(String.valueOf(MoneyManager.getTotalMoneyCount()),
                false);
        // The bonus from WithdrawHelper is shown in compact number form.
        balanceCoinView.updateBalance(AmountFormatter.INSTANCE.formatCompactNumber(WithdrawHelper.Companion.getInstance().getBonus()),
                false);

        lotteryNumText.setVisibility(View.VISIBLE);

        wheelSpine.setAnimation("NoLights");
        wheelSpine.setLoop(false);
        wheelSpine.attach(this, animAreaLayout);
    }

    /**
     * Returns early when the state is unchanged, so the log records only real switches. For
     * example, passing false while the callback is off does nothing.
     */
    private void setBackInterceptEnabled(boolean intercept) {
        if (backInterceptCallback.isEnabled() == intercept) {
            return;
        }
        backInterceptCallback.setEnabled(intercept);
        LogUtil.i(TAG, "setInterceptBackPressed intercept = " + intercept);
    }

    private static final String TAG = "LotteryViewModel";

    /**
     * 展示更多机会弹框
     */
    private void showMoreChanceDialog() {
        // The guard stops a second dialog from stacking on one already showing. The field keeps
        // pointing at the dialog that onRewardAdResult dismisses.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        EventTracker.trackEvent("show_morespin");
        dialog = new GameMoreChanceDialog(this, R.drawable.game_more_ic_wheel, 3, getString(R.string.watch_video_get_wheel));
        dialog.setListener(new GameMoreChanceDialog.Listener() {
            @Override
            public void onCloseClicked(@NonNull GameMoreChanceDialog dialog) {
                // Closing or dismissing this dialog leaves the screen, so with no chances left the
                // user either watches a video or exits.
                finish();
            }

            @Override
            public void onWatchVideoClicked(@NonNull GameMoreChanceDialog dialog) {
                //防抖
                if (isClickTooFast()) {
                    return;
                }
                EventTracker.trackEvent("clik_morespin");
                requestRewardAd();
            }

            @Override
            public void onDismissed() {
                finish();
            }
        });
        dialog.show();
    }

    private void requestRewardAd() {
        UnityTool.showRewardAD(false, "wheel_refresh", this::onRewardAdResult);
    }

    /**
     * A spin is granted only when code is positive and isSuccess is true: the view model's
     * requestSpin is called, the dialog closes and the counters are redrawn. refreshStartState
     * runs in every case, so a failed ad with no chances keeps the dialog up, and the showing
     * check stops a duplicate.
     */
    private void onRewardAdResult(boolean isSuccess, int code) {
        busy = false;
        if (code > 0 && isSuccess) {
            gameViewModel.requestSpin();
            dialog.dismiss();
            LotteryActivity.this.refreshUi();
        }
        LotteryActivity.this.refreshStartState();
    }

    /**
     * Six coin sounds are posted at 0, 150, 300, 450, 600 and 750 ms, and onWheelFinished is
     * posted at 1330 ms, after the last sound. Everything goes through uiHandler so onDestroy can
     * drop it.
     */
    private void playFlyInAnimation() {
        int delay = 0;
        for (int i = 0; i < 6; i++) {
            uiHandler.postDelayed(this::playCoinSound, delay);
            delay += 150;
        }

        //金币飞入动画效果
        goldCoinsSpine.setAnimation("FlyIn");
        goldCoinsSpine.setSkin("Money");

        // The icon position is read when this runs, so the Money-skin coins fly to where the money
        // balance is drawn at that moment.
        PointF pointF = balanceMoneyView.getIconPointF();
        goldCoinsSpine.setPositionX(pointF.x);
        goldCoinsSpine.setPositionY(pointF.y);

        goldCoinsSpine.attach(this, animRootLayout);

        uiHandler.postDelayed(this::onWheelFinished, 1330);
        EventTracker.trackEvent("show_wheel");
    }

    /**
     * Callback for GameRewardDialog. When money is disabled, the card dialog gets 0, so nothing is
     * added to the total.
     */
    private final RewardCallback gameRewardListener = new RewardCallback() {
        @Override
        public void onRewardClaimed(int rewardClicked, int cardReward) {
            if (MoneyManager.isMoneyEnabled()) {
                showCardGameDialog(cardReward);
            } else {
                showCardGameDialog(0);
            }
        }

        @Override
        public void onAdShow() {
            soundPoolManager.playByName(obtainRewardSound.getName());
        }
    };

    /**
     * rewardIndex is set before the dialog shows, so the credit made after dismissal uses this
     * amount. The path is dismiss, then fly-in, then onWheelFinished.
     */
    private void showCardGameDialog(int money) {
        rewardIndex = money;
        RewardCardGameDialog dialog = new RewardCardGameDialog(this, money);
        dialog.withDismissListener(this::onRewardDialogDismissed);
        dialog.show();
    }

    private void onRewardDialogDismissed(DialogInterface dialog) {
        playFlyInAnimation();
    }

    private void showRewardDialog(int reward) {
        EventTracker.trackEvent("show_wheelreward");
        // In mode 0, the full-screen dialog shows only when getSpinCount() is 3; otherwise the
        // card dialog shows. In any other mode, nextInt(100) returns 0 to 99, and values 0 to 49
        // (50 of 100) pick the full-screen dialog.
        if (DeviceIdentity.getCashOutMode() == 0) {
            if (gameViewModel.getSpinCount() == 3) {
                GameRewardDialog dialog = new GameRewardDialog(this, reward, gameRewardListener);
                dialog.show();
            } else {
                showCardGameDialog(reward);
            }
        } else {
            boolean isWithdrawFirst = new Random().nextInt(100) < 50;
            //50% 全屏奖励弹框，50% 卡片弹框
            if (isWithdrawFirst) {
                GameRewardDialog dialog = new GameRewardDialog(this, reward, gameRewardListener);
                dialog.show();
            } else {
                showCardGameDialog(reward);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending coin sounds and the delayed onWheelFinished are removed first so none of them
        // runs on a destroyed screen. The ad listeners are removed after super.onDestroy.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        UnityTool.removeInterListener();
        UnityTool.removeRewardListener();
    }

    /**
     * Logs a debug line, then starts the activity unless the intent is null.
     */
    public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
