/*
 * Maps each bound layout id to the name of its binding class and to a flag saying whether it is a
 * merge layout; the static block fills both tables once. Both getDataBinder overloads look the
 * layout up, check that the root view carries the tag layout/<name>_0, and build the binding by
 * reflection through a constructor that takes the component and either one View or a View array.
 * The single-view path wraps the view in an array for merge layouts. The array path answers only
 * for merge layouts. Unknown layouts give null, not an error.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import com.garlania.money.reward.free.R;

/**
 * The layout-to-binding table that data binding generates for an app: each bound layout's id to
 * its binding class, which takes the layout's root, or for a merge layout its top-level views. A
 * root (for a merge layout, the first view) must carry the tag layout/<name>_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout id to the fully qualified binding class name; create looks it up again to load the
     * class.
     */
    private static final SparseArray<String> BINDINGS = new SparseArray<>();
    /**
     * Layout id to merge flag. A SparseBooleanArray returns false for ids never added, so unknown
     * ids read as non-merge.
     */
    private static final SparseBooleanArray MERGE_LAYOUTS = new SparseBooleanArray();

    static {
        add(R.layout.activity_new_cash_out, "app.databinding.ActivityNewCashOutBindingImpl", false);
        add(R.layout.activity_cash_out_record, "app.databinding.CashOutRecordBindingImpl", false);
        add(R.layout.dialog_confirm_account, "app.databinding.DialogConfirmAccountBindingImpl", false);
        add(R.layout.dialog_confirm_money_account, "app.databinding.DialogConfirmMoneyAccountBindingImpl", false);
        add(R.layout.dialog_edit_account, "app.databinding.DialogEditAccountBindingImpl", false);
        add(R.layout.dialog_edit_money_account, "app.databinding.DialogEditMoneyAccountBindingImpl", false);
        add(R.layout.dialog_lottery_tip, "app.databinding.WatchAdDialogBindingImpl", false);
        add(R.layout.dialog_rotate_card, "app.databinding.DialogMibeRixBindingImpl", false);
        add(R.layout.dialog_money_success, "app.databinding.MoneySuccessBindingImpl", false);
        add(R.layout.dialog_task_list, "app.databinding.DialogTaskListBindingImpl", false);
        add(R.layout.frag_task, "app.databinding.FragTaskBindingImpl", false);
        add(R.layout.fragment_shorts, "app.databinding.TubeRewardBindingImpl", false);
        add(R.layout.layout_network_error, "app.databinding.LayoutNetworkErrorBindingImpl", false);
        add(R.layout.frag_lottery, "app.databinding.LotteryBindingImpl", false);
        add(R.layout.activity_lottery_details, "app.databinding.LotteryDetailsBindingImpl", false);
        add(R.layout.frag_mini_game, "app.databinding.MiniGameBindingImpl", false);
        add(R.layout.view_shorts_fixed_ball, "app.databinding.CashOutMethodViewHolder", false);
        add(R.layout.activity_cash_out_money, "app.databinding.ActivityCashOutMoneyBindingImpl", false);
        add(R.layout.dialog_watch_video_tip, "app.core.module.shared.common.databinding.DialogWatchVideoTipBindingImpl", false);
        add(R.layout.view_watch_video_task, "app.databinding.WatchVideoTaskBindingImpl", false);
        add(R.layout.activity_cash_out, "com.garlania.money.reward.free.databinding.CashOutBindingImpl", false);
        add(R.layout.layout_balance_progress_view, "app.databinding.LayoutBalanceProgressViewBindingImpl", true);
        add(R.layout.view_anim_dialog_title, "app.databinding.ViewAnimDialogTitleBindingImpl", true);
        add(R.layout.view_game_entrance, "app.databinding.MoneyRewardBindingImpl", true);
        add(R.layout.view_rotate_card, "app.databinding.ViewMibeRixBindingImpl", true);
        add(R.layout.view_task_list, "app.databinding.ViewTaskListBindingImpl", true);
    }

    /**
     * Both tables are written with the same key, so every layout in BINDINGS also has an explicit
     * merge flag.
     */
    private static void add(int layoutId, String bindingClass, boolean merge) {
        BINDINGS.put(layoutId, bindingClass);
        MERGE_LAYOUTS.put(layoutId, merge);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Returns null for any layout this table doesn't know, leaving it to the caller to handle
        // the missing binding.
        if (BINDINGS.get(layoutId) == null) {
            return null;
        }
        // The tag is checked before building, so a root from a different layout fails with a clear
        // message instead of producing a binding over the wrong views.
        checkTag(view, layoutId);
        // For a merge layout such as layout_balance_progress_view, the single view becomes a
        // one-element array, so the array constructor is used; any other layout uses the View
        // constructor.
        return MERGE_LAYOUTS.get(layoutId) ? create(component, new View[]{view}, layoutId) : create(component, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null before views[0] is read. So does a layout that is not
        // flagged as merge, including one missing from the table.
        if (views == null || views.length == 0 || !MERGE_LAYOUTS.get(layoutId)) {
            return null;
        }
        // Only the first view's tag is checked; the rest of the array is passed on as it is.
        checkTag(views[0], layoutId);
        return create(component, views, layoutId);
    }

    private static ViewDataBinding create(DataBindingComponent component, Object root, int layoutId) {
        try {
            // The constructor is picked from the runtime type of root: a View[] root needs a
            // (DataBindingComponent, View[]) constructor, and a View root needs a
            // (DataBindingComponent, View) one.
            return (ViewDataBinding) Class.forName(BINDINGS.get(layoutId))
                    .getConstructor(DataBindingComponent.class, root instanceof View[] ? View[].class : View.class)
                    .newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a class that isn't found, no matching constructor,
            // or a constructor that throws, becomes an unchecked IllegalStateException that
            // carries the class name and the cause.
            throw new IllegalStateException("No binding class for layout " + BINDINGS.get(layoutId), e);
        }
    }

    private static void checkTag(View view, int layoutId) {
        // Gets the entry name from the id; for example, R.layout.frag_task gives "frag_task", so
        // the expected tag is "layout/frag_task_0".
        String layoutName = view.getResources().getResourceEntryName(layoutId);
        Object tag = view.getTag();
        // A missing tag throws a RuntimeException and a wrong tag an IllegalArgumentException, so
        // the two cases can be told apart.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
    }
}
