/*
 * Binds the shorts screen layout, which holds the top bar, the balance views, the video area and
 * an included network-error layout. Slot 0 is the root, slot 1 is the included binding, and ids
 * fill slots 2 to 18. The private constructor passes them to FragmentShortsBinding, which exposes
 * them as fields such as mainLayout and includedPanel. The included binding is watched as local
 * field 0. Its change events set this binding's dirty flag. Invalidation, pending checks, binding
 * passes and lifecycle owner are all passed on to includedPanel, so the two bindings stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TubeRewardBindingImpl extends FragmentShortsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 19 slots. Inside the view in slot 0, the layout_network_error include is placed in slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"layout_network_error"},
            new int[] {1},
            new int[] {com.garlania.money.reward.free.R.layout.layout_network_error});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at 2 because slots 0 and 1 are taken by the root and the include. The
        // constructor reads these indices; for example, balance_view_coin is 3 and
        // balance_view_money is 5, and both are BalanceProgressView.
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.csl_title_bar, 2);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.balance_view_coin, 3);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.stv_cash_out_coin, 4);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.balance_view_money, 5);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.space_bubble_bottom, 6);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.balance_bubble, 7);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.stv_cash_out_money, 8);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.video_container, 9);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.view_video_mask, 10);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.fixed_money_view, 11);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.iv_guide_finger, 12);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.fly_money_view, 13);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.g_line, 14);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.v_watch_video_task, 15);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.toast_view, 16);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.fl_flying_coin, 17);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.fl_flying_money, 18);
    }

    public TubeRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the included binding for slot 1 while it walks the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TubeRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included binding, which
        // onFieldChange handles as id 0.
        super(bindingComponent, root, 1
            , (com.garlania.money.reward.free.base.widget.BalanceBubbleView) bindings[7]
            , (com.garlania.money.reward.free.base.widget.BalanceProgressView) bindings[3]
            , (com.garlania.money.reward.free.base.widget.BalanceProgressView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (LayoutNetworkErrorBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garlania.money.reward.free.base.widget.ShortsFixedView) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (com.garlania.money.reward.free.base.widget.ShortsFlyView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.garlania.money.reward.free.base.widget.view.FingerView) bindings[12]
            , (android.widget.Space) bindings[6]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[4]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[8]
            , (com.garlania.money.reward.free.base.module.tube.TubeToastView) bindings[16]
            , (com.garlania.money.reward.free.base.widget.view.WatchVideoTaskView) bindings[15]
            , (com.garlania.money.reward.free.base.module.tube.VideoContainer) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            );
        // Clears the root's plain tag after mapping.
        this.mainLayout.setTag(null);
        // Makes this binding the container of includedPanel, so the two are tied together before
        // the first rebind.
        setContainedBinding(this.includedPanel);
        setRootTag(root);
        // The first pass covers both this binding and, through the override below, the included
        // one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it replaces the all-ones value from the field
                // initializer.
                mDirtyFlags = 0x2L;
        }
        // Done outside the lock, so the included binding schedules its own rebind without holding
        // this object's monitor.
        includedPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first; if any is set, the included binding is
            // not asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no local bits set, an unbound change in the included layout still counts as
        // pending.
        if (includedPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the include, so its bindings follow the same lifecycle as this
        // one.
        includedPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding, the only one this binding counts.
                return onIncludeChange((LayoutNetworkErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChange(LayoutNetworkErrorBinding Include, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true; any other field id leaves the flags
            // alone and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, because this binding has no expressions of its
            // own.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass, so its views update together
        // with this one.
        executeBindingsOn(includedPanel);
    }
    // dirty flags: 0x1L = included layout changed, 0x2L = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
