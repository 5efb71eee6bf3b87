/*
 * Turns an inflated dialog_watch_video_tip tree into a binding object. The public constructor has
 * mapBindings walk the tree once into a nine-slot array, with the root at index 0 and each mapped
 * id at the index given in sViewsWithIds. The private constructor then casts those slots into the
 * parent's view fields. After that only the dirty flag changes: invalidateAll sets it and asks for
 * a rebind, and executeBindings clears it, because nothing is written to the views.
 */
package app.core.module.shared.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

/**
 * Binds dialog_watch_video_tip without variables or expressions: each view is found once, at construction.
 */
public class DialogWatchVideoTipBindingImpl extends DialogWatchVideoTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets the array slot that mapBindings fills for it; slot 0 is kept for the root,
        // so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_confirm, 1);
        sViewsWithIds.put(R.id.v_bg, 2);
        sViewsWithIds.put(R.id.iv_light, 3);
        sViewsWithIds.put(R.id.btn_later, 4);
        sViewsWithIds.put(R.id.tv_reward, 5);
        sViewsWithIds.put(R.id.tv_progress, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }
    /**
     * Starts with every bit set, so the binding reads as pending even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    public DialogWatchVideoTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogWatchVideoTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in slot order. For
        // example, bindings[4], the btn_later view, comes first, and bindings[0], the root, is the
        // one later used as cslRoot.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[2]
            );
        // Clears the tag that marked the root during mapping; setRootTag then stores this binding
        // on the root view instead.
        this.cslRoot.setTag(null);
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
