/*
 * Builds the concrete binding for dialog_edit_account. The constructor lets the library walk the
 * inflated view tree, puts each view whose id appears in sViewsWithIds into its numbered slot, and
 * passes the slots to DialogEditAccountBinding in that class's parameter order. The layout has no
 * binding expressions, variables or observed fields, so the rebinding methods only raise and clear
 * a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class DialogEditAccountBindingImpl extends DialogEditAccountBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings returns, and slot 0 holds the
   * root. For example, btn_account_save at 10 becomes saveButton, and the root ConstraintLayout at
   * 0 becomes rootLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cl_content, 1);
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_title, 2);
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.ll_content, 3);
    sViewsWithIds.put(R.id.cl_method, 4);
    sViewsWithIds.put(R.id.v_bg, 5);
    sViewsWithIds.put(R.id.tv_withdraw_method, 6);
    sViewsWithIds.put(R.id.iv_method_withdraw, 7);
    sViewsWithIds.put(R.id.ev_name, 8);
    sViewsWithIds.put(R.id.ev_account, 9);
    sViewsWithIds.put(R.id.btn_account_save, 10);
    sViewsWithIds.put(R.id.iv_cancel, 11);
  }

  /**
   * A nonzero value means a rebind is pending. The flag starts with every bit set, invalidateAll
   * narrows it to 1, and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1L;

  public DialogEditAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is one past the highest slot index, 11, which covers the root plus the 11 ids listed
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DialogEditAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.garlania.money.reward.free.base.widget.view.InfoEditView) bindings[9]
        , (com.garlania.money.reward.free.base.widget.view.InfoEditView) bindings[8]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[5]
        );
    // Clears the root's layout tag so that setRootTag can store this binding on it, which lets the
    // library later find the binding from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding dirty and schedules a rebind, so hasPendingBindings reports true until
    // the first executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are held: the value is discarded and true is returned for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so running the bindings only marks them as done.
      this.dirtyFlags = 0;
    }
  }
}
