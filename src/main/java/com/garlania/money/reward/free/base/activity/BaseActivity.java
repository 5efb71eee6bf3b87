/*
 * Base activity for the screens in this package. It exposes the runtime class's simple name as a
 * log tag and binds one click listener to many views, given by id or directly, skipping any that
 * are null. It also offers two overridable hooks, for back and for click actions, that each stop
 * the shared background-music helper.
 */
package com.garlania.money.reward.free.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import audio.bgm.AppBgmHelper;

/**
 * 父类 Activity
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Read from the runtime class, so a subclass such as HomeActivity gets its own name rather
     * than BaseActivity.
     */
    public String tag = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setClickListenerForIds(View.OnClickListener clickListener, @IdRes int... ids) {
        for (int id : ids) {
            // findViewById returns null for ids missing from the current layout; those are
            // skipped, so this only binds views after setContentView has run.
            View view = findViewById(id);
            if(view == null) {
                continue;
            }
            view.setOnClickListener(clickListener);
        }
    }

    public void setClickListenerForViews(View.OnClickListener clickListener, View... views) {
        for(View view : views) {
            if(view == null) {
                continue;
            }
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Here both hooks only stop the music; a subclass can override them to do more.
     */
    public void showAdOnBack() {
        AppBgmHelper.getInstance().stop();
    }

    public void showAdOnClick() {
        AppBgmHelper.getInstance().stop();
    }
}
