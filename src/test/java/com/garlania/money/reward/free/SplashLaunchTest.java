package com.garlania.money.reward.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlania.money.reward.free.base.activity.HomeActivity;
import com.garlania.money.reward.free.base.activity.SplashActivity;
import com.ss.baselib.base.netConfig.ShotConfigManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.util.CacheStore;
import server.cashout.CashOutServer;

/**
 * The launch job: SplashActivity, as Home starts it, shows the first-launch tip once, waits 0.5 s
 * when the open-ad switch is off and a config is held, else waits up to 5 s for the open ad, then
 * starts Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    @BeforeClass
    public static void startServer() {
        // The app fetches its remote config from the server stand-in on 127.0.0.1.
        CashOutServer.start();
    }

    @Before
    public void freshInstall() {
        // Frames run only as the clock is moved, so the progress animation doesn't move it.
        ShadowChoreographer.setPaused(true);
        CacheStore.getInstance().clearAll();
        CashOutServer.reset();
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Fetches the server's config as the app does, and waits until it is held. */
    private static void fetchConfig(boolean openAdSwitch) throws InterruptedException {
        CashOutServer.config().openAdSwitch = openAdSwitch;
        for (int i = 0; i < 100 && !(ShotConfigManager.getInstance().hasGetConfig()
                && ShotConfigManager.getInstance().isOpenAdSwitchOn() == openAdSwitch); i++) {
            // A fetch already under way may carry the config from before the change: ask again.
            ShotConfigManager.getInstance().getShotConfigs(true);
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(openAdSwitch, ShotConfigManager.getInstance().isOpenAdSwitchOn());
    }

    private static Intent homeStarted(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    @Test
    public void tipShowsOnTheFirstLaunchOnly() {
        SplashActivity first = launch();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_tip).getVisibility());
        idle(5100);
        SplashActivity second = launch();
        assertEquals(View.GONE, second.findViewById(R.id.tv_tip).getVisibility());
        idle(5100);
    }

    @Test
    public void switchOffWithConfigGoesHomeAfterHalfASecond() throws InterruptedException {
        fetchConfig(false);
        SplashActivity splash = launch();
        idle(400);
        assertNull(homeStarted(splash));
        idle(200);
        assertNotNull(homeStarted(splash));
        assertEquals("100%", ((TextView) splash.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void openAdPathGoesHomeAtTheTimeoutWhenNoAdAnswers() throws InterruptedException {
        fetchConfig(true);
        SplashActivity splash = launch();
        idle(4900);
        assertNull(homeStarted(splash));
        idle(200);
        assertNotNull(homeStarted(splash));
    }
}
