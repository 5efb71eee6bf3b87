/*
 * Builds the concrete binding for layout_network_error. The constructor has the library gather the
 * inflated views into five slots: the root first, then the four ids listed in sViewsWithIds. It
 * hands the four child views to LayoutNetworkErrorBinding and keeps the root ConstraintLayout
 * privately. With no expressions, variables or observers, the other methods only set and clear one
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public class LayoutNetworkErrorBindingImpl extends LayoutNetworkErrorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots: tv_title to 1, iv_icon to 2, tv_content to 3 and tv_retry to 4. Slot 0
   * holds the root, which needs no entry.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.iv_icon, 2);
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_content, 3);
    sViewsWithIds.put(com.garlania.money.reward.free.R.id.tv_retry, 4);
  }

  /**
   * The parent class has no field for the root, so it is kept here, where the constructor clears
   * its tag.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public LayoutNetworkErrorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is one past slot 4, the highest index above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutNetworkErrorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indexes follow the slots above: slot 1 (tv_title) becomes titleText and slot 3
    // (tv_content) becomes contentText.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (com.garlania.money.reward.free.base.widget.StrokeTextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Slot 0 is the tagged root ConstraintLayout.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding dirty so a rebind is scheduled; executeBindings then clears the flag.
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
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No bound values exist, so executing only resets the flag, after which hasPendingBindings
      // returns false.
      this.dirtyFlags = 0;
    }
  }
}
