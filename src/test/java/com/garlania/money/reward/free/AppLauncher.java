package com.garlania.money.reward.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.cashout.CashOutServer;

/**
 * The start: does what a phone's launcher and activity manager do for this app under Robolectric.
 * It starts the manifest's MAIN/LAUNCHER activity, follows every activity the app starts (a singleTask
 * activity already running is brought forward and the ones above it finish, handing back their result),
 * lets the main looper run in step with the clock, and writes a PNG of each screen it reaches to
 * target/screens/. The app's server is the stand-in in stubs/server, started first on this machine;
 * the phone's GL ES 2.0 driver, which this host lacks, is the shadow ShadowGdxGraphics.
 * Run it with `mvn -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGdxGraphics.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AppLauncher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File(System.getProperty("screensDir", "target/screens"));

    @BeforeClass
    public static void startServer() {
        CashOutServer.start();
        // the server's config turns the open ad on, served by TopOn
        CashOutServer.config().openAdSwitch = true;
        CashOutServer.config().mediationConfig = "[{\"mediation\":\"Topon\",\"ad_type\":\"open\",\"switch\":\"on\",\"lazy_init\":0}]";
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = pm.queryIntentActivities(next, 0).get(0);
        next.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        screens.mkdirs();
        int screen = 1;
        Activity front = null;
        for (; screen <= 12 && next != null; screen++) {
            front = launch(next, pm.getActivityInfo(next.getComponent(), 0));
            next = run(app);
            save(front, String.format("%02d-%s", screen, front.getClass().getSimpleName()));
        }
        // Home reached: a user's tap on each tab of the bottom bar
        ViewGroup tabs = front.findViewById(R.id.main_tablayout);
        for (int tab = 0; tabs != null && tab < tabs.getChildCount(); tab++, screen++) {
            tabs.getChildAt(tab).performClick();
            run(null);
            save(front, String.format("%02d-%s-tab%d", screen, front.getClass().getSimpleName(), tab + 1));
        }
    }

    /** Runs the main looper in step with the clock for up to 6 s; stops at the first activity the app starts. */
    private static Intent run(Application app) throws InterruptedException {
        for (int step = 0; step < 60; step++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = app == null ? null : shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent, ActivityInfo info) throws Exception {
        for (int i = 0; i < stack.size(); i++) {
            ActivityController<? extends Activity> running = stack.get(i);
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running.get().getComponentName().equals(intent.getComponent())) {
                while (stack.size() > i + 1) {
                    ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                    above.pause().stop().destroy();
                    try {
                        shadowOf(running.get()).receiveResult(above.getIntent(), Activity.RESULT_CANCELED, null);
                    } catch (RuntimeException notForResult) {
                        // it was started without asking for a result
                    }
                }
                running.newIntent(intent).restart().resume();
                return running.get();
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.isLayoutRequested()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
