/*
 * Builds an ActivityCashOutMoneyBinding over an inflated activity_cash_out_money tree. mapBindings
 * fills a ten-slot array, with the root at index 0 and each mapped id at its slot, and the private
 * constructor casts the slots into the parent's fields. Because nothing is bound, executeBindings
 * only resets the dirty flag that invalidateAll sets, and hasPendingBindings reads that flag under
 * the same lock.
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
 * Binds activity_cash_out_money without variables or expressions: each view is found once, at construction.
 */
public class ActivityCashOutMoneyBindingImpl extends ActivityCashOutMoneyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.tv_balance, 2);
        sViewsWithIds.put(R.id.tv_money, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.btn_cash_out, 5);
        sViewsWithIds.put(R.id.rv_pay_type, 6);
        sViewsWithIds.put(R.id.rv_amount, 7);
        sViewsWithIds.put(R.id.btn_record, 8);
        sViewsWithIds.put(R.id.iv_back, 9);
    }
    private long mDirtyFlags = -1L;

    public ActivityCashOutMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 for the root and 1 to 9 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityCashOutMoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked example: tv_balance is slot 2 and tv_money is slot 3, and they are passed ninth
        // and tenth to match the tvBalance and tvMoney parameters of the parent constructor.
        super(bindingComponent, root, 0
            , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.cslRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules executeBindings, which here only clears the flag
        // again.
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
        // Accepts any id and stores nothing, since no variable is read anywhere in this binding.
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
