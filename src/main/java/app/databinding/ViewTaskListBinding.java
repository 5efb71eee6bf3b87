/*
 * Declares the three view handles of the view_task_list layout, a recycler, a plain text view and
 * a stroked text view, along with static bind and inflate entry points. Each entry point ends in a
 * ViewDataBinding helper with that layout id and uses the default component when none is given.
 * The concrete subclass supplies the views to the constructor, which stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;

public abstract class ViewTaskListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final StrokeTextView strokeTextView;

    // ================= Public API =================

    public static ViewTaskListBinding bind(@NonNull View view) {
        // bind với component mặc định
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /** Deprecated overload với component tuỳ chỉnh */
    @Deprecated
    public static ViewTaskListBinding bind(@NonNull View root, @Nullable Object component) {
        // The cast relies on the view coming from view_task_list, since the binding is looked up
        // by that layout id.
        return (ViewTaskListBinding) bind(component, root, R.layout.view_task_list);
    }

    @NonNull
    public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container,
                                              boolean attachToParent) {
        // attachToParent decides whether the inflated views are added to the container; the
        // container also supplies their layout params.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container,
                                              boolean attachToParent,
                                              @Nullable Object bindingComponent) {
        return (ViewTaskListBinding) inflateInternal(inflater, R.layout.view_task_list, container, attachToParent, bindingComponent);

    }

    @Deprecated
    @NonNull
    public static ViewTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so nothing is attached.
        return (ViewTaskListBinding) inflateInternal(inflater, R.layout.view_task_list, null, false, bindingComponent);

    }

    // ================= Constructor =================
    public ViewTaskListBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView, TextView textView, StrokeTextView strokeTextView) {
        // The shown subclass passes 0 here because the layout has no observable fields.
        super(component, root, localFieldCount);
        // The fields come from positional parameters, so callers must keep the recycler, text,
        // stroked-text order.
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.strokeTextView = strokeTextView;
    }
}
