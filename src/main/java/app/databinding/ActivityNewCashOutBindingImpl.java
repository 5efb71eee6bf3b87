/*
 * Builds the concrete binding for activity_new_cash_out by locating every identified view once and
 * handing the views to the abstract parent in constructor order. A static table gives each layout
 * id a slot from 1 to 39, and slot 0 is the root. setVariable stores nothing and onFieldChange
 * reports no change, so the dirty-flag cycle carries no data: invalidateAll marks the binding
 * dirty and requests a rebind, and executeBindings only clears the flag. Every read and write of
 * that flag happens under the binding's own monitor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlania.money.reward.free.R;

public class ActivityNewCashOutBindingImpl extends ActivityNewCashOutBinding {

  /**
   * Null because there are no included layouts, so mapBindings has no nested bindings to resolve.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each layout id to the array slot that mapBindings fills. The slots are the indexes the
   * private constructor reads, so a new view needs an unused slot here, a larger count in the
   * public constructor and a matching cast in the parent call.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.rl_top, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.iv_rules, 3);
    sViewsWithIds.put(R.id.iv_record, 4);
    sViewsWithIds.put(R.id.tv_record_red_dot, 5);
    // Uses the fully qualified name of the same R class imported above, so the id is the same
    // either way.
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_title, 6);
    sViewsWithIds.put(R.id.cl_content, 7);
    sViewsWithIds.put(R.id.ll_marquee, 8);
    sViewsWithIds.put(R.id.space_top_tip, 9);
    sViewsWithIds.put(R.id.tv_notice, 10);
    sViewsWithIds.put(R.id.withdraw_detail_container, 11);
    sViewsWithIds.put(R.id.cl_balance, 12);
    sViewsWithIds.put(R.id.ll_layout, 13);
    sViewsWithIds.put(R.id.ly_money, 14);
    sViewsWithIds.put(R.id.tv_money_num, 15);
    sViewsWithIds.put(R.id.tv_money_exchange, 16);
    sViewsWithIds.put(R.id.v_space, 17);
    sViewsWithIds.put(R.id.ly_coin, 18);
    sViewsWithIds.put(R.id.tv_coin_num, 19);
    sViewsWithIds.put(R.id.tv_coin_exchange, 20);
    sViewsWithIds.put(R.id.tv_withdraw_method, 21);
    sViewsWithIds.put(R.id.rv_withdraw_method, 22);
    sViewsWithIds.put(R.id.tv_withdraw_amount, 23);
    sViewsWithIds.put(R.id.rv_withdraw_amount, 24);
    sViewsWithIds.put(R.id.cl_guide_1, 25);
    sViewsWithIds.put(R.id.guide_1, 26);
    sViewsWithIds.put(R.id.iv_guide_finger, 27);
    sViewsWithIds.put(R.id.tv_withdraw_guide, 28);
    sViewsWithIds.put(R.id.cl_guide_2, 29);
    sViewsWithIds.put(R.id.guide_2, 30);
    sViewsWithIds.put(R.id.iv_guide_finger_2, 31);
    sViewsWithIds.put(R.id.tv_withdraw_guide_2, 32);
    sViewsWithIds.put(R.id.cl_guide_3, 33);
    sViewsWithIds.put(R.id.guide_3, 34);
    sViewsWithIds.put(R.id.tv_guide3_amount, 35);
    sViewsWithIds.put(R.id.iv_guide_finger_3, 36);
    sViewsWithIds.put(R.id.tv_withdraw_guide_3, 37);
    sViewsWithIds.put(R.id.fl_loading, 38);
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.progressBar, 39);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityNewCashOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 40 is the array size, one slot for the root at 0 plus slots 1 through 39 from the table. It
    // must be at least one more than the highest slot used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }
  private ActivityNewCashOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The third argument, 0, means no observable fields are tracked. Each cast must match the
    // parent's parameter at that position. For example, bindings[12] is the cl_balance view and
    // becomes cashOutBalance, and bindings[2] is iv_back and becomes ivBack.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
      , (android.widget.FrameLayout) bindings[38]
      , (android.widget.ImageView) bindings[26]
      , (android.widget.ImageView) bindings[30]
      , (android.widget.ImageView) bindings[34]
      , (com.garlania.money.reward.free.base.widget.view.RippleImageView) bindings[2]
      , (com.garlania.money.reward.free.base.widget.view.FingerView) bindings[27]
      , (com.garlania.money.reward.free.base.widget.view.FingerView) bindings[31]
      , (com.garlania.money.reward.free.base.widget.view.FingerView) bindings[36]
      , (com.garlania.money.reward.free.base.widget.view.RippleImageView) bindings[4]
      , (com.garlania.money.reward.free.base.widget.view.RippleImageView) bindings[3]
      , (android.widget.LinearLayout) bindings[13]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
      , (android.widget.ProgressBar) bindings[39]
      , (android.widget.RelativeLayout) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[24]
      , (androidx.recyclerview.widget.RecyclerView) bindings[22]
      , (android.widget.Space) bindings[9]
      , (android.widget.TextView) bindings[20]
      , (android.widget.TextView) bindings[19]
      , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[35]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[5]
      , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[6]
      , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[23]
      , (android.widget.TextView) bindings[28]
      , (android.widget.TextView) bindings[32]
      , (android.widget.TextView) bindings[37]
      , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[21]
      , (android.view.View) bindings[17]
      , (androidx.core.widget.NestedScrollView) bindings[11]
      );
    // Slot 0 is the layout's root view, kept here because the parent has no field for it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's plain tag, which served as the layout marker while the views were being
    // mapped and is no longer needed.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so it can later be found from the view.
    setRootTag(root);
    // The flag's field initializer runs after the parent constructor returns, so the all-ones
    // starting value is replaced with 1 here and a rebind is pending from construction.
    invalidateAll();
  }

  /**
   * Sets the flag to the single bit 1, the only state this binding tracks, and then asks the base
   * class to schedule executeBindings.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * True from invalidateAll until the next executeBindings, and so true right after construction.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Stores nothing and reports true for every id and value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Returns false for every field, so no field change triggers a rebind. This matches the 0 field
   * count given to the parent.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only clears the flag. No view is written here, so all view content must be set by the code
   * holding the binding.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
