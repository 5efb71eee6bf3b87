/*
 * Exposes typed, non-null references to the views of the dialog_lottery_tip layout. These are a
 * root ConstraintLayout, three ImageViews, a LinearLayout for content, title, message and button
 * texts, a StrokeTextView confirm button, a cancel text, a divider View and a ProgressBar. Callers
 * obtain an instance from the static bind or inflate methods. These add the default binding
 * component when none is given, pass this layout's id to the data binding library and cast what it
 * returns. The fields are assigned once in the constructor by whichever concrete binding the
 * library builds for this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;

/**
 * Abstract because the library supplies the concrete subclass that decides which inflated view
 * goes into each field.
 */
public abstract class DialogLotteryTipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final StrokeTextView confirmButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  public DialogLotteryTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView firstImage, ImageView secondImage,
      ImageView thirdImage, LinearLayout contentLayout, TextView titleText, TextView messageText,
      TextView buttonText, StrokeTextView confirmButton, TextView cancelText, View divider,
      ProgressBar progressBar) {
    // Each view must arrive in the position of its field. The three ImageViews, or the four
    // TextViews, could be swapped without a compile error, and that would wire the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.buttonText = buttonText;
    this.confirmButton = confirmButton;
    this.cancelText = cancelText;
    this.divider = divider;
    this.progressBar = progressBar;
  }

  public static DialogLotteryTipBinding bind(@NonNull View root) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null
    // if it was never set.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLotteryTipBinding bind(@NonNull View root, @Nullable Object component) {
    // The layout id picks the binding class the library builds for root, so a root from a
    // different layout makes this cast fail.
    return (DialogLotteryTipBinding)bind(component, root, R.layout.dialog_lottery_tip);
  }

  @NonNull
  public static DialogLotteryTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLotteryTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLotteryTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root, yet the returned binding
    // refers to the tip layout's own views.
    return (DialogLotteryTipBinding)inflateInternal(inflater, R.layout.dialog_lottery_tip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogLotteryTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the views unattached and without parent
    // LayoutParams until the caller places them.
    return (DialogLotteryTipBinding)inflateInternal(inflater, R.layout.dialog_lottery_tip, null, false, component);
  }
}
