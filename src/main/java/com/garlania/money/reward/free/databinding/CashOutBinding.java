/*
 * Gives typed access to the views of the activity_cash_out layout. The inflate overloads inflate
 * that layout, and bind attaches to a view already inflated from it, both through ViewDataBinding;
 * the constructor stores each view in a final, non-null field. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones that take one, so every path ends in
 * inflateInternal or bind with the same layout id.
 */
package com.garlania.money.reward.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

/**
 * Holds the views of activity_cash_out as final fields, set once in the constructor.
 */
public abstract class CashOutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView balanceText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout balanceView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final android.widget.TextView editButton;

  @NonNull
  public final android.widget.ImageView editIcon;

  @NonNull
  public final android.widget.TextView exchangeText;

  @NonNull
  public final android.widget.ImageView guideHand;

  @NonNull
  public final android.widget.TextView guideNextButton;

  /**
   * Of type MyGuideView, so the guide's dimmed layer and its hole are set through showHollowArea,
   * setHollowView and clearHollowArea.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.widget.view.MyGuideView guideOverlay;

  @NonNull
  public final android.widget.TextView guideText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemList;

  /**
   * methodAnchor and methodIndicator are typed as plain View, so only View methods can be called
   * on them without a cast.
   */
  @NonNull
  public final android.view.View methodAnchor;

  @NonNull
  public final android.view.View methodIndicator;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView methodList;

  @NonNull
  public final android.widget.ImageView recordButton;

  @NonNull
  public final android.widget.ImageView rulesButton;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * Of type StrokeTextView, so its text is drawn with an outline.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.widget.StrokeTextView withdrawButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout withdrawItemView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout withdrawMethodView;

  /**
   * Takes the binding component, the root view and the count of observed local fields for
   * ViewDataBinding, then one view per field in field order.
   */
  public CashOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backButton,
      android.widget.TextView balanceText,
      androidx.constraintlayout.widget.ConstraintLayout balanceView,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      android.widget.TextView editButton,
      android.widget.ImageView editIcon,
      android.widget.TextView exchangeText,
      android.widget.ImageView guideHand,
      android.widget.TextView guideNextButton,
      com.garlania.money.reward.free.base.widget.view.MyGuideView guideOverlay,
      android.widget.TextView guideText,
      androidx.recyclerview.widget.RecyclerView itemList,
      android.view.View methodAnchor,
      android.view.View methodIndicator,
      androidx.recyclerview.widget.RecyclerView methodList,
      android.widget.ImageView recordButton,
      android.widget.ImageView rulesButton,
      androidx.core.widget.NestedScrollView scrollView,
      com.garlania.money.reward.free.base.widget.StrokeTextView withdrawButton,
      androidx.constraintlayout.widget.ConstraintLayout withdrawItemView,
      androidx.constraintlayout.widget.ConstraintLayout withdrawMethodView) {
    // ViewDataBinding keeps the root and the component; the fields below are assigned once and
    // never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.balanceText = balanceText;
    this.balanceView = balanceView;
    this.contentLayout = contentLayout;
    this.editButton = editButton;
    this.editIcon = editIcon;
    this.exchangeText = exchangeText;
    this.guideHand = guideHand;
    this.guideNextButton = guideNextButton;
    this.guideOverlay = guideOverlay;
    this.guideText = guideText;
    this.itemList = itemList;
    this.methodAnchor = methodAnchor;
    this.methodIndicator = methodIndicator;
    this.methodList = methodList;
    this.recordButton = recordButton;
    this.rulesButton = rulesButton;
    this.scrollView = scrollView;
    this.withdrawButton = withdrawButton;
    this.withdrawItemView = withdrawItemView;
    this.withdrawMethodView = withdrawMethodView;
  }

  @NonNull
  public static CashOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set with DataBindingUtil.setDefaultComponent, if there is one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CashOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root itself.
    return ViewDataBinding.<CashOutBinding>inflateInternal(inflater, R.layout.activity_cash_out, null, false, component);
  }

  @NonNull
  public static CashOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The same as above, but with a parent for layout params; the root is attached to it when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CashOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, with R.layout.activity_cash_out.
    return ViewDataBinding.<CashOutBinding>inflateInternal(inflater, R.layout.activity_cash_out, root, attachToRoot, component);
  }

  public static CashOutBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashOutBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding of view against activity_cash_out and casts it to this
    // class.
    return (CashOutBinding)bind(component, view, R.layout.activity_cash_out);
  }
}
