/*
 * Concrete binding for the mini game layout. The constructor has mapBindings fill a 12-slot array
 * with ten views found by id, the root in slot 0 and one more view in slot 1. It casts the slots
 * and passes eleven views to MiniGameBinding, keeping the root privately. No variables or
 * observable fields are bound, so the rest only tracks a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class MiniGameBindingImpl extends MiniGameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 2 to 11, and slot 0 is the root. Slot 1 has no entry because
        // mapBindings finds that view by its binding tag rather than by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_title_bar, 2);
        sViewsWithIds.put(R.id.balance_view_coin, 3);
        sViewsWithIds.put(R.id.balance_view_money, 4);
        sViewsWithIds.put(R.id.iv_setting, 5);
        sViewsWithIds.put(com.garlania.money.reward.free.R.id.webView, 6);
        sViewsWithIds.put(R.id.money_flash, 7);
        sViewsWithIds.put(R.id.money_fly, 8);
        sViewsWithIds.put(R.id.iv_gif_ad, 9);
        sViewsWithIds.put(R.id.fl_flying_coin, 10);
        sViewsWithIds.put(R.id.fl_flying_money, 11);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MiniGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MiniGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields do not follow id names: iv_setting (5) goes to ivSetting, iv_gif_ad (9) to
        // settingIcon, the webView id (6) to webViewHolder, and slot 1 to gifAdLayout.
        super(bindingComponent, root, 0
            , (com.garlania.money.reward.free.base.widget.BalanceView) bindings[3]
            , (com.garlania.money.reward.free.base.widget.BalanceView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (com.ss.baselib.base.widget.view.press.PressImageView) bindings[5]
            , (com.garlania.money.reward.free.base.widget.MoneyFlashView) bindings[7]
            , (com.garlania.money.reward.free.base.widget.MoneyFlyView) bindings[8]
            , (android.webkit.WebView) bindings[6]
            );
        // gifAdLayout and the root both carried binding tags for mapBindings. Clearing them leaves
        // only the binding that setRootTag stores on the root.
        this.gifAdLayout.setTag(null);
        // The root is not a superclass argument, so it is kept in this private field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks bindings as pending with flag 1 and requests the first rebind.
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
        // With a local field count of 0 there is no observed field, so this method never reports a
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the pass only resets the flag to 0, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
