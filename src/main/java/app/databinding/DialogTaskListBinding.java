/*
 * Declares the typed view handles of a task-list dialog layout and the static entry points that
 * create them. The layout has a cash area with money and coin amounts and exchange labels, a
 * recycler of tasks, a cancel icon, a background and a guide overlay. Every bind and inflate
 * overload ends in a ViewDataBinding helper with the dialog_task_list layout id, and the shorter
 * overloads fill in the default component. The concrete subclass maps the views and passes them to
 * the constructor, which only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.money.reward.free.R;

public abstract class DialogTaskListBinding extends ViewDataBinding {

    @NonNull
    public final View guideOverlay;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ConstraintLayout layoutCash;

    @NonNull
    public final ConstraintLayout lyCoin;

    @NonNull
    public final ConstraintLayout lyMoney;

    @NonNull
    public final RecyclerView rcTask;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final TextView tvCashoutCoin;

    @NonNull
    public final TextView tvCashoutMoney;

    @NonNull
    public final TextView tvCoinExchange;

    @NonNull
    public final TextView tvCoinNum;

    @NonNull
    public final TextView tvMoneyExchange;

    @NonNull
    public final TextView tvMoneyNum;

    @NonNull
    public final View vBg;

    // ================= Public API =================

    public static DialogTaskListBinding bind(@NonNull View view) {
        // Passes the default component, which DataBindingUtil returns as null until one has been
        // set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTaskListBinding bind(@NonNull View root, @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_task_list, so the binding looked up
        // for that layout is of this type.
        return (DialogTaskListBinding) bind(component, root, R.layout.dialog_task_list);
    }

    @NonNull
    public static DialogTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static DialogTaskListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup container,
                                                boolean attachToParent) {
        // Delegates to the four-argument overload; even when attachToParent is false, the
        // container still supplies the root's layout params.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogTaskListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup container,
                                                boolean attachToParent,
                                                @Nullable Object component) {
        return (DialogTaskListBinding) inflateInternal(inflater, R.layout.dialog_task_list, container, attachToParent, component);

    }

    @Deprecated
    @NonNull
    public static DialogTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no container the root gets no layout params from a parent and is left unattached.
        return (DialogTaskListBinding) inflateInternal(inflater, R.layout.dialog_task_list, null, false, component);

    }

    // ================= Constructor =================
    public DialogTaskListBinding(Object component, View root, int localFieldCount, View p3, ImageView p4, ImageView p5, ImageView p6, ConstraintLayout p7, ConstraintLayout p8, ConstraintLayout p9, RecyclerView p10, Space p11, TextView p12, TextView p13, TextView p14, TextView p15, TextView p16, TextView p17, View p18) {
        // localFieldCount tells the base how many observable fields to track; the shown subclass
        // passes 0.
        super(component, root, localFieldCount);

        // The parameters are positional: p3 to p18 map to the fields in this order, so a caller
        // must pass the views in exactly this sequence.
        this.guideOverlay = p3;
        this.imageView = p4;
        this.imageView2 = p5;
        this.ivCancel = p6;
        this.layoutCash = p7;
        this.lyCoin = p8;
        this.lyMoney = p9;
        this.rcTask = p10;
        this.spaceTop = p11;
        this.tvCashoutCoin = p12;
        this.tvCashoutMoney = p13;
        this.tvCoinExchange = p14;
        this.tvCoinNum = p15;
        this.tvMoneyExchange = p16;
        this.tvMoneyNum = p17;
        this.vBg = p18;
    }
}
