/*
 * Concrete binding for view_task_list, whose top level holds several sibling roots rather than one
 * container, so mapping runs over an array of roots. With no id table, the three views are found
 * from the binding tags the layout put on them. The mapped views are then handed to the parent,
 * with the first root as its root view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewTaskListBindingImpl extends ViewTaskListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewTaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                   @NonNull View[] roots) {
        // Three slots, one per tagged view; because sViewsWithIds is null, no view is looked up by
        // id.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ViewTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                    View [] roots, Object[] bindings) {
        // The stroked text is slot 0, the text view slot 1 and the recycler slot 2, hence the
        // reversed indices.
        super(bindingComponent, roots[0], 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[0]
            );
        // Clears each mapping tag so the views' tags are left free.
        this.recyclerView.setTag(null);
        this.textView.setTag(null);
        this.strokeTextView.setTag(null);
        // Attaches the binding to every root, not just roots[0].
        setRootTag(roots);
        invalidateAll();
    }
}
