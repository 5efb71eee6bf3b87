/*
 * Shows the launch screen. A progress bar runs for as long as the screen waits, then HomeActivity
 * is started and this activity finishes 2 s later. scheduleMainPage picks the wait: with the
 * open-ad switch on or no config fetched yet, it loads an open ad and allows 5 s; otherwise it
 * allows 0.5 s. An ad load result cancels the timeout and either shows the ad, whose close leads
 * home, or goes home at once. onCreate also starts ad setup, a memory report on a thread pool, and
 * step and scratch-card setup.
 */
package com.garlania.money.reward.free.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlania.money.reward.free.R;
import com.safedk.android.utils.Logger;
import com.ss.baselib.base.ad.openad.OpenAdManager;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.util.MemoryUtil;
import app.util.CacheStore;
import app.reward.minigame.StepManager;
import app.reward.cards.ScratchCardManager;
import app.ads.mediation.format.TraceUtil;
import sdk.ads.setup.loader.AdConfigLoader;
import analytics.EventTracker;
import baselib.util.storage.DeviceIdentity;

public class SplashActivity extends BaseActivity {

    public static final String TAG = "LaunchActivity";

    /**
     * Stored key for the first-launch tip. It is written false once the tip has been shown.
     */
    private static final String showLaunchTipKey = "key_bool_SHOW_LAUNCH_TIP";

    /**
     * 最长等待时间
     */
    private final long timeoutMillis = 5 * 1000;

    /**
     * 最短加载时间：开屏开关关闭且已获取配置时使用
     */
    private final long fallbackDelayMillis = 500;

    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Kept as a single field so the Runnable posted in scheduleMainPage is the same one
     * onOpenAdLoaded removes.
     */
    private Runnable timeoutRunnable = this::onTimeout;

    public ObjectAnimator progressAnimator = null;

    /**
     * Example: with the switch off and config fetched, the wait is 500 ms, no ad is loaded and the
     * method returns false. In every other case it loads the ad, posts the timeout at 5000 ms and
     * returns true. onCreate uses the result to pick the progress duration.
     */
    private boolean scheduleMainPage() {
        boolean isSwitchOn = DeviceIdentity.isOpenAdSwitchOn();
        boolean hasLoaded = DeviceIdentity.hasGetConfig();
        LogUtil.i(TAG, "initMainPageDelay: ----------- openAdSwitch = " + isSwitchOn + "------ hasGetConfig = " + hasLoaded);
        long delay = timeoutMillis;
        if (isSwitchOn || !hasLoaded) {
            loadOpenAd();
        } else {
            delay = fallbackDelayMillis;
        }
        TaskManager.execTaskOnUIThreadDelay(timeoutRunnable, delay);
        return delay == timeoutMillis;
    }

    private void startProgressAnimation(long duration) {
        progressBar = findViewById(R.id.launcher_progressBar);
        progressText = findViewById(R.id.tv_progress);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // 创建属性动画
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(this::onProgressUpdate);
        // 监听动画结束事件
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 确保最终进度为 100%
                progressBar.setProgress(100);
                progressText.setText("100%");
            }
        });
        // 启动动画
        progressAnimator.start();
    }

    /**
     * 开屏广告加载结果回调：成功且开关打开时展示广告，否则进入首页
     */
    private boolean onOpenAdLoaded(boolean isSuccess) {
        //结果回调
        LogUtil.i(TAG, "addOpenAdListener: --------- isSuccess = " + isSuccess);
        //清空广告回调
        OpenAdManager.getInstance().setLoadListener(null);
        //清理定时结束页面
        TaskManager.removeUITask(timeoutRunnable);
        // Removing the timeout above keeps it from opening home a second time. Returning true
        // means the ad is showing and home waits for onOpenAdClosed; false means home was opened
        // here.
        if (isSuccess && DeviceIdentity.isOpenAdSwitchOn()) {
            OpenAdManager.getInstance().showAd();
            return true;
        } else {
            goToHome();
        }
        return false;
    }

    private void onOpenAdClosed(boolean isShow) {
        LogUtil.i(TAG, "addOpenAdListener: --------- CloseListener isSuccess = " + isShow);
        // goToHome runs whether or not the ad showed. When it did not show, the manager's showing
        // flag is also cleared.
        goToHome();
        if (!isShow) {
            OpenAdManager.getInstance().setShowing(false);
        }
    }

    /**
     * 记录内存信息
     */
    private void reportMemoryInfo() {
        // Runs on a thread pool from initAds. Throwable is caught, so a failure only prints a
        // stack trace and no event is sent.
        try {
            String totalMemory = MemoryUtil.getTotalMemory(this);
            String availMemory = MemoryUtil.getAvailMemory(this);
            EventTracker.trackEventWithValues(
                    "memory_msg", "memory_msg_statistics", totalMemory, availMemory);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onProgressUpdate(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        progressText.setText(progress + "%");
    }

    private void onTimeout() {
        LogUtil.i(TAG, "runnable:  -------runnable start");
        goToHome();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Cancelling the animator stops progress updates. finish runs 2000 ms after HomeActivity is
     * started, not at once.
     */
    private void goToHome() {
        cancelProgressAnimation();
        OpenAdManager.getInstance().reset();
        TraceUtil.log("start Step and finish");
        safedk_Activity_startActivity(this, new Intent(this, HomeActivity.class));
        TaskManager.execTaskOnUIThreadDelay(this::finishActivity, 2000);
    }

    private void loadOpenAd() {
        // 设置广告结果监听
        OpenAdManager.getInstance().setLoadListener(this::onOpenAdLoaded);
        // 设置广告关闭监听
        OpenAdManager.getInstance().setCloseListener(this::onOpenAdClosed);
        OpenAdManager.getInstance().setFromLaunch(true);
        AdConfigLoader.load();
    }

    /**
     * The null check lets this run from both goToHome and onDestroy, and clearing the field marks
     * the animator as cancelled.
     */
    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void initAds() {
        LogUtil.e("admob_open", "LaunchActivity onCreate");
        OpenAdManager.getInstance();
        //初始化 展示类
        OpenAdManager.getInstance().init(this);
        EventTracker.trackEvent("show_loading");
        TaskManager.execThreadPoolTask(this::reportMemoryInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0); // 禁用开启动画
        setContentView(R.layout.activity_launcher);
        hideStatusBar();

        TextView tvTip = findViewById(R.id.tv_tip);
        // The stored value defaults to true and is written false the first time, so the tip shows
        // only on the first launch.
        boolean showLaunchTip = CacheStore.getInstance().getBoolean(showLaunchTipKey, true);
        if (showLaunchTip) {
            CacheStore.getInstance().putBoolean(showLaunchTipKey, false);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        // scheduleMainPage must run first because its choice of wait sets the animation length.
        if (scheduleMainPage()) {
            startProgressAnimation(timeoutMillis);
        } else {
            startProgressAnimation(fallbackDelayMillis);
        }

        initAds();

        StepManager.isTodayDataValid();
        ScratchCardManager.initCards();
    }

    public static final String entranceKey = "entrance";

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelProgressAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super.onKeyDown, so it is not passed to the
        // default back handling and the splash cannot be left this way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void hideStatusBar() {
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar for the launch screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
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
