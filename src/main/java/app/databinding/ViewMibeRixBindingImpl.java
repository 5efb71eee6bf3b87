/*
 * Concrete binding for view_rotate_card. It fills an 8-slot array from one or more root views,
 * using tags for slots 0 to 2 and the id table for slots 3 to 7, then casts the slots into
 * ViewMibeRixBinding's fields. No variables are declared, and the dirty flags only record whether
 * a rebind pass is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class ViewMibeRixBindingImpl extends ViewMibeRixBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include tags exist, so there are no included bindings to build.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 hold views found by tag (ivCardGlow, ivCardBack, cslResult), so the id
        // mappings start at 3.
        sViewsWithIds.put(R.id.view_card_front, 3);
        sViewsWithIds.put(R.id.view_light, 4);
        sViewsWithIds.put(R.id.iv_coin, 5);
        sViewsWithIds.put(R.id.tv_reward, 6);
        sViewsWithIds.put(R.id.iv_ad_icon, 7);
    }

    public ViewMibeRixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 8 is the array length, covering slots 0 to 7.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order differs from the parameter order; for example, ivAdIcon is slot 7, yet it is
     * the second argument.
     */
    private ViewMibeRixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the reported root, while cslResult comes from slot 2.
        super(bindingComponent, roots[0], 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the binding tags from the three tag-found views once mapping is done.
        this.cslResult.setTag(null);
        this.ivCardBack.setTag(null);
        this.ivCardGlow.setTag(null);
        // Tags every root in the array with this binding.
        setRootTag(roots);
        // Schedules the first rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the low bit marks a pending rebind; the all-ones starting value already
                // did the same.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value under the lock means a rebind is queued or has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, because the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so nothing changes.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears pending state only; no views are updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
