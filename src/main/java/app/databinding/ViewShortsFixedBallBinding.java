/*
 * Declares the typed view holder for the view_shorts_fixed_ball layout, with five public final
 * fields set once by the constructor. The inflate overloads create that layout, and the bind
 * overloads wrap an existing tree. Each call without a component supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload, which calls
 * ViewDataBinding to build the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public abstract class ViewShortsFixedBallBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * lottieAnim is a Lottie animation view, so its playback is driven through that library's API
   * rather than through this binding.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnim;

  @NonNull
  public final android.widget.ImageView ivIcon;

  /**
   * circleProgress and tvLabel use widget classes defined elsewhere in the app, so their behaviour
   * is not set here.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.widget.CircleProgressView circleProgress;

  @NonNull
  public final com.garlania.money.reward.free.base.widget.StrokeTextView tvLabel;

  /**
   * Arguments are stored in this order without checks; a subclass must pass the views in this
   * exact order.
   */
  public ViewShortsFixedBallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack, com.airbnb.lottie.LottieAnimationView lottieAnim,
      android.widget.ImageView ivIcon,
      com.garlania.money.reward.free.base.widget.CircleProgressView circleProgress,
      com.garlania.money.reward.free.base.widget.StrokeTextView tvLabel) {
    // The superclass records the root and the component before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.lottieAnim = lottieAnim;
    this.ivIcon = ivIcon;
    this.circleProgress = circleProgress;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static ViewShortsFixedBallBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults the component, so the caller needs only an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewShortsFixedBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<ViewShortsFixedBallBinding>inflateInternal(inflater, R.layout.view_shorts_fixed_ball, null, false, component);
  }

  @NonNull
  public static ViewShortsFixedBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params for the inflated root even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewShortsFixedBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewShortsFixedBallBinding>inflateInternal(inflater, R.layout.view_shorts_fixed_ball, root, attachToRoot, component);
  }

  public static ViewShortsFixedBallBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShortsFixedBallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id chose this binding type for the view.
    return (ViewShortsFixedBallBinding)bind(component, view, R.layout.view_shorts_fixed_ball);
  }
}
