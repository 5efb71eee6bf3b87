/*
 * Binds a layout whose ConstraintLayout root holds a countdown text, a progress background image,
 * a circular progress view, a centre icon and a Lottie flash animation, and hands each view to the
 * superclass. The static id table tells mapBindings which array slot each view fills. The private
 * constructor then casts those slots and clears the root tag. There are no variables or observed
 * fields, so a rebind only cycles the dirty flag between invalidateAll, executeBindings and
 * hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class CashOutMethodViewHolder extends ViewShortsFixedBallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts at -1 so every bit reads dirty until the first executeBindings; invalidateAll later
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the ids take slots 1 to 5, which is why six slots
        // are passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_countdown, 1);
        sViewsWithIds.put(R.id.iv_progress_bg, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
        sViewsWithIds.put(R.id.iv_center_icon, 4);
        sViewsWithIds.put(R.id.iv_flash_view, 5);
    }

    public CashOutMethodViewHolder(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

    private CashOutMethodViewHolder(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // The local field count is 0 because nothing is observed. The array indices here are
        // positional, so swapping two would hand a view to the wrong field or fail its cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.garlania.money.reward.free.base.widget.CircleProgressView) bindings[3]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag the layout gave the root for mapping, leaving the view's tag free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }
}
