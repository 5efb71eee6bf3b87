/*
 * Concrete binding for the lottery details layout. Its constructor asks mapBindings to gather the
 * root and 27 views, found by id, into a 28-slot array, casts each slot and passes all 28 to
 * LotteryDetailsBinding in that class's parameter order. No variables or observable fields are
 * bound, so the methods below only track one dirty flag. invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class LotteryDetailsBindingImpl extends LotteryDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order the ids are listed, from 1 through 27. Slot 0 is the root,
        // so the count of 28 passed to mapBindings is one more than the highest index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_main_bg, 1);
        sViewsWithIds.put(R.id.iv_turn_back, 2);
        sViewsWithIds.put(R.id.v_top_bg, 3);
        sViewsWithIds.put(R.id.tv_lottery_name, 4);
        sViewsWithIds.put(R.id.tv_lottery_detail, 5);
        sViewsWithIds.put(R.id.v_splite, 6);
        sViewsWithIds.put(R.id.v_middle, 7);
        sViewsWithIds.put(R.id.iv_fragment_icon, 8);
        sViewsWithIds.put(R.id.fragment_progress, 9);
        sViewsWithIds.put(R.id.tv_lottery_counts, 10);
        sViewsWithIds.put(R.id.tv_lottery_redeem, 11);
        sViewsWithIds.put(R.id.ll_lottery_redeemed, 12);
        sViewsWithIds.put(R.id.iv_redeemed_ok, 13);
        sViewsWithIds.put(R.id.tv_lottery_redeemed, 14);
        sViewsWithIds.put(R.id.iv_tip, 15);
        sViewsWithIds.put(R.id.iv_gif, 16);
        sViewsWithIds.put(R.id.v_middle_2, 17);
        sViewsWithIds.put(R.id.tv_lottery_detail1, 18);
        sViewsWithIds.put(R.id.tv_lottery_detail1_value, 19);
        sViewsWithIds.put(R.id.tv_lottery_detail2, 20);
        sViewsWithIds.put(R.id.tv_lottery_detail2_value, 21);
        sViewsWithIds.put(R.id.tv_lottery_detail3, 22);
        sViewsWithIds.put(R.id.tv_lottery_detail3_value, 23);
        sViewsWithIds.put(R.id.tv_lottery_detail4, 24);
        sViewsWithIds.put(R.id.tv_lottery_detail4_value, 25);
        sViewsWithIds.put(R.id.v_splite_2, 26);
        sViewsWithIds.put(R.id.rc_lottery_product_details, 27);
    }
    /**
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to the single bit
     * 1.
     */
    private long mDirtyFlags = -1L;

    public LotteryDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private LotteryDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not the slots. For example,
        // progressBar comes second but reads slot 9 (fragment_progress), and productList reads
        // slot 27.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[11]
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[14]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[3]
            );
        // Clears the tag that mapBindings used to recognise the root, before setRootTag stores
        // this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, and hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only schedules the rebind; the actual pass happens later, through executeBindings.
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
        boolean variableSet = true;
            // No variable is kept, and any id returns true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no field change can arrive to
        // handle.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so a rebind just resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
}
