/*
 * Template activity that fixes the setup order in onCreate: it sets the layout from getLayoutId,
 * then styles the status bar if enabled, then calls initViews, initListeners and initData in that
 * order. The status bar is styled through an ImmersionBar builder, using colors returned by
 * overridable getters, so a subclass can change the bar's look by overriding those getters. A
 * subclass can also skip the styling entirely by returning false from isStatusBarEnabled.
 */
package com.garlania.money.reward.free.base.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseBarActivity extends BaseActivity{
    /**
     * Same builder chain as setDefaultStatusBar, except that the color and alpha come from the
     * caller.
     */
    public void setStatusBar(String statusBarColor, float barAlpha){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(statusBarColor)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(getStatusBarTextColor())
                .statusBarAlpha(barAlpha)
                .init();
    }

    /**
     * CallSuper makes overriding subclasses call this method, so they keep the layout-then-init
     * order below.
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, otherwise their findViewById calls find
        // nothing.
        setContentView(getLayoutId());
        // HomeActivity returns false here and sets up its bar itself in setTopLayoutPadding.
        if(isStatusBarEnabled()) {
            setDefaultStatusBar();
        }
        initViews();
        initListeners();
        initData();
    }

    public void setDefaultStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getStatusBarColor())
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(getStatusBarTextColor())
                .statusBarAlpha(0.3f)
                .init();
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public String getStatusBarColor() {
        return "#00ff9c3d";
    }

    public String getStatusBarTextColor() {
        return "#000000";
    }

    /**
     * Runs after the layout is set and the status bar is styled, and before initListeners.
     */
    public abstract void initViews();

    public abstract void initListeners();

    /** Runs after initListeners: fills the views with the screen's data. */
    public void initData() {
    }

    @LayoutRes
    public abstract int getLayoutId();
}
