/*
 * Gives typed, non-null references to the four views of layout_network_error that have ids: an
 * icon, a title, a StrokeTextView retry button and a content text. The static bind and inflate
 * methods pass this layout's id to the data binding library, with the default binding component
 * unless one is given, and cast the binding it returns. LayoutNetworkErrorBindingImpl fills the
 * fields in its constructor. The root view has no field here and is reached through getRoot.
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

public abstract class LayoutNetworkErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StrokeTextView retryButton;

  @NonNull
  public final TextView contentText;

  public LayoutNetworkErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleText, StrokeTextView retryButton, TextView contentText) {
    // Only the four child views are passed in; the subclass keeps the root ConstraintLayout in its
    // own private field.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.retryButton = retryButton;
    this.contentText = contentText;
  }

  public static LayoutNetworkErrorBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNetworkErrorBinding bind(@NonNull View root, @Nullable Object component) {
    // root must come from layout_network_error, since the layout id decides which binding class
    // the library builds and the cast fails for any other.
    return (LayoutNetworkErrorBinding)bind(component, root, R.layout.layout_network_error);
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the views are added to root, and the binding still refers to the
    // error layout's views.
    return (LayoutNetworkErrorBinding)inflateInternal(inflater, R.layout.layout_network_error, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container itself.
    return (LayoutNetworkErrorBinding)inflateInternal(inflater, R.layout.layout_network_error, null, false, component);
  }
}
