/*
 * Holds typed, non-null references to the view_anim_dialog_title layout's ImageView, two Lottie
 * animation views and a Space. Instances come from the static bind or inflate methods. These
 * supply the default binding component unless one is passed, let the data binding library build
 * the binding for this layout id, and cast the result. ViewAnimDialogTitleBindingImpl fills the
 * four fields from an array of top-level root views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.garlania.money.reward.free.R;

public abstract class ViewAnimDialogTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LottieAnimationView leftAnimation;

  @NonNull
  public final LottieAnimationView lottieAnimViewFirework;

  @NonNull
  public final Space spacer;

  public ViewAnimDialogTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LottieAnimationView leftAnimation, LottieAnimationView lottieAnimViewFirework,
      Space spacer) {
    // leftAnimation and lottieAnimViewFirework share a type, so passing them in swapped order
    // compiles but binds each field to the other animation view.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.leftAnimation = leftAnimation;
    this.lottieAnimViewFirework = lottieAnimViewFirework;
    this.spacer = spacer;
  }

  public static ViewAnimDialogTitleBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAnimDialogTitleBinding bind(@NonNull View root, @Nullable Object component) {
    // The layout id decides which binding class is built, so the cast fails if root belongs to
    // another layout.
    return (ViewAnimDialogTitleBinding)bind(component, root, R.layout.view_anim_dialog_title);
  }

  @NonNull
  public static ViewAnimDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAnimDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAnimDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout's views are added to root, and the binding refers to
    // those views, not to root.
    return (ViewAnimDialogTitleBinding)inflateInternal(inflater, R.layout.view_anim_dialog_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAnimDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the views to a container
    // itself.
    return (ViewAnimDialogTitleBinding)inflateInternal(inflater, R.layout.view_anim_dialog_title, null, false, component);
  }
}
