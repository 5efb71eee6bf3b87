// Stand-in for androidx.databinding (databinding-runtime), which no Maven repository serves.
package androidx.databinding;

import android.view.View;

/** Maps a layout id to its binding class; the app supplies DataBinderMapperImpl. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);
}
