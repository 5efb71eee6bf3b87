/*
 * Concrete binding for dialog_rotate_card that locates its views once and then has nothing left to
 * bind, because it declares no layout variables and no observable fields. A static table maps view
 * ids to slots in the array that mapBindings fills from the inflated tree. The private constructor
 * casts those slots and hands them to DialogMibeRixBinding. After setup, the only state is
 * mDirtyFlags: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it,
 * each while holding the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class DialogMibeRixBindingImpl extends DialogMibeRixBinding  {

    /**
     * Null because the layout has no include tags, so mapBindings has no included bindings to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is absent from the table because it holds the root ConstraintLayout, which
        // mapBindings finds by its layout tag rather than by id; slots 1 to 16 come from view ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.anim_dialog_title, 1);
        sViewsWithIds.put(R.id.space_card1, 2);
        sViewsWithIds.put(R.id.rotate_card_view1, 3);
        sViewsWithIds.put(R.id.lottie_anim_view_click_guide1, 4);
        sViewsWithIds.put(R.id.rotate_card_view2, 5);
        sViewsWithIds.put(R.id.lottie_anim_view_click_guide2, 6);
        sViewsWithIds.put(R.id.space_card3, 7);
        sViewsWithIds.put(R.id.rotate_card_view3, 8);
        sViewsWithIds.put(R.id.lottie_anim_view_click_guide3, 9);
        sViewsWithIds.put(R.id.tv_abandon, 10);
        sViewsWithIds.put(R.id.view_bottom_bg, 11);
        sViewsWithIds.put(R.id.iv_coin, 12);
        sViewsWithIds.put(R.id.tv_coin, 13);
        sViewsWithIds.put(R.id.tv_progress, 14);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.progress_bar, 15);
        sViewsWithIds.put(R.id.tv_bottom_tip, 16);
    }

    /**
     * The array size of 17 covers slot 0 for the root plus the 16 id mappings.
     */
    public DialogMibeRixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogMibeRixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order; for example, clRoot
        // takes slot 0 and ivCoin takes slot 12. Any change to the id table needs a matching
        // change here.
        super(bindingComponent, root, 0
            , (com.garlania.money.reward.free.base.widget.AnimDialogTitle) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.ProgressBar) bindings[15]
            , (com.garlania.money.reward.free.base.module.miberix.MibeRixView) bindings[3]
            , (com.garlania.money.reward.free.base.module.miberix.MibeRixView) bindings[5]
            , (com.garlania.money.reward.free.base.module.miberix.MibeRixView) bindings[8]
            , (android.widget.Space) bindings[2]
            , (android.widget.Space) bindings[7]
            , (com.ss.baselib.base.widget.view.press.PressTextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[11]
            );
        // Clears the layout tag the root carried for mapping; setRootTag then stores this binding
        // on the root view so later lookups from the view return this instance.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pass through the rebind machinery runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit; hasPendingBindings treats any nonzero value as pending, so
                // one bit is enough.
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock pairs with the writes in invalidateAll and executeBindings, so a check
            // racing a rebind sees either the set value or the cleared one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is accepted, nothing is stored and the result
        // is true for any input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so there is never a change
        // to report.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; there are no binding expressions, so views keep whatever the
            // layout XML gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
