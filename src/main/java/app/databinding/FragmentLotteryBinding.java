/*
 * Declares the typed view fields of the frag_lottery layout and the static ways to get a binding
 * for it. The layout resource is frag_lottery, not fragment_lottery, so every inflate and bind
 * method passes R.layout.frag_lottery. Each field is set once by the constructor from views that a
 * subclass looks up. The inflate and bind overloads hand off to ViewDataBinding, so the binding
 * registered for that layout builds the object, and overloads without a component use
 * DataBindingUtil's default one.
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
 * Holds the views of frag_lottery as final fields, set once in the constructor.
 */
public abstract class FragmentLotteryBinding extends ViewDataBinding {
  /**
   * A FrameLayout, so children added to it at run time are stacked on top of each other rather
   * than placed in a row.
   */
  @NonNull
  public final android.widget.FrameLayout flBindbox;

  @NonNull
  public final android.widget.ImageView icLotteryHead;

  @NonNull
  public final android.widget.ImageView icLotteryHeadBottom;

  @NonNull
  public final android.widget.ImageView icLotteryHeadMiddle;

  @NonNull
  public final android.widget.ImageView ivEditAddress;

  @NonNull
  public final android.widget.ImageView ivEditAddressReal;

  @NonNull
  public final android.widget.ImageView ivGuide;

  /**
   * Typed as FingerView, not ImageView, so only the methods that class offers are available on it.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.widget.view.FingerView ivGuideFinger;

  @NonNull
  public final android.widget.ImageView ivTip;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutEditAddress;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutOpen;

  @NonNull
  public final android.widget.LinearLayout llLotteryMiddleTitle;

  /**
   * A RecyclerView stays empty until code sets a layout manager and an adapter on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcLotteryProduct;

  /**
   * A NestedScrollView, which lets nested-scrolling children such as a RecyclerView pass their
   * scroll events up to it.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * spaceGuide, spaceOpen and spaceTopTip are Space views, which draw nothing and only take up
   * room in the layout.
   */
  @NonNull
  public final android.widget.Space spaceGuide;

  @NonNull
  public final android.widget.Space spaceOpen;

  @NonNull
  public final android.widget.Space spaceTopTip;

  @NonNull
  public final android.widget.TextView tvEditAddressTip;

  /**
   * tvLotteryOpen and tvMiddleTitle are StrokeTextView, tvMarquee is a MarqueeView and tvTitle is
   * a GradientTextView; all four are this app's own view types rather than
   * android.widget.TextView.
   */
  @NonNull
  public final com.garlania.money.reward.free.base.widget.StrokeTextView tvLotteryOpen;

  @NonNull
  public final android.widget.TextView tvLotteryTip;

  @NonNull
  public final com.garlania.money.reward.free.base.widget.view.MarqueeView tvMarquee;

  @NonNull
  public final com.garlania.money.reward.free.base.widget.StrokeTextView tvMiddleTitle;

  @NonNull
  public final android.widget.TextView tvRedDot;

  @NonNull
  public final com.garlania.money.reward.free.base.widget.view.GradientTextView tvTitle;

  /**
   * The order of these 24 view parameters is the order a subclass must pass the views in;
   * _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  public FragmentLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flBindbox,
      android.widget.ImageView icLotteryHead,
      android.widget.ImageView icLotteryHeadBottom,
      android.widget.ImageView icLotteryHeadMiddle,
      android.widget.ImageView ivEditAddress,
      android.widget.ImageView ivEditAddressReal,
      android.widget.ImageView ivGuide,
      com.garlania.money.reward.free.base.widget.view.FingerView ivGuideFinger,
      android.widget.ImageView ivTip,
      androidx.constraintlayout.widget.ConstraintLayout layoutEditAddress,
      androidx.constraintlayout.widget.ConstraintLayout layoutOpen,
      android.widget.LinearLayout llLotteryMiddleTitle,
      androidx.recyclerview.widget.RecyclerView rcLotteryProduct,
      androidx.core.widget.NestedScrollView scrollView,
      android.widget.Space spaceGuide,
      android.widget.Space spaceOpen,
      android.widget.Space spaceTopTip,
      android.widget.TextView tvEditAddressTip,
      com.garlania.money.reward.free.base.widget.StrokeTextView tvLotteryOpen,
      android.widget.TextView tvLotteryTip,
      com.garlania.money.reward.free.base.widget.view.MarqueeView tvMarquee,
      com.garlania.money.reward.free.base.widget.StrokeTextView tvMiddleTitle,
      android.widget.TextView tvRedDot,
      com.garlania.money.reward.free.base.widget.view.GradientTextView tvTitle) {
    // The base class keeps the component and the root; every field below is final, so the binding
    // never points at a different view later.
    super(_bindingComponent, _root, _localFieldCount);
    this.flBindbox = flBindbox;
    this.icLotteryHead = icLotteryHead;
    this.icLotteryHeadBottom = icLotteryHeadBottom;
    this.icLotteryHeadMiddle = icLotteryHeadMiddle;
    this.ivEditAddress = ivEditAddress;
    this.ivEditAddressReal = ivEditAddressReal;
    this.ivGuide = ivGuide;
    this.ivGuideFinger = ivGuideFinger;
    this.ivTip = ivTip;
    this.layoutEditAddress = layoutEditAddress;
    this.layoutOpen = layoutOpen;
    this.llLotteryMiddleTitle = llLotteryMiddleTitle;
    this.rcLotteryProduct = rcLotteryProduct;
    this.scrollView = scrollView;
    this.spaceGuide = spaceGuide;
    this.spaceOpen = spaceOpen;
    this.spaceTopTip = spaceTopTip;
    this.tvEditAddressTip = tvEditAddressTip;
    this.tvLotteryOpen = tvLotteryOpen;
    this.tvLotteryTip = tvLotteryTip;
    this.tvMarquee = tvMarquee;
    this.tvMiddleTitle = tvMiddleTitle;
    this.tvRedDot = tvRedDot;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which returns whatever component was
    // set with setDefaultComponent, if any.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<FragmentLotteryBinding>inflateInternal(inflater, R.layout.frag_lottery, null, false, component);
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a parent, the parent supplies layout params to the top view; with attachToRoot true,
    // the inflated tree is also added to that parent.
    return ViewDataBinding.<FragmentLotteryBinding>inflateInternal(inflater, R.layout.frag_lottery, root, attachToRoot, component);
  }

  /**
   * For a view tree already inflated from frag_lottery by some other means.
   */
  public static FragmentLotteryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLotteryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLotteryBinding)bind(component, view, R.layout.frag_lottery);
  }
}
