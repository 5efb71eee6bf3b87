/*
 * Holds typed, non-null references to the views of the dialog_edit_money_account layout. These are
 * a plain Button for saving, two EditText inputs for the account and the payee name, their label
 * and example texts, the method icon and text, a Space and a cancel icon. The static bind and
 * inflate methods are the way in. The non-deprecated ones add the default binding component and
 * forward to the deprecated ones, which pass this layout's id to the data binding library and cast
 * the result. DialogEditMoneyAccountBindingImpl fills every field once through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public abstract class DialogEditMoneyAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Taken from the et_money_account view, which is slot 6 in DialogEditMoneyAccountBindingImpl.
   */
  @NonNull
  public final EditText etMoneyAccount;

  @NonNull
  public final EditText payeeNameEdit;

  @NonNull
  public final ImageView methodIcon;

  @NonNull
  public final ImageView cancelIcon;

  /**
   * Taken from the view with id space, which is slot 12 in DialogEditMoneyAccountBindingImpl.
   */
  @NonNull
  public final Space spaceView;

  @NonNull
  public final TextView accountExampleText;

  @NonNull
  public final TextView methodText;

  @NonNull
  public final TextView nameExampleText;

  @NonNull
  public final TextView payeeNameLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView myAccountText;

  public DialogEditMoneyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, ConstraintLayout contentLayout, ConstraintLayout rootLayout,
      EditText etMoneyAccount, EditText payeeNameEdit, ImageView methodIcon, ImageView cancelIcon,
      Space spaceView, TextView accountExampleText, TextView methodText, TextView nameExampleText,
      TextView payeeNameLabel, TextView titleText, TextView myAccountText) {
    // Parameters follow the field order, and the subclass must pass each view in the matching
    // position. Swapping two views of the same type, such as the two EditTexts or any of the
    // TextViews, would compile but wire the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.etMoneyAccount = etMoneyAccount;
    this.payeeNameEdit = payeeNameEdit;
    this.methodIcon = methodIcon;
    this.cancelIcon = cancelIcon;
    this.spaceView = spaceView;
    this.accountExampleText = accountExampleText;
    this.methodText = methodText;
    this.nameExampleText = nameExampleText;
    this.payeeNameLabel = payeeNameLabel;
    this.titleText = titleText;
    this.myAccountText = myAccountText;
  }

  public static DialogEditMoneyAccountBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditMoneyAccountBinding bind(@NonNull View root,
      @Nullable Object component) {
    // The layout id selects which binding class is built, so a root from another layout yields
    // another class and the cast fails.
    return (DialogEditMoneyAccountBinding)bind(component, root, R.layout.dialog_edit_money_account);
  }

  @NonNull
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both overloads that take a parent end here. When attachToRoot is false, the parent only
    // supplies LayoutParams for the inflated root.
    return (DialogEditMoneyAccountBinding)inflateInternal(inflater, R.layout.dialog_edit_money_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogEditMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the views go.
    return (DialogEditMoneyAccountBinding)inflateInternal(inflater, R.layout.dialog_edit_money_account, null, false, component);
  }
}
