/*
 * An abstract data-binding class for dialog_watch_video_tip; its final fields hold the layout's
 * views, and the constructor sets each of them once. The inflate overloads inflate that layout
 * through ViewDataBinding.inflateInternal, while bind wraps a view that is already inflated. The
 * overloads without a component use DataBindingUtil's default component. The concrete class is
 * created through the data-binding mapper, which maps this layout to
 * DialogWatchVideoTipBindingImpl.
 */
package app.core.module.shared.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

/**
 * Holds the views of dialog_watch_video_tip as final fields, set once in the constructor.
 */
public abstract class DialogWatchVideoTipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnLater;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cslRoot;

  @NonNull
  public final android.widget.ImageView ivLight;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvProgress;

  @NonNull
  public final android.widget.TextView tvReward;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final android.view.View vBg;

  public DialogWatchVideoTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnLater,
      androidx.constraintlayout.widget.ConstraintLayout cslRoot,
      android.widget.ImageView ivLight,
      android.widget.ProgressBar progressBar,
      android.widget.TextView tvConfirm,
      android.widget.TextView tvProgress,
      android.widget.TextView tvReward,
      android.widget.TextView tvTip,
      android.view.View vBg) {
    // The base constructor receives the component and root first; the view fields are assigned
    // only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLater = btnLater;
    this.cslRoot = cslRoot;
    this.ivLight = ivLight;
    this.progressBar = progressBar;
    this.tvConfirm = tvConfirm;
    this.tvProgress = tvProgress;
    this.tvReward = tvReward;
    this.tvTip = tvTip;
    this.vBg = vBg;
  }

  @NonNull
  public static DialogWatchVideoTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWatchVideoTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attach, the returned root is detached, and the layout_ attributes
    // on the XML root have no parent to apply to.
    return ViewDataBinding.<DialogWatchVideoTipBinding>inflateInternal(inflater, R.layout.dialog_watch_video_tip, null, false, component);
  }

  @NonNull
  public static DialogWatchVideoTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWatchVideoTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; in both cases the binding
    // wraps the layout's own root view.
    return ViewDataBinding.<DialogWatchVideoTipBinding>inflateInternal(inflater, R.layout.dialog_watch_video_tip, root, attachToRoot, component);
  }

  public static DialogWatchVideoTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWatchVideoTipBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the data-binding mapper, which checks the view's
    // layout/dialog_watch_video_tip_0 tag and builds the implementation class by reflection; a
    // null result from the mapper passes through the cast as null.
    return (DialogWatchVideoTipBinding)bind(component, view, R.layout.dialog_watch_video_tip);
  }
}
