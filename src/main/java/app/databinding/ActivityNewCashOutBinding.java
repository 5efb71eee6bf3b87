/*
 * Declares typed, final references to the views of the activity_new_cash_out layout, along with
 * static factories that produce them. Callers either inflate the layout through an inflate
 * overload or wrap an already-inflated view with bind. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-typed
 * overloads. Those end in the base class's inflateInternal or bind with this layout's id, and the
 * base class then builds a concrete subclass that passes the found views to the constructor. Each
 * field is assigned once there, so holders see the same view objects for the life of the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;
import com.garlania.money.reward.free.base.widget.view.FingerView;
import com.garlania.money.reward.free.base.widget.view.RippleImageView;

public abstract class ActivityNewCashOutBinding extends ViewDataBinding {
  /**
   * Holds the view whose id is cl_balance (slot 12 in the implementation's table), not a view id
   * named after this field.
   */
  @NonNull
  public final ConstraintLayout cashOutBalance;

  /**
   * Holds the view with id cl_content, slot 7.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * guideLayout1, guideLayout2 and guideLayout3 hold the views with ids cl_guide_1, cl_guide_2 and
   * cl_guide_3 (slots 25, 29 and 33).
   */
  @NonNull
  public final ConstraintLayout guideLayout1;

  @NonNull
  public final ConstraintLayout guideLayout2;

  @NonNull
  public final ConstraintLayout guideLayout3;

  /**
   * Holds the view with id fl_loading, slot 38.
   */
  @NonNull
  public final FrameLayout loadingFrame;

  /**
   * guideImage1 to guideImage3 come from ids guide_1, guide_2 and guide_3 (slots 26, 30 and 34).
   */
  @NonNull
  public final ImageView guideImage1;

  @NonNull
  public final ImageView guideImage2;

  @NonNull
  public final ImageView guideImage3;

  @NonNull
  public final RippleImageView ivBack;

  /**
   * guideFinger1 to guideFinger3 come from ids iv_guide_finger, iv_guide_finger_2 and
   * iv_guide_finger_3 (slots 27, 31 and 36).
   */
  @NonNull
  public final FingerView guideFinger1;

  @NonNull
  public final FingerView guideFinger2;

  @NonNull
  public final FingerView guideFinger3;

  @NonNull
  public final RippleImageView ivRecord;

  @NonNull
  public final RippleImageView ivRules;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final ConstraintLayout llMarquee;

  @NonNull
  public final ConstraintLayout lyCoin;

  @NonNull
  public final ConstraintLayout lyMoney;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvWithdrawAmount;

  @NonNull
  public final RecyclerView rvWithdrawMethod;

  @NonNull
  public final Space spaceTopTip;

  @NonNull
  public final TextView tvCoinExchange;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final StrokeTextView tvGuide3Amount;

  @NonNull
  public final TextView tvMoneyExchange;

  @NonNull
  public final TextView tvMoneyNum;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvRecordRedDot;

  @NonNull
  public final StrokeTextView tvTitle;

  @NonNull
  public final StrokeTextView tvWithdrawAmount;

  @NonNull
  public final TextView tvWithdrawGuide;

  @NonNull
  public final TextView tvWithdrawGuide2;

  @NonNull
  public final TextView tvWithdrawGuide3;

  @NonNull
  public final StrokeTextView tvWithdrawMethod;

  @NonNull
  public final View vSpace;

  @NonNull
  public final NestedScrollView withdrawDetailContainer;

  /**
   * The subclass must pass views in exactly this parameter order. Many share a type: five
   * ConstraintLayouts open the list, three FingerViews and three RippleImageViews follow, and most
   * of the tail is TextView or StrokeTextView. A swapped pair therefore compiles and binds the
   * wrong view. The implementation passes 0 for _localFieldCount.
   */
  public ActivityNewCashOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cashOutBalance, ConstraintLayout contentLayout,
      ConstraintLayout guideLayout1, ConstraintLayout guideLayout2,
      ConstraintLayout guideLayout3, FrameLayout loadingFrame, ImageView guideImage1,
      ImageView guideImage2, ImageView guideImage3, RippleImageView ivBack,
      FingerView guideFinger1, FingerView guideFinger2, FingerView guideFinger3,
      RippleImageView ivRecord, RippleImageView ivRules, LinearLayout llLayout,
      ConstraintLayout llMarquee, ConstraintLayout lyCoin, ConstraintLayout lyMoney,
      ProgressBar progressBar, RelativeLayout rlTop, RecyclerView rvWithdrawAmount,
      RecyclerView rvWithdrawMethod, Space spaceTopTip, TextView tvCoinExchange,
      TextView tvCoinNum, StrokeTextView tvGuide3Amount, TextView tvMoneyExchange,
      TextView tvMoneyNum, TextView tvNotice, TextView tvRecordRedDot, StrokeTextView tvTitle,
      StrokeTextView tvWithdrawAmount, TextView tvWithdrawGuide, TextView tvWithdrawGuide2,
      TextView tvWithdrawGuide3, StrokeTextView tvWithdrawMethod, View vSpace,
      NestedScrollView withdrawDetailContainer) {
    // The base class is initialised first. The assignments below only store references and touch
    // no view.
    super(_bindingComponent, _root, _localFieldCount);
    this.cashOutBalance = cashOutBalance;
    this.contentLayout = contentLayout;
    this.guideLayout1 = guideLayout1;
    this.guideLayout2 = guideLayout2;
    this.guideLayout3 = guideLayout3;
    this.loadingFrame = loadingFrame;
    this.guideImage1 = guideImage1;
    this.guideImage2 = guideImage2;
    this.guideImage3 = guideImage3;
    this.ivBack = ivBack;
    this.guideFinger1 = guideFinger1;
    this.guideFinger2 = guideFinger2;
    this.guideFinger3 = guideFinger3;
    this.ivRecord = ivRecord;
    this.ivRules = ivRules;
    this.llLayout = llLayout;
    this.llMarquee = llMarquee;
    this.lyCoin = lyCoin;
    this.lyMoney = lyMoney;
    this.progressBar = progressBar;
    this.rlTop = rlTop;
    this.rvWithdrawAmount = rvWithdrawAmount;
    this.rvWithdrawMethod = rvWithdrawMethod;
    this.spaceTopTip = spaceTopTip;
    this.tvCoinExchange = tvCoinExchange;
    this.tvCoinNum = tvCoinNum;
    this.tvGuide3Amount = tvGuide3Amount;
    this.tvMoneyExchange = tvMoneyExchange;
    this.tvMoneyNum = tvMoneyNum;
    this.tvNotice = tvNotice;
    this.tvRecordRedDot = tvRecordRedDot;
    this.tvTitle = tvTitle;
    this.tvWithdrawAmount = tvWithdrawAmount;
    this.tvWithdrawGuide = tvWithdrawGuide;
    this.tvWithdrawGuide2 = tvWithdrawGuide2;
    this.tvWithdrawGuide3 = tvWithdrawGuide3;
    this.tvWithdrawMethod = tvWithdrawMethod;
    this.vSpace = vSpace;
    this.withdrawDetailContainer = withdrawDetailContainer;
  }

  /**
   * Inflates with no parent and without attaching. The root's XML layout params are therefore not
   * resolved against a container, so use the three-argument overload when the parent is known.
   */
  @NonNull
  public static ActivityNewCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityNewCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Gives a null root and false to the base inflater, so the returned binding's root view is
    // detached until the caller adds it to a hierarchy.
    return ViewDataBinding.<ActivityNewCashOutBinding>inflateInternal(inflater, R.layout.activity_new_cash_out, null, false, component);
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout params. With
   * attachToRoot true, the inflated tree is also added to root.
   */
  @NonNull
  public static ActivityNewCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityNewCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same path as the two-argument form, except that root and attachToRoot are handed to the
    // base inflater unchanged.
    return ViewDataBinding.<ActivityNewCashOutBinding>inflateInternal(inflater, R.layout.activity_new_cash_out, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from activity_new_cash_out, building the binding over
   * existing views instead of inflating new ones.
   */
  public static ActivityNewCashOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityNewCashOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build. The result is cast to this
    // type, so the view must come from this layout.
    return (ActivityNewCashOutBinding)bind(component, view, R.layout.activity_new_cash_out);
  }
}
