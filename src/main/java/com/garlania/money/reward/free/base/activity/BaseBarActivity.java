package com.garlania.money.reward.free.base.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import f.j.a.j_2;

public abstract class BaseBarActivity extends BaseActivity{
    public void setStatusBar(String statusBarColor, float barAlpha){
        j_2.r3(this)
                .T(true)
                .y1(statusBarColor)
                .H1(true)
                .U2(false)
                .R2(getStatusBarTextColor())
                .G2(barAlpha)
                .b1();
    }

    /**
     * Order matters: the layout must be set before initViews so findViewById finds views, and
     * initViews runs before initListeners. Overrides must call super.
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if(isStatusBarEnabled()) {
            setDefaultStatusBar();
        }
        initViews();
        initListeners();
        initData();
    }

    public void setDefaultStatusBar() {
        j_2.r3(this)
                .T(true)
                .y1(getStatusBarColor())
                .H1(true)
                .U2(false)
                .R2(getStatusBarTextColor())
                .G2(0.3f)
                .b1();
    }

    /**
     * Subclasses return false to skip the default status bar setup in onCreate.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    public String getStatusBarColor() {
        return "#00ff9c3d";
    }

    public String getStatusBarTextColor() {
        return "#000000";
    }

    public abstract void initViews();

    public abstract void initListeners();

    /** Runs after initListeners: fills the views with the screen's data. */
    public void initData() {
    }

    @LayoutRes
    public abstract int getLayoutId();
}
