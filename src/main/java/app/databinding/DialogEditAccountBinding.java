/*
 * Gives typed, non-null references to the views of the dialog_edit_account layout, so callers can
 * reach the save button, the two InfoEditView inputs, the method row, the title and the cancel
 * icon without looking them up by id. Callers get an instance from one of the static bind or
 * inflate methods. The shorter overloads fill in the default binding component and forward to the
 * deprecated ones, which hand the layout id to the data binding library and cast the binding it
 * builds. The fields are set once in the constructor, which DialogEditAccountBindingImpl calls
 * with views it has matched by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;
import com.garlania.money.reward.free.base.widget.view.InfoEditView;

/**
 * Abstract because the data binding library creates DialogEditAccountBindingImpl, the concrete
 * class that knows which inflated view goes into which field.
 */
public abstract class DialogEditAccountBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView saveButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout methodLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final InfoEditView accountEdit;

  @NonNull
  public final InfoEditView nameEdit;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView methodIcon;

  @NonNull
  public final LinearLayout contentList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView methodText;

  @NonNull
  public final View background;

  public DialogEditAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrokeTextView saveButton, ConstraintLayout contentLayout, ConstraintLayout methodLayout,
      ConstraintLayout rootLayout, InfoEditView accountEdit, InfoEditView nameEdit,
      ImageView cancelIcon, ImageView methodIcon, LinearLayout contentList, TextView titleText,
      TextView methodText, View background) {
    // _localFieldCount is the number of observable fields the subclass watches;
    // DialogEditAccountBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.methodLayout = methodLayout;
    this.rootLayout = rootLayout;
    this.accountEdit = accountEdit;
    this.nameEdit = nameEdit;
    this.cancelIcon = cancelIcon;
    this.methodIcon = methodIcon;
    this.contentList = contentList;
    this.titleText = titleText;
    this.methodText = methodText;
    this.background = background;
  }

  /**
   * DataBindingUtil's default component is whatever setDefaultComponent last stored, or null if it
   * was never set.
   */
  public static DialogEditAccountBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditAccountBinding bind(@NonNull View root,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for root, so root should be the
    // top view of dialog_edit_account; if the library builds any other class, the cast throws
    // ClassCastException.
    return (DialogEditAccountBinding)bind(component, root, R.layout.dialog_edit_account);
  }

  @NonNull
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root, but the binding still
    // refers to the dialog layout's own views, not to root.
    return (DialogEditAccountBinding)inflateInternal(inflater, R.layout.dialog_edit_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflater cannot build LayoutParams for the layout's root, so its layout_
    // attributes take effect only once the caller adds the view to a container.
    return (DialogEditAccountBinding)inflateInternal(inflater, R.layout.dialog_edit_account, null, false, component);
  }
}
