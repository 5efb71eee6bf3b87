/*
 * Gives typed access to the views of the dialog_confirm_account layout, so callers can use fields
 * instead of looking views up by id. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree that is already
 * inflated. Each overload that takes no component passes DataBindingUtil.getDefaultComponent() to
 * the overload that takes one. The constructor stores the views a concrete subclass finds and
 * passes in, and the final fields keep them for the binding's lifetime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;

/**
 * Abstract, so instances come from a subclass that maps the inflated views and passes them to the
 * constructor below; every field is final and is set once there.
 */
public abstract class DialogConfirmAccountBinding extends ViewDataBinding {
  @NonNull
  public final StrokeTextView btnApply;

  @NonNull
  public final Button btnEditAgain;

  @NonNull
  public final StrokeTextView btnWithdrawApply;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMiddleContent;

  /**
   * The layout's root view; the subclass passes slot 0 of its mapped views here.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivWithdrawMethod;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView tvMyAccount;

  @NonNull
  public final TextView tvPayeeDun;

  @NonNull
  public final TextView tvPayeeName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWithdrawAccount;

  @NonNull
  public final TextView tvWithdrawAmount;

  @NonNull
  public final TextView tvWithdrawAmountNum;

  @NonNull
  public final TextView tvWithdrawMethod;

  @NonNull
  public final AppCompatTextView tvWithdrawName;

  /**
   * The parameter order is the contract with the subclass's super call: same-typed neighbours such
   * as the two StrokeTextView buttons or the many TextViews would be swapped without any error if
   * the order drifted. _localFieldCount goes straight to ViewDataBinding as the number of observed
   * fields.
   */
  public DialogConfirmAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrokeTextView btnApply, Button btnEditAgain, StrokeTextView btnWithdrawApply,
      ConstraintLayout clContent, ConstraintLayout clMiddleContent, ConstraintLayout clRoot,
      ImageView ivCancel, ImageView ivWithdrawMethod, LinearLayout llBtn, TextView tvMyAccount,
      TextView tvPayeeDun, TextView tvPayeeName, TextView tvTitle,
      AppCompatTextView tvWithdrawAccount, TextView tvWithdrawAmount, TextView tvWithdrawAmountNum,
      TextView tvWithdrawMethod, AppCompatTextView tvWithdrawName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnEditAgain = btnEditAgain;
    this.btnWithdrawApply = btnWithdrawApply;
    this.clContent = clContent;
    this.clMiddleContent = clMiddleContent;
    this.clRoot = clRoot;
    this.ivCancel = ivCancel;
    this.ivWithdrawMethod = ivWithdrawMethod;
    this.llBtn = llBtn;
    this.tvMyAccount = tvMyAccount;
    this.tvPayeeDun = tvPayeeDun;
    this.tvPayeeName = tvPayeeName;
    this.tvTitle = tvTitle;
    this.tvWithdrawAccount = tvWithdrawAccount;
    this.tvWithdrawAmount = tvWithdrawAmount;
    this.tvWithdrawAmountNum = tvWithdrawAmountNum;
    this.tvWithdrawMethod = tvWithdrawMethod;
    this.tvWithdrawName = tvWithdrawName;
  }

  @NonNull
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the call chain ends with a null root and attachToRoot false, so the
    // returned binding's root is not added to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component argument is handed to inflateInternal together with this layout's resource id.
    return ViewDataBinding.<DialogConfirmAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_account, null, false, component);
  }

  @NonNull
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root supplies the layout params, and attachToRoot decides whether the new view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end at this layout id, so each binding returned here holds views of
    // dialog_confirm_account.
    return ViewDataBinding.<DialogConfirmAccountBinding>inflateInternal(inflater, R.layout.dialog_confirm_account, root, attachToRoot, component);
  }

  /**
   * Wraps an existing view tree from this layout instead of inflating a new one.
   */
  public static DialogConfirmAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is narrowed to this type by the cast.
    return (DialogConfirmAccountBinding)bind(component, view, R.layout.dialog_confirm_account);
  }
}
