/*
 * Exposes typed references to the views of the fragment_shorts layout and one nested binding,
 * along with static factories that inflate the layout or wrap an inflated view. Each factory
 * without a component argument adds DataBindingUtil.getDefaultComponent() and forwards to a
 * deprecated overload. That overload ends in the base class's inflateInternal or bind with the
 * fragment_shorts layout id. The constructor, called by a subclass, stores every argument once in
 * a final field, and the included panel arrives as its own binding object rather than as a view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.module.tube.TubeToastView;
import com.garlania.money.reward.free.base.module.tube.VideoContainer;
import com.garlania.money.reward.free.base.widget.BalanceBubbleView;
import com.garlania.money.reward.free.base.widget.BalanceProgressView;
import com.garlania.money.reward.free.base.widget.ShortsFixedView;
import com.garlania.money.reward.free.base.widget.ShortsFlyView;
import com.garlania.money.reward.free.base.widget.StrokeTextView;
import com.garlania.money.reward.free.base.widget.view.FingerView;
import com.garlania.money.reward.free.base.widget.view.WatchVideoTaskView;

public abstract class FragmentShortsBinding extends ViewDataBinding {
  @NonNull
  public final BalanceBubbleView balanceBubble;

  @NonNull
  public final BalanceProgressView balanceViewCoin;

  @NonNull
  public final BalanceProgressView balanceViewMoney;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * A binding object, not a view, so its views are reached through its own fields. It must already
   * exist when this constructor receives it.
   */
  @NonNull
  public final LayoutNetworkErrorBinding includedPanel;

  @NonNull
  public final ConstraintLayout cslTitleBar;

  @NonNull
  public final ShortsFixedView fixedMoneyView;

  @NonNull
  public final FrameLayout flFlyingCoin;

  @NonNull
  public final FrameLayout flFlyingMoney;

  @NonNull
  public final ShortsFlyView flyMoneyView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FingerView ivGuideFinger;

  @NonNull
  public final Space space;

  @NonNull
  public final StrokeTextView titleText;

  @NonNull
  public final StrokeTextView subtitleText;

  @NonNull
  public final TubeToastView toastView;

  @NonNull
  public final WatchVideoTaskView vWatchVideoTask;

  @NonNull
  public final VideoContainer videoContainer;

  @NonNull
  public final FrameLayout frameOverlay;

  /**
   * The parameter order must match the field order the caller expects. Several parameters share a
   * type: balanceViewCoin and balanceViewMoney; flFlyingCoin, flFlyingMoney and frameOverlay;
   * titleText and subtitleText. Passing them out of order compiles and binds the wrong view.
   * _localFieldCount is the number of observable fields watched.
   */
  public FragmentShortsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BalanceBubbleView balanceBubble, BalanceProgressView balanceViewCoin,
      BalanceProgressView balanceViewMoney, ConstraintLayout mainLayout,
      LayoutNetworkErrorBinding includedPanel, ConstraintLayout cslTitleBar,
      ShortsFixedView fixedMoneyView, FrameLayout flFlyingCoin, FrameLayout flFlyingMoney,
      ShortsFlyView flyMoneyView, Guideline guideline, FingerView ivGuideFinger, Space space,
      StrokeTextView titleText, StrokeTextView subtitleText, TubeToastView toastView,
      WatchVideoTaskView vWatchVideoTask, VideoContainer videoContainer,
      FrameLayout frameOverlay) {
    // The base class is set up before any field is stored. The assignments below only keep
    // references.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceBubble = balanceBubble;
    this.balanceViewCoin = balanceViewCoin;
    this.balanceViewMoney = balanceViewMoney;
    this.mainLayout = mainLayout;
    this.includedPanel = includedPanel;
    this.cslTitleBar = cslTitleBar;
    this.fixedMoneyView = fixedMoneyView;
    this.flFlyingCoin = flFlyingCoin;
    this.flFlyingMoney = flFlyingMoney;
    this.flyMoneyView = flyMoneyView;
    this.guideline = guideline;
    this.ivGuideFinger = ivGuideFinger;
    this.space = space;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toastView = toastView;
    this.vWatchVideoTask = vWatchVideoTask;
    this.videoContainer = videoContainer;
    this.frameOverlay = frameOverlay;
  }

  /**
   * Inflates detached, with no parent and attachToRoot false, so the caller must place the root
   * view.
   */
  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false to the base inflater with the fragment_shorts layout id.
    return ViewDataBinding.<FragmentShortsBinding>inflateInternal(inflater, R.layout.fragment_shorts, null, false, component);
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout params. With true, the
   * inflated tree is added to root.
   */
  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path as above, with root and attachToRoot passed through unchanged.
    return ViewDataBinding.<FragmentShortsBinding>inflateInternal(inflater, R.layout.fragment_shorts, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from fragment_shorts instead of inflating a new one.
   */
  public static FragmentShortsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentShortsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast requires that the view came from
    // fragment_shorts.
    return (FragmentShortsBinding)bind(component, view, R.layout.fragment_shorts);
  }
}
