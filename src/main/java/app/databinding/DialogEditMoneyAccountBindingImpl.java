/*
 * Builds the concrete binding for dialog_edit_money_account. The constructor asks the library to
 * collect the inflated views into 14 slots, using sViewsWithIds to place each id, and then casts
 * each slot to the parent's parameter type in order. There are no expressions, variables or
 * observers, so the remaining methods just track a single dirty flag between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class DialogEditMoneyAccountBindingImpl extends DialogEditMoneyAccountBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers are indexes into the bindings array, and slot 0 is reserved for the root. For
   * example, btn_money_account_save at 11 becomes saveButton and iv_money_cancel at 13 becomes
   * cancelIcon.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cl_money_content, 1);
    sViewsWithIds.put(R.id.tv_money_title, 2);
    sViewsWithIds.put(R.id.tv_money_method, 3);
    sViewsWithIds.put(R.id.iv_method_money, 4);
    sViewsWithIds.put(R.id.tv_my_money_account, 5);
    sViewsWithIds.put(R.id.et_money_account, 6);
    sViewsWithIds.put(R.id.tv_money_account_example, 7);
    sViewsWithIds.put(R.id.tv_money_payee_name, 8);
    sViewsWithIds.put(R.id.et_money_payee_name, 9);
    sViewsWithIds.put(R.id.tv_money_name_example, 10);
    sViewsWithIds.put(R.id.btn_money_account_save, 11);
    sViewsWithIds.put(R.id.space, 12);
    sViewsWithIds.put(R.id.iv_money_cancel, 13);
  }

  /**
   * -1 sets every bit, so the binding counts as dirty even before the constructor's invalidateAll
   * narrows the flag to 1.
   */
  private long dirtyFlags = -1L;

  public DialogEditMoneyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 is one past the highest slot, 13, which covers the root and all 13 ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private DialogEditMoneyAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 here means no observable fields are registered, which is why onFieldChange never has
    // anything to handle.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.Space) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    // The root's tag is cleared and replaced by setRootTag, so that DataBindingUtil can later look
    // up this binding from the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Asks the base class to schedule executeBindings instead of binding at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
