/*
 * Concrete binding for the task-list dialog. At construction it walks the inflated tree once,
 * putting the root in slot 0 and each id-tagged view in the slot given by the static table. It
 * then hands all 16 views to the abstract parent in that parent's parameter order. The binding has
 * no variables or observed fields, so executeBindings only clears the dirty flag that
 * invalidateAll sets and hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class DialogTaskListBindingImpl extends DialogTaskListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to array slots 1 to 16, with slot 0 kept for the root, giving the 17 slots
        // requested from mapBindings. Adding a view needs a new slot here, a larger count and a
        // new argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_cash, 1);
        sViewsWithIds.put(R.id.ly_money, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.tv_cashout_money, 4);
        sViewsWithIds.put(R.id.tv_money_num, 5);
        sViewsWithIds.put(R.id.tv_money_exchange, 6);
        sViewsWithIds.put(R.id.ly_coin, 7);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.imageView, 8);
        sViewsWithIds.put(R.id.tv_cashout_coin, 9);
        sViewsWithIds.put(R.id.tv_coin_num, 10);
        sViewsWithIds.put(R.id.tv_coin_exchange, 11);
        sViewsWithIds.put(R.id.space_top, 12);
        sViewsWithIds.put(R.id.v_bg, 13);
        sViewsWithIds.put(R.id.rc_task, 14);
        sViewsWithIds.put(R.id.iv_cancel, 15);
        sViewsWithIds.put(R.id.guide_overlay, 16);
    }

    public DialogTaskListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // mapBindings returns an Object array of 17 entries indexed by the slots above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so running the bindings just marks them
            // clean.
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
        // Schedules a pass of executeBindings instead of running it at once.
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

    private DialogTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // Example: guide_overlay was put in slot 16, so bindings[16] is the first view argument
        // and becomes guideOverlay; imageView2 is slot 3 and reaches imageView2 through the third
        // argument.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so hasPendingBindings reports work until executeBindings runs.
        invalidateAll();
    }
}
