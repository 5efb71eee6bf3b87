/*
 * Declares the typed view fields of the activity_cash_out_money layout and the static ways to get
 * a binding for it. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view tree that already exists. In both cases
 * the subclass ActivityCashOutMoneyBindingImpl builds the object and passes each view into the
 * constructor. Overloads without a component argument pass DataBindingUtil's default component.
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
 * Holds the views of activity_cash_out_money as final fields, set once in the constructor.
 */
public abstract class ActivityCashOutMoneyBinding extends ViewDataBinding {
  /**
   * Filled from slot 5 of the view array built in ActivityCashOutMoneyBindingImpl, the view with
   * id btn_cash_out.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.widget.StrokeTextView btnCashOut;

  @NonNull
  public final android.widget.TextView btnRecord;

  /**
   * The layout's root (slot 0), so it is the same view that getRoot() returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cslRoot;

  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * Sits at slot 1, the first id mapped after the root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;

  /**
   * rvAmount (rv_amount, slot 7) and rvPayType (rv_pay_type, slot 6) are separate RecyclerViews;
   * each shows nothing until it has its own layout manager and adapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAmount;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPayType;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.widget.TextView tvMoney;

  /**
   * Callers must pass the views in this parameter order; _localFieldCount is the number of
   * observed fields, which the subclass gives as 0.
   */
  public ActivityCashOutMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garlania.money.reward.free.base.widget.StrokeTextView btnCashOut,
      android.widget.TextView btnRecord,
      androidx.constraintlayout.widget.ConstraintLayout cslRoot,
      android.widget.ImageView ivBack,
      androidx.constraintlayout.widget.ConstraintLayout layoutContent,
      androidx.recyclerview.widget.RecyclerView rvAmount,
      androidx.recyclerview.widget.RecyclerView rvPayType,
      androidx.core.widget.NestedScrollView scrollView,
      android.widget.TextView tvBalance,
      android.widget.TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCashOut = btnCashOut;
    this.btnRecord = btnRecord;
    this.cslRoot = cslRoot;
    this.ivBack = ivBack;
    this.layoutContent = layoutContent;
    this.rvAmount = rvAmount;
    this.rvPayType = rvPayType;
    this.scrollView = scrollView;
    this.tvBalance = tvBalance;
    this.tvMoney = tvMoney;
  }

  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component held by DataBindingUtil, then inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCashOutMoneyBinding>inflateInternal(inflater, R.layout.activity_cash_out_money, null, false, component);
  }

  /**
   * When root is given, it supplies layout params for the layout's top view; with attachToRoot
   * true, the inflated tree is also added to root.
   */
  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCashOutMoneyBinding>inflateInternal(inflater, R.layout.activity_cash_out_money, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree already inflated from activity_cash_out_money; the layout id passed on tells
   * the data binding mapper which binding class to build.
   */
  public static ActivityCashOutMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCashOutMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCashOutMoneyBinding)bind(component, view, R.layout.activity_cash_out_money);
  }
}
