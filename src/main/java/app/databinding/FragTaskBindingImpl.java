/*
 * Builds the concrete binding for frag_task by collecting the root plus 17 identified views in one
 * pass and passing them to the parent in parameter order. The root, slot 0, is a FrameLayout held
 * outside the parent's fields. invalidateAll, hasPendingBindings and executeBindings share one
 * flag under the binding's monitor, and no step in that cycle writes to a view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlania.money.reward.free.R;

public class FragTaskBindingImpl extends FragTaskBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.step_top, 1);
    sViewsWithIds.put(R.id.ll_layout, 2);
    sViewsWithIds.put(R.id.ly_coin, 3);
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.imageView, 4);
    sViewsWithIds.put(R.id.tv_cashout_coin, 5);
    sViewsWithIds.put(R.id.tv_coin_num, 6);
    sViewsWithIds.put(R.id.tv_coin_exchange, 7);
    sViewsWithIds.put(R.id.ly_money, 8);
    sViewsWithIds.put(R.id.imageView2, 9);
    sViewsWithIds.put(R.id.tv_cashout_money, 10);
    sViewsWithIds.put(R.id.tv_money_num, 11);
    sViewsWithIds.put(R.id.tv_money_exchange, 12);
    sViewsWithIds.put(R.id.tv_game_title, 13);
    sViewsWithIds.put(R.id.game_scratch, 14);
    sViewsWithIds.put(R.id.game_wheel, 15);
    sViewsWithIds.put(R.id.game_knife, 16);
    sViewsWithIds.put(R.id.task_view_today, 17);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the root slot 0 plus slots 1 to 17.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private FragTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The position in this call decides the field, not the slot number. Slot 16 goes to gameKnife,
    // while slots 14 and 15 go to gameScratch and gameWheel.
    super(bindingComponent, root, 0
      , (com.garlania.money.reward.free.base.widget.GameEntranceView) bindings[16]
      , (com.garlania.money.reward.free.base.widget.GameEntranceView) bindings[14]
      , (com.garlania.money.reward.free.base.widget.GameEntranceView) bindings[15]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.LinearLayout) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (com.garlania.money.reward.free.base.module.step.task.TaskView) bindings[17]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[13]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[11]
      );
    // This binding casts its root to FrameLayout, whereas the activity_new_cash_out binding casts
    // its root to ConstraintLayout. A different root type in the layout would throw
    // ClassCastException here.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's plain tag, which served as the layout marker during mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The flag initializer has already run, so its all-ones value becomes 1 here and a rebind is
    // pending.
    invalidateAll();
  }

  /**
   * Sets the single flag bit and asks the base class to schedule executeBindings.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * True from invalidateAll until the next executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Stores nothing and reports true for every id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Returns false for every field, in line with the 0 field count given to the parent.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only clears the flag. Views are never written here.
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
