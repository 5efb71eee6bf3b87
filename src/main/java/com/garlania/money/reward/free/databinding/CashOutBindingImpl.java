/*
 * Maps the cash-out screen's layout to the typed view fields of CashOutBinding and keeps data
 * binding's dirty-flag bookkeeping. There are no bound variables, so nothing is ever written to
 * the views. The public constructor passes the id-to-slot table to mapBindings, and the private
 * one casts each slot into the parent's fields, then marks everything dirty so the framework
 * schedules one rebind. mDirtyFlags is the only mutable state and is guarded by the instance lock.
 */
package com.garlania.money.reward.free.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

/**
 * Binds activity_cash_out without variables or expressions: each view is found once, at construction.
 */
public class CashOutBindingImpl extends CashOutBinding {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so numbering starts at 1 and ends at 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_rules, 2);
        sViewsWithIds.put(R.id.iv_record, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.cl_content, 5);
        sViewsWithIds.put(R.id.tv_balance, 6);
        sViewsWithIds.put(R.id.tv_exchange, 7);
        sViewsWithIds.put(R.id.rv_method, 8);
        sViewsWithIds.put(R.id.v_method_indicator, 9);
        sViewsWithIds.put(R.id.v_method_anchor, 10);
        sViewsWithIds.put(R.id.iv_edit, 11);
        sViewsWithIds.put(R.id.tv_edit, 12);
        sViewsWithIds.put(R.id.rv_item, 13);
        sViewsWithIds.put(R.id.btn_withdraw, 14);
        sViewsWithIds.put(R.id.cl_guide_balance_rect, 15);
        sViewsWithIds.put(R.id.cl_guide_withdraw_method_rect, 16);
        sViewsWithIds.put(R.id.cl_guide_withdraw_item_rect, 17);
        sViewsWithIds.put(R.id.guide_overlay, 18);
        sViewsWithIds.put(R.id.tv_guide, 19);
        sViewsWithIds.put(R.id.iv_guide_hand, 20);
        sViewsWithIds.put(R.id.tv_guide_next, 21);
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 0 of the mapped array, the root ConstraintLayout of the layout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CashOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size and must be one more than the highest slot in sViewsWithIds; any
        // less and slot 21 falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private CashOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. The casts follow CashOutBinding's
        // parameter order, not slot order: the second view is slot 6 (tv_balance). A wrong order
        // would put views in the wrong fields or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.garlania.money.reward.free.base.widget.view.MyGuideView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings has already used, before setRootTag
        // makes the root view refer back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the framework runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single "all invalid" bit; with no variables there are no other flag bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value, since there is no variable to hold
        // it.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions, clearing the flag is the whole bind; hasPendingBindings then
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
