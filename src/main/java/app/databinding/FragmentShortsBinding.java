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

/**
 * Holds the id'd views of the fragment_shorts layout. includedPanel is a
 * LayoutNetworkErrorBinding, not a View. It is reached through its own members, not shown, hidden
 * or cast as a view directly.
 */
public abstract class FragmentShortsBinding extends ViewDataBinding {
  @NonNull
  public final BalanceBubbleView balanceBubble;

  @NonNull
  public final BalanceProgressView balanceProgressView;

  @NonNull
  public final BalanceProgressView balanceProgressView2;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LayoutNetworkErrorBinding includedPanel;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ShortsFixedView shortsFixedView;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final ShortsFlyView shortsFlyView;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FingerView fingerView;

  @NonNull
  public final Space space;

  @NonNull
  public final StrokeTextView titleText;

  @NonNull
  public final StrokeTextView subtitleText;

  @NonNull
  public final TubeToastView toastView;

  @NonNull
  public final WatchVideoTaskView watchVideoTaskView;

  @NonNull
  public final VideoContainer videoContainer;

  @NonNull
  public final FrameLayout frameOverlay;

  /**
   * The parameter order must match the field order the caller expects. Several parameters share a
   * type: balanceProgressView and balanceProgressView2; frameTop, frameBottom and frameOverlay;
   * titleText and subtitleText. Passing them out of order compiles and binds the wrong view.
   * _localFieldCount is the number of observable fields watched.
   */
  public FragmentShortsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BalanceBubbleView balanceBubble, BalanceProgressView balanceProgressView,
      BalanceProgressView balanceProgressView2, ConstraintLayout mainLayout,
      LayoutNetworkErrorBinding includedPanel, ConstraintLayout bottomLayout,
      ShortsFixedView shortsFixedView, FrameLayout frameTop, FrameLayout frameBottom,
      ShortsFlyView shortsFlyView, Guideline guideline, FingerView fingerView, Space space,
      StrokeTextView titleText, StrokeTextView subtitleText, TubeToastView toastView,
      WatchVideoTaskView watchVideoTaskView, VideoContainer videoContainer,
      FrameLayout frameOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceBubble = balanceBubble;
    this.balanceProgressView = balanceProgressView;
    this.balanceProgressView2 = balanceProgressView2;
    this.mainLayout = mainLayout;
    this.includedPanel = includedPanel;
    this.bottomLayout = bottomLayout;
    this.shortsFixedView = shortsFixedView;
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.shortsFlyView = shortsFlyView;
    this.guideline = guideline;
    this.fingerView = fingerView;
    this.space = space;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toastView = toastView;
    this.watchVideoTaskView = watchVideoTaskView;
    this.videoContainer = videoContainer;
    this.frameOverlay = frameOverlay;
  }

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
    // No parent is given, so the inflated root gets no parent layout params and is not attached to
    // anything.
    return ViewDataBinding.<FragmentShortsBinding>inflateInternal(inflater, R.layout.fragment_shorts, null, false, component);
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params, and the new views are added to it only when attachToRoot is
    // true and root is non-null.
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
    return ViewDataBinding.<FragmentShortsBinding>inflateInternal(inflater, R.layout.fragment_shorts, root, attachToRoot, component);
  }

  /**
   * view must be the root view of an inflated fragment_shorts layout.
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
    return (FragmentShortsBinding)bind(component, view, R.layout.fragment_shorts);
  }
}
