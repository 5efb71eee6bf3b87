/*
 * Typed view holder for the activity_cash_out_record layout. It exposes five of the layout's views
 * as final fields and offers static factories that either inflate that layout or bind a view
 * already inflated from it. Every factory that takes no component passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload, and that overload hands the
 * layout id to ViewDataBinding. CashOutRecordBindingImpl is the subclass that supplies the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;
import com.garlania.money.reward.free.base.widget.view.RippleImageView;

public abstract class CashOutRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RippleImageView backButton;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final StrokeTextView titleText;

  /**
   * Subclasses pass in views already looked up from the layout, and each is stored once and never
   * reassigned. _localFieldCount tells ViewDataBinding how many observable fields it must track.
   */
  public CashOutRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RippleImageView backButton, RelativeLayout topLayout,
      RecyclerView recordList, StrokeTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.topLayout = topLayout;
    this.recordList = recordList;
    this.titleText = titleText;
  }

  @NonNull
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container until the caller adds the root to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<CashOutRecordBinding>inflateInternal(inflater, R.layout.activity_cash_out_record, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static CashOutRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CashOutRecordBinding>inflateInternal(inflater, R.layout.activity_cash_out_record, null, false, component);
  }

  public static CashOutRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CashOutRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end here, and the view is expected to be the root of an already inflated
    // activity_cash_out_record.
    return (CashOutRecordBinding)bind(component, view, R.layout.activity_cash_out_record);
  }
}
