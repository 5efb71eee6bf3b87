/*
 * Exposes typed, non-null references to the views of the view_game_entrance layout: an icon, an
 * arrow icon, title, subtitle and action texts, and a StrokeTextView badge. The static bind and
 * inflate methods add DataBindingUtil's default component when none is passed. They then hand this
 * layout's id to the data binding library and cast the binding it builds. The constructor assigns
 * each field once, from views supplied by the concrete binding class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;

public abstract class ViewGameEntranceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StrokeTextView badgeText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  public ViewGameEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView arrowIcon, TextView titleText, StrokeTextView badgeText,
      TextView subtitleText, TextView actionText) {
    // titleText, subtitleText and actionText share the TextView type, so their order must match; a
    // swap compiles but shows text in the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.arrowIcon = arrowIcon;
    this.titleText = titleText;
    this.badgeText = badgeText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  public static ViewGameEntranceBinding bind(@NonNull View root) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null
    // if it was never set.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGameEntranceBinding bind(@NonNull View root, @Nullable Object component) {
    // A root from another layout makes the library build a different binding class, and the cast
    // then fails.
    return (ViewGameEntranceBinding)bind(component, root, R.layout.view_game_entrance);
  }

  @NonNull
  public static ViewGameEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGameEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewGameEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root, and the binding still
    // refers to the entrance layout's views.
    return (ViewGameEntranceBinding)inflateInternal(inflater, R.layout.view_game_entrance, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewGameEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the views stay detached and without parent LayoutParams until
    // the caller adds them.
    return (ViewGameEntranceBinding)inflateInternal(inflater, R.layout.view_game_entrance, null, false, component);
  }
}
