/*
 * Gives typed access to three views of layout_balance_progress_view: an image, a progress bar and
 * a scrolling digit view. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing tree. The overloads
 * without a component forward the default component. The constructor stores the three views a
 * subclass passes in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.ScrollDigitalAnimationWithStroke;

/**
 * Abstract; the subclass maps the views and passes them to the constructor, and the final fields
 * hold them afterwards.
 */
public abstract class LayoutBalanceProgressViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollDigitalAnimationWithStroke scrollDigitalView;

  /**
   * The order ivBalance, progressBar, scrollDigitalView must match the subclass's super call.
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  public LayoutBalanceProgressViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBalance, ProgressBar progressBar,
      ScrollDigitalAnimationWithStroke scrollDigitalView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBalance = ivBalance;
    this.progressBar = progressBar;
    this.scrollDigitalView = scrollDigitalView;
  }

  @NonNull
  public static LayoutBalanceProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the result is not added to any view
    // group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBalanceProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes the given component and this layout's id to inflateInternal.
    return ViewDataBinding.<LayoutBalanceProgressViewBinding>inflateInternal(inflater, R.layout.layout_balance_progress_view, null, false, component);
  }

  @NonNull
  public static LayoutBalanceProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root gives the layout params, and attachToRoot decides whether the views are also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBalanceProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBalanceProgressViewBinding>inflateInternal(inflater, R.layout.layout_balance_progress_view, root, attachToRoot, component);
  }

  public static LayoutBalanceProgressViewBinding bind(@NonNull View view) {
    // Wraps views that already exist instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBalanceProgressViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base bind's result to this binding type.
    return (LayoutBalanceProgressViewBinding)bind(component, view, R.layout.layout_balance_progress_view);
  }
}
