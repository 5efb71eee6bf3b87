/*
 * Declares the typed views of view_watch_video_task and the static inflate and bind entry points
 * that return a binding for that layout. Unlike ActivityCashOutMoneyBinding, there is no field for
 * the root view, so callers reach it through getRoot(). The subclass WatchVideoTaskBindingImpl
 * fills the eight fields from its view array in the constructor. Every inflate or bind overload
 * without a component passes DataBindingUtil's default.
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

/**
 * Holds the views of view_watch_video_task as final fields, set once in the constructor.
 */
public abstract class WatchVideoTaskBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.LinearLayout progressArea;

  @NonNull
  public final android.widget.TextView progressDetail;

  @NonNull
  public final android.widget.LinearLayout rewardArea;

  @NonNull
  public final android.widget.TextView tvProgressCount;

  @NonNull
  public final android.widget.TextView tvRewardCoins;

  @NonNull
  public final android.widget.TextView tvScrollUpCount;

  @NonNull
  public final android.widget.TextView tvScrollUpTitle;

  /**
   * Arguments must come in this order. WatchVideoTaskBindingImpl passes bindings[3] as
   * tvProgressCount and bindings[4] as progressDetail, so slot order and parameter order differ.
   */
  public WatchVideoTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose,
      android.widget.LinearLayout progressArea,
      android.widget.TextView progressDetail,
      android.widget.LinearLayout rewardArea,
      android.widget.TextView tvProgressCount,
      android.widget.TextView tvRewardCoins,
      android.widget.TextView tvScrollUpCount,
      android.widget.TextView tvScrollUpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.progressArea = progressArea;
    this.progressDetail = progressDetail;
    this.rewardArea = rewardArea;
    this.tvProgressCount = tvProgressCount;
    this.tvRewardCoins = tvRewardCoins;
    this.tvScrollUpCount = tvScrollUpCount;
    this.tvScrollUpTitle = tvScrollUpTitle;
  }

  @NonNull
  public static WatchVideoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WatchVideoTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and not attached: the caller adds getRoot() where it is needed, and the XML root's
    // layout_ attributes get no parent to produce layout params from.
    return ViewDataBinding.<WatchVideoTaskBinding>inflateInternal(inflater, R.layout.view_watch_video_task, null, false, component);
  }

  @NonNull
  public static WatchVideoTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WatchVideoTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WatchVideoTaskBinding>inflateInternal(inflater, R.layout.view_watch_video_task, root, attachToRoot, component);
  }

  /**
   * Builds a binding over an existing view tree of this layout, using the default component.
   */
  public static WatchVideoTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WatchVideoTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (WatchVideoTaskBinding)bind(component, view, R.layout.view_watch_video_task);
  }
}
