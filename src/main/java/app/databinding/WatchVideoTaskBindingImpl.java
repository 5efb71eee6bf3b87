/*
 * Builds a WatchVideoTaskBinding over an inflated view_watch_video_task tree. mapBindings fills a
 * nine-slot array: slot 0 is the root ConstraintLayout, and slots 1 to 8 hold the ids in
 * sViewsWithIds. The root is kept privately as mboundView0 because the parent has no field for it.
 * Nothing is bound, so the only state after construction is the dirty flag, which invalidateAll
 * sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

/**
 * Binds view_watch_video_task without variables or expressions: each view is found once, at construction.
 */
public class WatchVideoTaskBindingImpl extends WatchVideoTaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.progress_area, 2);
        sViewsWithIds.put(R.id.tv_progress_count, 3);
        sViewsWithIds.put(R.id.progress_detail, 4);
        sViewsWithIds.put(R.id.reward_area, 5);
        sViewsWithIds.put(R.id.tv_reward_coins, 6);
        sViewsWithIds.put(R.id.tv_scroll_up_title, 7);
        sViewsWithIds.put(R.id.tv_scroll_up_count, 8);
    }
    private long mDirtyFlags = -1L;
    /**
     * The root view, held here only so its tag can be cleared; outside code gets it through
     * getRoot().
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WatchVideoTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WatchVideoTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: tv_scroll_up_title is slot 7 and tv_scroll_up_count is slot 8, yet bindings[8]
        // is passed before bindings[7] because tvScrollUpCount comes first in the parent's
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so code holding only the view can find the binding
        // again.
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
        // Locked like the writes in invalidateAll and executeBindings, so another thread sees the
        // flag cleared only once executeBindings has run.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
