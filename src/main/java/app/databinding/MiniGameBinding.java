/*
 * Typed view holder for the frag_mini_game layout, with eleven views exposed as public final
 * fields. Static factories inflate the layout or bind an existing view of it. Calls without a
 * component substitute DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads, which pass the layout id to ViewDataBinding. MiniGameBindingImpl supplies the views
 * and keeps the root ConstraintLayout to itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.BalanceView;
import com.garlania.money.reward.free.base.widget.MoneyFlashView;
import com.garlania.money.reward.free.base.widget.MoneyFlyView;
import com.ss.baselib.base.widget.view.press.PressImageView;

public abstract class MiniGameBinding extends ViewDataBinding {
  /**
   * The coin and money balances come from balance_view_coin, which is slot 3, and
   * balance_view_money, which is slot 4.
   */
  @NonNull
  public final BalanceView balanceViewCoin;

  @NonNull
  public final BalanceView balanceViewMoney;

  @NonNull
  public final ConstraintLayout cslTitleBar;

  /**
   * flFlyingCoin and flFlyingMoney come from fl_flying_coin, which is slot 10, and
   * fl_flying_money, which is slot 11.
   */
  @NonNull
  public final FrameLayout flFlyingCoin;

  @NonNull
  public final FrameLayout flFlyingMoney;

  /**
   * Filled from slot 1, the one view that MiniGameBindingImpl maps without an id entry.
   */
  @NonNull
  public final FrameLayout gifAdLayout;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final PressImageView ivSetting;

  @NonNull
  public final MoneyFlashView moneyFlash;

  @NonNull
  public final MoneyFlyView moneyFly;

  @NonNull
  public final WebView webViewHolder;

  /**
   * Views arrive by position in this order. Swapping two parameters of the same type, such as the
   * two BalanceViews or the three FrameLayouts, would assign each view to the other's field
   * without any error.
   */
  public MiniGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BalanceView balanceViewCoin, BalanceView balanceViewMoney, ConstraintLayout cslTitleBar,
      FrameLayout flFlyingCoin, FrameLayout flFlyingMoney, FrameLayout gifAdLayout,
      ImageView settingIcon, PressImageView ivSetting, MoneyFlashView moneyFlash,
      MoneyFlyView moneyFly, WebView webViewHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceViewCoin = balanceViewCoin;
    this.balanceViewMoney = balanceViewMoney;
    this.cslTitleBar = cslTitleBar;
    this.flFlyingCoin = flFlyingCoin;
    this.flFlyingMoney = flFlyingMoney;
    this.gifAdLayout = gifAdLayout;
    this.settingIcon = settingIcon;
    this.ivSetting = ivSetting;
    this.moneyFlash = moneyFlash;
    this.moneyFly = moneyFly;
    this.webViewHolder = webViewHolder;
  }

  @NonNull
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent, so the root's layout params are ignored until the
    // caller places the root in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MiniGameBinding>inflateInternal(inflater, R.layout.frag_mini_game, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static MiniGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MiniGameBinding>inflateInternal(inflater, R.layout.frag_mini_game, null, false, component);
  }

  public static MiniGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniGameBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end here, and the view is expected to be the root of an already inflated
    // frag_mini_game.
    return (MiniGameBinding)bind(component, view, R.layout.frag_mini_game);
  }
}
