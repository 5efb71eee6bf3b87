/*
 * Declares the typed view holder for the dialog_rotate_card layout, with one public final field
 * for each view the layout exposes; the constructor fills every field once and nothing reassigns
 * them. The static inflate overloads build the view tree from that layout resource, and the bind
 * overloads attach to a tree that is already inflated. Both paths go through ViewDataBinding,
 * which creates the concrete subclass and passes it the views it found. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and delegates to the
 * deprecated overload that takes one.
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

/**
 * Abstract because the views are located by the generated subclass; this class only fixes which
 * views exist and how they are typed.
 */
public abstract class DialogMibeRixBinding extends ViewDataBinding {
  @NonNull
  public final com.garlania.money.reward.free.base.widget.AnimDialogTitle animDialogTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

  @NonNull
  public final android.widget.ImageView ivCoin;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimViewClickGuide1;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimViewClickGuide2;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimViewClickGuide3;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * The three MibeRixView fields come from the views with ids rotate_card_view1 to
   * rotate_card_view3 in the layout, so their field names do not match the ids.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.module.miberix.MibeRixView mibeRixView1;

  @NonNull
  public final com.garlania.money.reward.free.base.module.miberix.MibeRixView mibeRixView2;

  @NonNull
  public final com.garlania.money.reward.free.base.module.miberix.MibeRixView mibeRixView3;

  /**
   * Only space_card1 and space_card3 exist as fields; the layout has no space view with a middle
   * id in the Impl table.
   */
  @NonNull
  public final android.widget.Space spaceCard1;

  @NonNull
  public final android.widget.Space spaceCard3;

  @NonNull
  public final com.ss.baselib.base.widget.view.press.PressTextView tvAbandon;

  @NonNull
  public final android.widget.TextView tvBottomTip;

  @NonNull
  public final android.widget.TextView tvCoin;

  @NonNull
  public final android.widget.TextView tvProgress;

  @NonNull
  public final android.view.View viewBottomBg;

  /**
   * _localFieldCount is how many observable fields the binding watches; the Impl passes 0. Views
   * arrive already cast and in this parameter order, and they are stored without checks, so a
   * subclass must supply every argument in exactly this order.
   */
  public DialogMibeRixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garlania.money.reward.free.base.widget.AnimDialogTitle animDialogTitle,
      androidx.constraintlayout.widget.ConstraintLayout clRoot, android.widget.ImageView ivCoin,
      com.airbnb.lottie.LottieAnimationView lottieAnimViewClickGuide1,
      com.airbnb.lottie.LottieAnimationView lottieAnimViewClickGuide2,
      com.airbnb.lottie.LottieAnimationView lottieAnimViewClickGuide3, android.widget.ProgressBar progressBar,
      com.garlania.money.reward.free.base.module.miberix.MibeRixView mibeRixView1,
      com.garlania.money.reward.free.base.module.miberix.MibeRixView mibeRixView2,
      com.garlania.money.reward.free.base.module.miberix.MibeRixView mibeRixView3,
      android.widget.Space spaceCard1, android.widget.Space spaceCard3,
      com.ss.baselib.base.widget.view.press.PressTextView tvAbandon, android.widget.TextView tvBottomTip,
      android.widget.TextView tvCoin, android.widget.TextView tvProgress, android.view.View viewBottomBg) {
    // The superclass must be set up first, because it records the root view and the component
    // before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.animDialogTitle = animDialogTitle;
    this.clRoot = clRoot;
    this.ivCoin = ivCoin;
    this.lottieAnimViewClickGuide1 = lottieAnimViewClickGuide1;
    this.lottieAnimViewClickGuide2 = lottieAnimViewClickGuide2;
    this.lottieAnimViewClickGuide3 = lottieAnimViewClickGuide3;
    this.progressBar = progressBar;
    this.mibeRixView1 = mibeRixView1;
    this.mibeRixView2 = mibeRixView2;
    this.mibeRixView3 = mibeRixView3;
    this.spaceCard1 = spaceCard1;
    this.spaceCard3 = spaceCard3;
    this.tvAbandon = tvAbandon;
    this.tvBottomTip = tvBottomTip;
    this.tvCoin = tvCoin;
    this.tvProgress = tvProgress;
    this.viewBottomBg = viewBottomBg;
  }

  @NonNull
  public static DialogMibeRixBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, so callers without a custom DataBindingComponent need not
    // pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMibeRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root view is returned unattached
    // and no parent layout params are applied to it.
    return ViewDataBinding.<DialogMibeRixBinding>inflateInternal(inflater, R.layout.dialog_rotate_card, null, false, component);
  }

  @NonNull
  public static DialogMibeRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null, LayoutInflater uses it to build layout params for the inflated root
    // even if attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMibeRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout id as the other overloads, so every inflate path yields a binding for
    // dialog_rotate_card.
    return ViewDataBinding.<DialogMibeRixBinding>inflateInternal(inflater, R.layout.dialog_rotate_card, root, attachToRoot, component);
  }

  public static DialogMibeRixBinding bind(@NonNull View view) {
    // Binds an existing tree rather than inflating a new one; the view passed in must be the root
    // of a dialog_rotate_card tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMibeRixBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, and this cast assumes the layout id
    // selected this binding type.
    return (DialogMibeRixBinding)bind(component, view, R.layout.dialog_rotate_card);
  }
}
