/*
 * Finishes the balance progress binding for a layout that has several top-level views, so it works
 * from an array of roots. mapBindings fills four slots with no id table. The constructor then
 * passes three of them to the parent, keeps one more privately, and clears the tag on each. The
 * binding has no variables or observed fields. Its dirty flag is only reset by executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutBalanceProgressViewBindingImpl extends LayoutBalanceProgressViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id table: the four slots come from views that the layout marks for binding, not from
        // ids.
        sViewsWithIds = null;
    }
    /**
     * Kept only so its tag can be cleared below; it is not exposed to callers.
     */
    @NonNull
    private final android.view.View mboundView1;

    public LayoutBalanceProgressViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four slots: progressBar (0), the unnamed view (1), scrollDigitalView (2) and
        // ivBalance (3).
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBalanceProgressViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Uses the first root as the binding's root view; ivBalance, progressBar and
        // scrollDigitalView come from slots 3, 0 and 2.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[0]
            , (com.garlania.money.reward.free.base.widget.ScrollDigitalAnimationWithStroke) bindings[2]
            );
        // Each mapped view's plain tag is cleared after mapping, so it can be used for other
        // purposes.
        this.ivBalance.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        this.scrollDigitalView.setTag(null);
        // Records this binding on every root in the array, not just on roots[0].
        setRootTag(roots);
        // Sets one dirty bit and requests a rebind, which has nothing to evaluate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value; the field initializer runs before this
                // constructor body.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that guards every write of the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to store, so the argument is not used.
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
            // Only the flag is reset, because no view depends on an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
