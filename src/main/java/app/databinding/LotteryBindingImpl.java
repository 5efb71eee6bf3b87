/*
 * Concrete binding for the lottery fragment layout. The constructor has mapBindings collect the
 * root and 24 views, found by id, into a 25-slot array, casts each slot to its view type and
 * passes them to the FragmentLotteryBinding constructor. The root ConstraintLayout is kept in a
 * private field here. No variables or observable fields are bound, so the remaining methods only
 * manage a single dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class LotteryBindingImpl extends FragmentLotteryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-to-slot table for mapBindings, and both R references name the same imported class.
        // Slot indexes run from 1 to 24 with 0 reserved for the root, so any new entry needs the
        // count of 25 in the constructor raised to stay inside the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.scrollView, 1);
        sViewsWithIds.put(R.id.ic_lottery_head, 2);
        sViewsWithIds.put(R.id.ic_lottery_head_bottom, 3);
        sViewsWithIds.put(R.id.ic_lottery_head_middle, 4);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_tip, 6);
        sViewsWithIds.put(R.id.fl_bindbox, 7);
        sViewsWithIds.put(R.id.space_top_tip, 8);
        sViewsWithIds.put(R.id.tv_lottery_tip, 9);
        sViewsWithIds.put(R.id.space_open, 10);
        sViewsWithIds.put(R.id.layout_open, 11);
        sViewsWithIds.put(R.id.tv_lottery_open, 12);
        sViewsWithIds.put(R.id.tv_red_dot, 13);
        sViewsWithIds.put(R.id.space_guide, 14);
        sViewsWithIds.put(R.id.iv_guide, 15);
        sViewsWithIds.put(R.id.iv_guide_finger, 16);
        sViewsWithIds.put(R.id.tv_marquee, 17);
        sViewsWithIds.put(R.id.layout_edit_address, 18);
        sViewsWithIds.put(R.id.tv_edit_address_tip, 19);
        sViewsWithIds.put(R.id.iv_edit_address, 20);
        sViewsWithIds.put(R.id.iv_edit_address_real, 21);
        sViewsWithIds.put(R.id.ll_lottery_middle_title, 22);
        sViewsWithIds.put(R.id.tv_middle_title, 23);
        sViewsWithIds.put(R.id.rc_lottery_product, 24);
    }
    /**
     * Starts at -1, with all bits set, and becomes 1 when the constructor calls invalidateAll. Any
     * nonzero value means bindings are pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LotteryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass takes views in its own parameter order, not slot order: the first argument is
     * slot 7 (fl_bindbox) and the last is slot 5 (tv_title). A cast that no longer matches the
     * layout's view type throws ClassCastException here.
     */
    private LotteryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (com.garlania.money.reward.free.base.widget.view.FingerView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.Space) bindings[14]
            , (android.widget.Space) bindings[10]
            , (android.widget.Space) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (com.garlania.money.reward.free.base.widget.view.MarqueeView) bindings[17]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (com.garlania.money.reward.free.base.widget.view.GradientTextView) bindings[5]
            );
        // Slot 0 is the root and is not among the superclass arguments, so it is kept here.
        // Clearing its tag removes the layout marker that mapBindings read.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later binding lookup on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored, and the method returns true for any variable id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since the local field count is 0, so there is never a
        // change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, running the bindings only clears the flag. For
            // example, 1 becomes 0 and hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}
