/*
 * Typed view holder for the activity_lottery_details layout, exposing 28 of its views as public
 * final fields. Static factories either inflate that layout or bind a view already inflated from
 * it. The overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones, which give ViewDataBinding the layout id. LotteryDetailsBindingImpl
 * supplies the views by slot and fills every field through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.widget.StrokeTextView;

public abstract class LotteryDetailsBinding extends ViewDataBinding {
  /**
   * Root of the layout, filled from slot 0 of the binding array.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the view with id fragment_progress, which is slot 9.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivFragmentIcon;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivMainBg;

  @NonNull
  public final ImageView ivRedeemedOk;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final ImageView ivTurnBack;

  /**
   * Filled from the ConstraintLayout with id ll_lottery_redeemed, which is slot 12.
   */
  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * Filled from rc_lottery_product_details, which is slot 27.
   */
  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView tvLotteryCounts;

  @NonNull
  public final TextView tvLotteryDetail;

  /**
   * The four detail rows come in label and value pairs. Each tvLotteryDetailN is followed by
   * tvLotteryDetailNValue, and together they are filled from the adjacent slots 18 to 25.
   */
  @NonNull
  public final TextView tvLotteryDetail1;

  @NonNull
  public final TextView tvLotteryDetail1Value;

  @NonNull
  public final TextView tvLotteryDetail2;

  @NonNull
  public final TextView tvLotteryDetail2Value;

  @NonNull
  public final TextView tvLotteryDetail3;

  @NonNull
  public final TextView tvLotteryDetail3Value;

  @NonNull
  public final TextView tvLotteryDetail4;

  @NonNull
  public final TextView tvLotteryDetail4Value;

  @NonNull
  public final TextView tvLotteryName;

  /**
   * StrokeTextView from tv_lottery_redeem, which is slot 11. tvLotteryRedeemed below comes from
   * slot 14.
   */
  @NonNull
  public final StrokeTextView tvLotteryRedeem;

  @NonNull
  public final StrokeTextView tvLotteryRedeemed;

  /**
   * The five plain View fields are filled from v_middle, v_middle_2, v_splite, v_splite_2 and
   * v_top_bg, which are slots 7, 17, 6, 26 and 3.
   */
  @NonNull
  public final View vMiddle;

  @NonNull
  public final View vMiddle2;

  @NonNull
  public final View vSplite;

  @NonNull
  public final View vSplite2;

  @NonNull
  public final View vTopBg;

  /**
   * Arguments must arrive in exactly this order because the subclass passes them by position.
   * Reordering these parameters would silently swap views of the same type, such as the eight
   * detail TextViews.
   */
  public LotteryDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ProgressBar progressBar, ImageView ivFragmentIcon, ImageView ivGif,
      ImageView ivMainBg, ImageView ivRedeemedOk, ImageView ivTip, ImageView ivTurnBack,
      ConstraintLayout detailLayout, RecyclerView productList, TextView tvLotteryCounts,
      TextView tvLotteryDetail, TextView tvLotteryDetail1, TextView tvLotteryDetail1Value,
      TextView tvLotteryDetail2, TextView tvLotteryDetail2Value, TextView tvLotteryDetail3,
      TextView tvLotteryDetail3Value, TextView tvLotteryDetail4, TextView tvLotteryDetail4Value,
      TextView tvLotteryName, StrokeTextView tvLotteryRedeem, StrokeTextView tvLotteryRedeemed,
      View vMiddle, View vMiddle2, View vSplite, View vSplite2, View vTopBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.ivFragmentIcon = ivFragmentIcon;
    this.ivGif = ivGif;
    this.ivMainBg = ivMainBg;
    this.ivRedeemedOk = ivRedeemedOk;
    this.ivTip = ivTip;
    this.ivTurnBack = ivTurnBack;
    this.detailLayout = detailLayout;
    this.productList = productList;
    this.tvLotteryCounts = tvLotteryCounts;
    this.tvLotteryDetail = tvLotteryDetail;
    this.tvLotteryDetail1 = tvLotteryDetail1;
    this.tvLotteryDetail1Value = tvLotteryDetail1Value;
    this.tvLotteryDetail2 = tvLotteryDetail2;
    this.tvLotteryDetail2Value = tvLotteryDetail2Value;
    this.tvLotteryDetail3 = tvLotteryDetail3;
    this.tvLotteryDetail3Value = tvLotteryDetail3Value;
    this.tvLotteryDetail4 = tvLotteryDetail4;
    this.tvLotteryDetail4Value = tvLotteryDetail4Value;
    this.tvLotteryName = tvLotteryName;
    this.tvLotteryRedeem = tvLotteryRedeem;
    this.tvLotteryRedeemed = tvLotteryRedeemed;
    this.vMiddle = vMiddle;
    this.vMiddle2 = vMiddle2;
    this.vSplite = vSplite;
    this.vSplite2 = vSplite2;
    this.vTopBg = vTopBg;
  }

  @NonNull
  public static LotteryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are ignored until
    // the caller adds the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LotteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LotteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // This is the one path that actually inflates. parent and attachToParent go straight to
    // ViewDataBinding, which returns the binding for the activity_lottery_details root.
    return ViewDataBinding.<LotteryDetailsBinding>inflateInternal(inflater, R.layout.activity_lottery_details, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static LotteryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LotteryDetailsBinding>inflateInternal(inflater, R.layout.activity_lottery_details, null, false, component);
  }

  public static LotteryDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LotteryDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end here, and the view is expected to be the root of an already inflated
    // activity_lottery_details.
    return (LotteryDetailsBinding)bind(component, view, R.layout.activity_lottery_details);
  }
}
