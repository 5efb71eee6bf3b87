/*
 * Builds the concrete binding for view_anim_dialog_title from an array of top-level root views
 * instead of a single root. Because sViewsWithIds is null, mapBindings fills its four slots only
 * from views the layout tagged. The constructor then casts those slots into the parent's fields.
 * No expressions, variables or observers exist, so the remaining methods just raise and clear one
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewAnimDialogTitleBindingImpl extends ViewAnimDialogTitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because every view is reached through its binding tag rather than by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;

  public ViewAnimDialogTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // There are 4 slots, one for each bound view.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
  }

  private ViewAnimDialogTitleBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // roots[0] serves as the binding's single root. Slot 0 becomes lottieAnimViewFirework and slot 1
    // becomes leftAnimation.
    super(bindingComponent, roots[0], 0
        , (android.widget.ImageView) bindings[3]
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[0]
        , (android.widget.Space) bindings[2]
        );
    // Each bound view carries a tag from the layout. All four are cleared before setRootTag tags
    // the roots with this binding.
    this.iconView.setTag(null);
    this.leftAnimation.setTag(null);
    this.lottieAnimViewFirework.setTag(null);
    this.spacer.setTag(null);
    // Stores this binding on every root in the array so it can be found from any of them.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never cause a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
