/*
 * Declares the typed view holder for the dialog_money_success layout. Its six public final fields
 * are filled once by the constructor from views the subclass supplies. The inflate overloads
 * create the tree from that layout, while the bind overloads wrap a tree that already exists. Both
 * paths end in ViewDataBinding, and the overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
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

public abstract class DialogMoneySuccessBinding extends ViewDataBinding {
  /**
   * btnSuccess comes from the view with id btn_success, slot 5 in MoneySuccessBindingImpl.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.widget.StrokeTextView btnSuccess;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  /**
   * clRoot is the layout's root view; it is slot 0 in the implementation and is found by tag
   * rather than by id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

  @NonNull
  public final android.widget.ImageView ivSuccess;

  @NonNull
  public final android.widget.TextView tvCollectionQueue;

  @NonNull
  public final android.widget.TextView tvSuccess;

  /**
   * Arguments must follow this order; the implementation casts each slot to the matching type
   * before calling, and no nulls are checked here.
   */
  public DialogMoneySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garlania.money.reward.free.base.widget.StrokeTextView btnSuccess,
      androidx.constraintlayout.widget.ConstraintLayout clContent,
      androidx.constraintlayout.widget.ConstraintLayout clRoot, android.widget.ImageView ivSuccess,
      android.widget.TextView tvCollectionQueue, android.widget.TextView tvSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSuccess = btnSuccess;
    this.clContent = clContent;
    this.clRoot = clRoot;
    this.ivSuccess = ivSuccess;
    this.tvCollectionQueue = tvCollectionQueue;
    this.tvSuccess = tvSuccess;
  }

  @NonNull
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component lets callers inflate without supplying a DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, without parent layout
    // params.
    return ViewDataBinding.<DialogMoneySuccessBinding>inflateInternal(inflater, R.layout.dialog_money_success, null, false, component);
  }

  @NonNull
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or at the two-argument form, both using
    // dialog_money_success.
    return ViewDataBinding.<DialogMoneySuccessBinding>inflateInternal(inflater, R.layout.dialog_money_success, root, attachToRoot, component);
  }

  public static DialogMoneySuccessBinding bind(@NonNull View view) {
    // Wraps an already inflated dialog_money_success tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMoneySuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id choosing this binding type for the view.
    return (DialogMoneySuccessBinding)bind(component, view, R.layout.dialog_money_success);
  }
}
