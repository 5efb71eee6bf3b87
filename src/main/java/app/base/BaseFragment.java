package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.lottery.ui.BaseBindingFragment;

/**
 * Base of a page that plays web games: the subclass hands over its WebView (setWebView) and
 * loads its game config once the views are set up; Back steps back through the WebView history.
 * A spinner over the web container shows while the page waits for the network.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> {
    private WebView webView;
    private ProgressBar loadingView;

    public abstract FrameLayout getWebContainer();

    public abstract void loadGameConfig();

    public abstract WebViewClient createWebViewClient();

    /** Called each time the page becomes visible, before the subclass's onVisible body. */
    public void onPageShown() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadGameConfig();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageShown();
    }

    public Activity getPageContext() {
        return hostActivity;
    }

    public View findView(int id) {
        return mBinding == null ? null : mBinding.getRoot().findViewById(id);
    }

    public boolean isViewReady() {
        return mBinding != null && getView() != null;
    }

    @Nullable
    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(createWebViewClient());
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setLoadingState(boolean loading) {
        if (loading && loadingView == null) {
            loadingView = new ProgressBar(getPageContext());
            getWebContainer().addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void hideLoading() {
        setLoadingState(false);
    }

    /** Back goes back in the game's history first; true when the key was used. */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        webView = null;
        loadingView = null;
        super.onDestroyView();
    }
}
