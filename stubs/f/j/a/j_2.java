/* Stand-in for the status-bar library (ImmersionBar, obfuscated as f.j.a.j_2): only the members the
 * app calls, each doing its window work when b1() (init) applies them. */
package f.j.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class j_2 {
    private final Activity activity;
    private Boolean fitsSystemWindows;
    private Integer statusBarColor;
    private float statusBarAlpha;
    private boolean keyboardEnable;
    private Boolean darkFont;
    private b hideBar;
    private View titleBar;
    private View titleBarMarginTop;

    private j_2(Activity activity) {
        this.activity = activity;
    }

    /** with(Activity) */
    public static j_2 r3(Activity activity) {
        return new j_2(activity);
    }

    /** with(Fragment): the bars of the fragment's activity. */
    public static j_2 B3(Fragment fragment) {
        return new j_2(fragment.requireActivity());
    }

    /** The status bar's height in pixels. */
    public static int I0(Activity activity) {
        return statusBarHeight(activity);
    }

    private static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** fitsSystemWindows */
    public j_2 T(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** statusBarColor("#rrggbb") */
    public j_2 y1(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    /** keyboardEnable: the window resizes for the soft keyboard. */
    public j_2 H1(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** statusBarDarkFont */
    public j_2 U2(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** flymeOSStatusBarFontColor: only Flyme reads it. */
    public j_2 R2(String color) {
        return this;
    }

    /** statusBarAlpha: how far the status bar colour is darkened. */
    public j_2 G2(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    /** transparentStatusBar: content draws under a clear status bar. */
    public j_2 m3() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** hideBar */
    public j_2 X0(b bar) {
        hideBar = bar;
        return this;
    }

    /** titleBar: the view grows by the status bar's height and pads its content below it. */
    public j_2 e3(View view) {
        titleBar = view;
        return this;
    }

    /** titleBarMarginTop: the view moves down by the status bar's height. */
    public j_2 i3(View view) {
        titleBarMarginTop = view;
        return this;
    }

    /** init: applies the settings to the window. */
    public void b1() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (statusBarColor != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = statusBarColor;
            if (statusBarAlpha > 0 && color != Color.TRANSPARENT) {
                float keep = 1 - statusBarAlpha;
                color = Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                        (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
            }
            window.setStatusBarColor(color);
            if (color == Color.TRANSPARENT) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
        }
        if (darkFont != null) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (hideBar != null) {
            int hide = 0;
            if (hideBar == b.FLAG_HIDE_STATUS_BAR || hideBar == b.FLAG_HIDE_BAR) {
                hide |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (hideBar == b.FLAG_HIDE_NAVIGATION_BAR || hideBar == b.FLAG_HIDE_BAR) {
                hide |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            flags = hideBar == b.FLAG_SHOW_BAR
                    ? flags & ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    : flags | hide;
        }
        decor.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (fitsSystemWindows != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View root = content == null ? null : content.getChildAt(0);
            if (root != null) root.setFitsSystemWindows(fitsSystemWindows);
        }
        int height = statusBarHeight(activity);
        if (titleBar != null) {
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) lp.height += height;
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            if (lp != null) titleBar.setLayoutParams(lp);
        }
        if (titleBarMarginTop != null && titleBarMarginTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBarMarginTop.getLayoutParams();
            lp.topMargin += height;
            titleBarMarginTop.setLayoutParams(lp);
        }
    }
}
