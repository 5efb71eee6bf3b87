/*
 * Completes the dialog_confirm_account binding by finding each view and handing it to the parent's
 * constructor. A static table gives every view id its own slot, mapBindings fills an array of
 * views in that order, and the private constructor casts each slot to the type of its field. The
 * layout has no variables and no observed fields. Because of this, the binding only keeps one
 * dirty bit under its own lock, and executeBindings clears that bit without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogConfirmAccountBindingImpl extends DialogConfirmAccountBinding  {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root, and each id below takes a fixed slot from 1 to 17. The
        // numbers must match the indices that the private constructor reads. For example,
        // btn_apply is put at 16, and bindings[16] becomes btnApply.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.cl_content, 1);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_title, 2);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.cl_middle_content, 3);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_withdraw_amount, 4);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_withdraw_amount_num, 5);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_withdraw_method, 6);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.iv_withdraw_method, 7);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_my_account, 8);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_withdraw_account, 9);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_payee_name, 10);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_payee_dun, 11);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_withdraw_name, 12);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.ll_btn, 13);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.btn_edit_again, 14);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.btn_withdraw_apply, 15);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.btn_apply, 16);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.iv_cancel, 17);
    }

    public DialogConfirmAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the 17 ids in the table. mapBindings walks the tree once and returns
        // the filled array, which the private constructor then consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogConfirmAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed; this is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[16]
            , (android.widget.Button) bindings[14]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        // Clears the root's plain tag once mapping is done with it. setRootTag then records this
        // binding on the root view.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which here only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the field's initial all-ones value: the field initializer runs after
                // super() returns, and this runs later, from the constructor body.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write, so a
            // flag set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored; the argument is ignored.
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
            // There are no expressions to evaluate, so a binding pass only clears the flag, and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
