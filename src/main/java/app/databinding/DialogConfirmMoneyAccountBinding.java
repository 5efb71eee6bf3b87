/*
 * Gives typed access to the views of dialog_confirm_money_account, so dialog code can use fields
 * for the confirm title, amount, method, account, payee and buttons. The static inflate overloads
 * inflate that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view
 * tree that is already inflated. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the ones that take it. The constructor only keeps the
 * views a subclass passes in, in the order it declares.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

/**
 * Abstract: a subclass finds the views and calls the constructor below; each field is final, so
 * the view set never changes after that.
 */
public abstract class DialogConfirmMoneyAccountBinding extends ViewDataBinding {
  /**
   * All three buttons here are plain Button views, and the subclass casts its slots to match.
   */
  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnConfirmEditAgain;

  @NonNull
  public final Button btnConfirmWithdrawApply;

  @NonNull
  public final ConstraintLayout clConfirmContent;

  @NonNull
  public final ConstraintLayout clMiddleContent;

  /**
   * The root view of the layout, which the subclass fills from slot 0.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivConfirmCancel;

  @NonNull
  public final ImageView ivConfirmMethod;

  @NonNull
  public final TextView tvConfirmAccount;

  @NonNull
  public final AppCompatTextView tvConfirmAccountNum;

  @NonNull
  public final TextView tvConfirmAmount;

  @NonNull
  public final TextView tvConfirmAmountNum;

  @NonNull
  public final TextView tvConfirmMethod;

  @NonNull
  public final TextView tvConfirmPayeeName;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final AppCompatTextView tvConfirmWithdrawName;

  @NonNull
  public final TextView tvPayeeDun;

  /**
   * The subclass's super call must list its views in exactly this order. Many neighbours share a
   * type (three Buttons, several TextViews), so a reordered list still compiles but binds the
   * wrong views. _localFieldCount is passed through unchanged to ViewDataBinding.
   */
  public DialogConfirmMoneyAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApply, Button btnConfirmEditAgain,
      Button btnConfirmWithdrawApply, ConstraintLayout clConfirmContent,
      ConstraintLayout clMiddleContent, ConstraintLayout clRoot, ImageView ivConfirmCancel,
      ImageView ivConfirmMethod, TextView tvConfirmAccount,
      AppCompatTextView tvConfirmAccountNum, TextView tvConfirmAmount, TextView tvConfirmAmountNum,
      TextView tvConfirmMethod, TextView tvConfirmPayeeName, TextView tvConfirmTitle,
      AppCompatTextView tvConfirmWithdrawName, TextView tvPayeeDun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnConfirmEditAgain = btnConfirmEditAgain;
    this.btnConfirmWithdrawApply = btnConfirmWithdrawApply;
    this.clConfirmContent = clConfirmContent;
    this.clMiddleContent = clMiddleContent;
    this.clRoot = clRoot;
    this.ivConfirmCancel = ivConfirmCancel;
    this.ivConfirmMethod = ivConfirmMethod;
    this.tvConfirmAccount = tvConfirmAccount;
    this.tvConfirmAccountNum = tvConfirmAccountNum;
    this.tvConfirmAmount = tvConfirmAmount;
    this.tvConfirmAmountNum = tvConfirmAmountNum;
    this.tvConfirmMethod = tvConfirmMethod;
    this.tvConfirmPayeeName = tvConfirmPayeeName;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvConfirmWithdrawName = tvConfirmWithdrawName;
    this.tvPayeeDun = tvPayeeDun;
  }

  @NonNull
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the chain ends with a null parent and attachToRoot false, so the caller
    // must place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Forwards the given component and this layout's id to inflateInternal.
    return ViewDataBinding.<DialogConfirmMoneyAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_money_account, null, false, component);
  }

  @NonNull
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent gives the layout params; the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends at this line or the one above, both using the same layout id.
    return ViewDataBinding.<DialogConfirmMoneyAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_money_account, root, attachToRoot, component);
  }

  /**
   * Used when the dialog's views already exist; no new inflation happens.
   */
  public static DialogConfirmMoneyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmMoneyAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base bind's ViewDataBinding result to this type.
    return (DialogConfirmMoneyAccountBinding)bind(component, view, R.layout.dialog_confirm_money_account);
  }
}
