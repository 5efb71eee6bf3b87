/*
 * Binds a layout supplied as an array of root views to the fields of ViewGameEntranceBinding.
 * mapBindings scans every root and fills a 7-slot array. The constructor passes slots 1 to 6 to
 * the superclass and keeps slot 0 itself as mboundView0. No variables or observable fields are
 * declared, so mDirtyFlags is the only state that changes after construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class MoneyRewardBindingImpl extends ViewGameEntranceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are missing from the table because those two views are found by their
        // binding tags; slots 2 to 6 come from ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.iv_money, 3);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_money, 4);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.stv_play, 5);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.red_dot, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array size of 7 covers slots 0 to 6.
     */
    public MoneyRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private MoneyRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is reported as the binding's root. The casts follow the superclass parameter
        // order: slot 1, then 3, 6, 5, 4 and 2.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the two views found by tag, iconView and mboundView0, once mapping no
        // longer needs them.
        this.iconView.setTag(null);
        // Kept as a private field because the superclass has no field for the slot 0 view, which
        // has no id entry.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The array form of setRootTag tags each root view with this binding.
        setRootTag(roots);
        // Starts dirty, so the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single nonzero bit is enough to make hasPendingBindings return true.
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
        // There are no layout variables, so this stores nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags, which ends the pending state; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
