/*
 * Declares the typed view holder for the view_rotate_card layout, whose eight public final fields
 * are assigned once in the constructor. The inflate overloads build that layout, and the bind
 * overloads wrap an existing tree. Calls without a component substitute
 * DataBindingUtil.getDefaultComponent() and go through ViewDataBinding, which chooses the concrete
 * subclass and supplies the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;

public abstract class ViewMibeRixBinding extends ViewDataBinding {
  /**
   * cslResult, ivCardBack and ivCardGlow are the three views the implementation finds by tag
   * rather than by id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cslResult;

  @NonNull
  public final android.widget.ImageView ivAdIcon;

  @NonNull
  public final android.widget.ImageView ivCardBack;

  @NonNull
  public final android.widget.ImageView ivCardGlow;

  @NonNull
  public final android.widget.ImageView ivCoin;

  @NonNull
  public final com.garlania.money.reward.free.base.widget.StrokeTextView tvReward;

  /**
   * viewCardFront and viewLight are typed as plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final android.view.View viewCardFront;

  @NonNull
  public final android.view.View viewLight;

  /**
   * Parameters must match this order exactly, because the implementation passes slots positionally
   * and no type or null check happens here.
   */
  public ViewMibeRixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout cslResult,
      android.widget.ImageView ivAdIcon, android.widget.ImageView ivCardBack, android.widget.ImageView ivCardGlow,
      android.widget.ImageView ivCoin,
      com.garlania.money.reward.free.base.widget.StrokeTextView tvReward,
      android.view.View viewCardFront, android.view.View viewLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslResult = cslResult;
    this.ivAdIcon = ivAdIcon;
    this.ivCardBack = ivCardBack;
    this.ivCardGlow = ivCardGlow;
    this.ivCoin = ivCoin;
    this.tvReward = tvReward;
    this.viewCardFront = viewCardFront;
    this.viewLight = viewLight;
  }

  @NonNull
  public static ViewMibeRixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMibeRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached, with no parent layout params applied to the root.
    return ViewDataBinding.<ViewMibeRixBinding>inflateInternal(inflater, R.layout.view_rotate_card, null, false, component);
  }

  @NonNull
  public static ViewMibeRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMibeRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same view_rotate_card id as the other overloads, so each inflate path yields this
    // binding type.
    return ViewDataBinding.<ViewMibeRixBinding>inflateInternal(inflater, R.layout.view_rotate_card, root, attachToRoot, component);
  }

  public static ViewMibeRixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMibeRixBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind, which assumes the view was inflated from
    // view_rotate_card.
    return (ViewMibeRixBinding)bind(component, view, R.layout.view_rotate_card);
  }
}
