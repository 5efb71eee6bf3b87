/*
 * Main screen: a non-swipeable pager of four fragments under a tab bar whose tab ids are matched
 * against the fragments' page types. Ids, not list positions, link the two lists.
 * findFragmentIndex and findTabIndex turn an id into an index, and the indexes differ when the
 * lottery tab (id 1) is absent. Page changes record selectedTabId and recompute badges and
 * lottery-tab visibility in refreshTabs, and EventBus events switch pages or refresh tabs. While
 * the SwitchViewModel flag is set, tab taps and clicks are ignored. On a fresh start the activity
 * launches SplashActivity and reports show_home_page when that screen returns.
 */
package com.garlania.money.reward.free.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.garlania.money.reward.free.MainLifecycleHelper;
import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.view.MainTabLayout;
import com.garlania.money.reward.free.base.widget.view.MyViewPager;
import com.garlania.money.reward.free.base.widget.view.ScrollGuideView;
import com.safedk.android.utils.Logger;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;

import app.base.lib.feature.ads.AdManager;
import com.ss.baselib.base.event.MoneySwitchEvent;
import app.ads.mediation.MediationManager;
import analytics.EventTracker;
import baselib.util.storage.DeviceIdentity;
import app.reward.stats.TaskEvent;
import app.util.ClickUtil;
import app.reward.minigame.MiniGameStatus;
import app.reward.core.common.main.feature.model.TabItem;
import app.lottery.ui.BaseBindingFragment;
import app.lottery.ui.LotteryFragment;
import app.reward.core.common.main.feature.ui.fragment.home.MainPagerAdapter;
import app.lottery.ui.MiniGameFragment;
import app.lottery.ui.TaskFragment;
import app.task.LotteryManager;
import app.task.LotteryTabChecker;
import app.task.TaskManager2;
import guide.NewUserGuideMgr;
import app.shorts.ShortsFragment;
import viewmodel.SwitchViewModel;
import app.util.AppPrefs;
import app.util.ResourceUtils;
import app.util.ScreenUtil;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 首页Activity
 */
public class HomeActivity extends BaseBarActivity implements View.OnClickListener {

    private MyViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Holds the four fragments added by initTabs. The lottery fragment stays in this list even
     * when the lottery tab is hidden.
     */
    private final ArrayList<BaseBindingFragment> fragments = new ArrayList<>();
    /**
     * May lack id 1, so the tab index for an id can differ from its fragment index.
     */
    private final ArrayList<TabItem> tabs = new ArrayList<>();
    private MainTabLayout tabLayout;
    private ScrollGuideView scrollGuideView;
    /**
     * Page type of the page last selected; updateTabVisibility hides the lottery tab and zeroes
     * its badge while this equals 1.
     */
    private int selectedTabId = 0;
    /**
     * Lets refreshTabs turn on the mini-game red dot at most once per activity instance.
     */
    private boolean firstResume = true;

    private ActivityResultLauncher<Intent> activityResultLauncher;

    private SwitchViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Obtained before super.onCreate, which runs the whole init sequence, so the model exists
        // before any handler reads its flag.
        viewModel = ViewModelProviders.of(this).get(SwitchViewModel.class);
        super.onCreate(savedInstanceState);

        // Only on a fresh start, not on recreation with saved state. The splash result is not
        // inspected: any return triggers the report.
        if (savedInstanceState == null) {
            if (activityResultLauncher == null) {
                activityResultLauncher = registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            EventTracker.reportEvent("show_home_page");
                        }
                );
                activityResultLauncher.launch(new Intent(this, SplashActivity.class));
            }
        }
    }

    private int currentPosition = 0;
    
    /**
     * Time of the back press that opened the current two-second window; 0 means no press yet.
     */
    private long lastBackPressTime;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListeners.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TaskEvent event) {
        // Type codes switch pages: 7 to page type 0, 12 to 1, 6 to 2, and 13 to 3, which also
        // refreshes badges. 9 refreshes badges after 500 ms on the UI thread, 11 reloads lotteries
        // and updates the lottery tab, and any other type is ignored.
        switch (event.getType()) {
            case 6:
                viewPager.setCurrentItem(findFragmentIndex(2), false);
                break;
            case 12:
                viewPager.setCurrentItem(findFragmentIndex(1), false);
                break;
            case 9:
                TaskManager.execTaskOnUIThreadDelay(this::refreshTabs, 500L);
                break;
            case 13:
                viewPager.setCurrentItem(findFragmentIndex(3), false);
                refreshTabs();
                break;
            case 11:
                TaskManager.execTaskOnUIThread(this::refreshAllTabs);
                break;
            case 7:
                viewPager.setCurrentItem(findFragmentIndex(0), false);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onMoneySwitch(MoneySwitchEvent event) {
        refreshLotteryTab();
    }

    private void initTabs() {
        // Lottery eligibility is checked once here; refreshLotteryTab can insert the tab later.
        boolean canShowLottery = LotteryTabChecker.INSTANCE.canShowLotteryTab2();
        fragments.add(new ShortsFragment());
        fragments.add(new LotteryFragment());
        fragments.add(new MiniGameFragment());
        fragments.add(new TaskFragment());
        // Tabs are added in id order 0, 1, 2, 3, with 1 omitted when not eligible.
        tabs.add(new TabItem(0, ResourceUtils.getDrawableOrNull(R.drawable.frag_video_selector), ResourceUtils.INSTANCE.getStringById(R.string.video)));
        if (canShowLottery) {
            TabItem lotteryTab = new TabItem(1, ResourceUtils.getDrawableOrNull(R.drawable.frag_lottert_selector), ResourceUtils.INSTANCE.getStringById(R.string.lottery_name));
            tabs.add(lotteryTab);
        }
        tabs.add(new TabItem(2, ResourceUtils.getDrawableOrNull(R.drawable.frag_minigame_selector), ResourceUtils.INSTANCE.getStringById(R.string.tab_game)));
        tabs.add(new TabItem(3, ResourceUtils.getDrawableOrNull(R.drawable.frag_earning_selector), ResourceUtils.INSTANCE.getStringById(R.string.earning_name)));
    }

    private void setupTabLayout() {
        tabLayout.setTabListener(this::onTabSelected);
        tabLayout.setTabs(tabs, 0);
    }

    private void onTabSelected(int pos) {
        // While the flag is set, a tab tap neither stops the music nor changes the page.
        if (viewModel.getFlag()) {
            return ;
        }
        showAdOnBack();
        viewPager.setCurrentItem(findFragmentIndex(pos), false);
    }

    /**
     * Linear search for the first fragment whose page type equals the id. When none matches, the
     * result falls back to 0, so an unknown id shows the first page.
     */
    public int findFragmentIndex(int position) {
        int result = 0;
        for (int i = 0; i < fragments.size(); i++) {
            BaseBindingFragment fragment = fragments.get(i);
            if (fragment.getPageType() == position) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Same search over tabs. With the lottery tab hidden the ids are [0, 2, 3], so findTabIndex(3)
     * returns 2 and findTabIndex(1) falls back to 0.
     */
    public int findTabIndex(int position) {
        int result = 0;
        for (int i = 0; i < tabs.size(); i++) {
            TabItem item = tabs.get(i);
            if (item.getTabId() == position) {
                result = i;
                break;
            }
        }
        return result;
    }

    private void refreshAllTabs() {
        LotteryManager.INSTANCE.reloadLotteries();
        updateTabStates();
    }

    /**
     * Updates only the first tab with id 1, then redraws the whole bar.
     */
    private void updateTabStates() {
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tabItem = tabs.get(i);
            if (tabItem.getTabId() == 1) {
                updateTabVisibility(tabItem);
                break;
            }
        }
        tabLayout.notifyTabsChanged();
    }

    private void refreshTabs() {
        // The first refresh that sees the bubble enabled turns the stored red dot on; after that
        // the stored value is left as it is.
        if (MiniGameStatus.INSTANCE.isBubbleEnabled() && firstResume) {
            firstResume = false;
            AppPrefs.INSTANCE.setMiniGameRedDot(true);
        }
        TaskManager2.INSTANCE.resetBubbleIfNeeded();
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tabItem = tabs.get(i);
            if (tabItem.getTabId() == 1) {
                updateTabVisibility(tabItem);
            } else if (tabItem.getTabId() == 2) {
                // The mini-game badge is 1 or 0 from the stored red-dot flag, and the earning
                // badge is the completed-task count.
                tabItem.setBadgeCount(AppPrefs.INSTANCE.isMiniGameRedDot() ? 1 : 0);
            } else if (tabItem.getTabId() == 3) {
                tabItem.setBadgeCount(TaskManager2.INSTANCE.countCompletedTasks());
            }
        }
        tabLayout.notifyTabsChanged();
    }

    private void updateTabVisibility(TabItem tab) {
        // Visible only while another page is selected and the first-show preference is true. The
        // badge shows the raffle count only when another page is selected and a win exists;
        // otherwise it is 0.
        tab.setVisible(selectedTabId != 1 && AppPrefs.INSTANCE.isFirstShowRaffle());
        tab.setBadgeCount(selectedTabId != 1 && LotteryManager.INSTANCE.hasWon() ? AppPrefs.INSTANCE.getRaffleCount() : 0);
    }

    private void checkCashOutAd() {
        int curCashOutTimes = DeviceIdentity.getPrefs().getInt("key_cash_out_succ_times", 0);
        int tryShowRate = DeviceIdentity.getPrefs().getInt("key_cash_out_succ_times_try_show_rate", 0);
        // Shows an interstitial when the success count is at least 1 and above the count stored at
        // the last show, then stores the current count. For example, times=3 and rate=2 shows the
        // ad and sets rate to 3; on the next resume 3 > 3 fails, so nothing is shown until another
        // success.
        if (curCashOutTimes >= 1 && curCashOutTimes > tryShowRate) {
            AdManager.showInterstitialByCategory(this, null);
            DeviceIdentity.getPrefs().putInt("key_cash_out_succ_times_try_show_rate", curCashOutTimes);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MainPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            // The mini-game page sees key events first; if it returns true, the default handling
            // is skipped.
            Fragment f = adapter.getItem(viewPager.getCurrentItem());
            if (f instanceof MiniGameFragment) {
                if (((MiniGameFragment) f).handleKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    public void setTopLayoutPadding(@Nullable View topLayout, boolean useDarkFont) {
        // Makes the status bar transparent, so the top layout is padded down by the bar height
        // plus the coin-layout height minus 1 dp. On a 3x screen, for example, 72 + 144 − 3 = 213
        // px.
        ImmersionBar.with(this)
                .statusBarDarkFont(useDarkFont)
                .transparentStatusBar().init();
        if(topLayout != null) {
            topLayout.setPadding(0, ScreenUtil.getStatusBarHeight(getBaseContext()) + getResources().getDimensionPixelSize(R.dimen.top_coin_layout_height) - ScreenUtil.dpToPx(getBaseContext(), 1), 0, 0);
        }
    }

    @Override
    public void initViews() {
        // Must run before the adapter receives the fragment list and before setupTabLayout reads
        // the tabs.
        initTabs();
        MediationManager.INSTANCE.initSdk(this);
        UnityTool.isLoadingFinish = true;
        tabLayout = findViewById(R.id.main_tablayout);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every created page alive, whichever page is current.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so pages change only through tab taps, events and the code here.
        viewPager.setCanSwipe(false);
        setClickListenerForIds(this, R.id.iv_setting);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                if (position < fragments.size()) {
                    BaseBindingFragment fragment = fragments.get(position);
                    int pageType = fragment.getPageType();
                    // The selection is recorded before refreshTabs, because updateTabVisibility
                    // reads it.
                    selectedTabId = pageType;
                    refreshTabs();
                    // The page type is mapped to a tab index because the two lists can differ.
                    tabLayout.setSelectedTab(findTabIndex(pageType));
                    if (pageType == 1) {
                        EventTracker.reportEvent("show_raffle_page");
                    } else if (pageType == 3) {
                        EventTracker.reportEventWithParam(
                                "show_earning_page",
                                NewUserGuideMgr.INSTANCE.hasReachedStepTwo() ? "true" : "false");
                    }
                }
            }
        });
        scrollGuideView = findViewById(R.id.scroll_guide_view);
        setupTabLayout();
    }

    @Override
    public void initListeners() {
        // Registered after initViews has run, so event handlers can use viewPager and tabLayout.
        EventBus.getDefault().register(this);
        getLifecycle().addObserver(new MainLifecycleHelper(this));
    }

    public void onClick(View view) {
        // Only iv_setting is bound here. Rapid repeat clicks and a set flag are dropped; otherwise
        // the click only stops the music through showAdOnClick.
        if (ClickUtil.ClickChecker.isGlobalClickTooFast() || viewModel.getFlag()) {
            return ;
        }
        showAdOnClick();
    }

    public void refreshLotteryTab() {
        boolean canShowLottery = LotteryTabChecker.INSTANCE.canShowLotteryTab2();
        // A fresh item is built so that contains() can test, via TabItem.equals, whether id 1 is
        // already present. If not, it is inserted at index 1, after the video tab. The tab is
        // never removed here, and the bar then reselects the current page's tab by id.
        TabItem tabItem = new TabItem(1, ResourceUtils.getDrawableOrNull(R.drawable.frag_lottert_selector), ResourceUtils.INSTANCE.getStringById(R.string.lottery_name));
        if (canShowLottery && !tabs.contains(tabItem)) {
            tabs.add(1, tabItem);
        }
        tabLayout.setTabs(tabs, findTabIndex(selectedTabId));
    }

    public void showScrollGuide(boolean show) {
        if (scrollGuideView == null) {
            return ;
        }
        scrollGuideView.setGuideVisible(this, show);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // At the end of each gesture while the flag is set, posts true to the state LiveData; the
        // touch is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (viewModel.getFlag()) {
                viewModel.getStateLiveData().setValue(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only once the new-user guide has finished.
        if (viewModel.getFlag() && NewUserGuideMgr.INSTANCE.isGuideFinished()) {
            viewModel.setFlag(false);
        }
        LogUtil.e("StepModule", "onResume:Step");
        // Badges are refreshed on every resume, before the cash-out ad check.
        refreshTabs();
        checkCashOutAd();
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms sends the user to the home screen instead of finishing the
        // activity. Presses at t=0 and t=1500 go home; presses at t=0 and t=2500 only restart the
        // window.
        if (lastBackPressTime != 0) {
            if ((currentTime - lastBackPressTime) > 2000) {
                lastBackPressTime = currentTime;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitySafely(this, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(tag, "back -- to home --error");
                    super.onBackPressed();
                }
            }
        } else {
            lastBackPressTime = currentTime;
        }
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored and nothing is started.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
