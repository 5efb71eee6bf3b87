/*
 * Holds typed, final references to the views of the frag_task layout, together with static inflate
 * and bind factories that produce them. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-typed overloads.
 * Those call the base class's inflateInternal or bind with the frag_task layout id. A subclass
 * supplies the views through the constructor, in parameter order, and each is stored once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlania.money.reward.free.R;
import com.garlania.money.reward.free.base.module.step.task.TaskView;
import com.garlania.money.reward.free.base.widget.GameEntranceView;
import com.garlania.money.reward.free.base.widget.StrokeTextView;

public abstract class FragTaskBinding extends ViewDataBinding {
  /**
   * gameKnife, gameScratch and gameWheel share a type and come from slots 16, 14 and 15 in the
   * implementation, so their field order differs from slot order.
   */
  @NonNull
  public final GameEntranceView gameKnife;

  @NonNull
  public final GameEntranceView gameScratch;

  @NonNull
  public final GameEntranceView gameWheel;

  /**
   * Holds the view with id imageView, slot 4.
   */
  @NonNull
  public final ImageView coinIcon;

  /**
   * Holds the view with id imageView2, slot 9.
   */
  @NonNull
  public final ImageView moneyIcon;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final ConstraintLayout lyCoin;

  @NonNull
  public final ConstraintLayout lyMoney;

  /**
   * Holds the view with id step_top, slot 1.
   */
  @NonNull
  public final ConstraintLayout stepTop;

  @NonNull
  public final TaskView taskViewToday;

  @NonNull
  public final TextView tvCashoutCoin;

  @NonNull
  public final TextView tvCashoutMoney;

  @NonNull
  public final TextView tvCoinExchange;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final StrokeTextView tvGameTitle;

  @NonNull
  public final TextView tvMoneyExchange;

  @NonNull
  public final TextView tvMoneyNum;

  /**
   * Views must arrive in exactly this parameter order. The three GameEntranceViews, the two
   * ImageViews, the three ConstraintLayouts and the TextViews each share a type, so a swap
   * compiles and binds the wrong view.
   */
  public FragTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GameEntranceView gameKnife, GameEntranceView gameScratch, GameEntranceView gameWheel,
      ImageView coinIcon, ImageView moneyIcon, LinearLayout llLayout, ConstraintLayout lyCoin,
      ConstraintLayout lyMoney, ConstraintLayout stepTop, TaskView taskViewToday,
      TextView tvCashoutCoin, TextView tvCashoutMoney, TextView tvCoinExchange,
      TextView tvCoinNum, StrokeTextView tvGameTitle, TextView tvMoneyExchange,
      TextView tvMoneyNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameKnife = gameKnife;
    this.gameScratch = gameScratch;
    this.gameWheel = gameWheel;
    this.coinIcon = coinIcon;
    this.moneyIcon = moneyIcon;
    this.llLayout = llLayout;
    this.lyCoin = lyCoin;
    this.lyMoney = lyMoney;
    this.stepTop = stepTop;
    this.taskViewToday = taskViewToday;
    this.tvCashoutCoin = tvCashoutCoin;
    this.tvCashoutMoney = tvCashoutMoney;
    this.tvCoinExchange = tvCoinExchange;
    this.tvCoinNum = tvCoinNum;
    this.tvGameTitle = tvGameTitle;
    this.tvMoneyExchange = tvMoneyExchange;
    this.tvMoneyNum = tvMoneyNum;
  }

  /**
   * Inflates detached, with no parent and attachToRoot false, so the caller must add the root to a
   * hierarchy.
   */
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false to the base inflater, using the frag_task layout id.
    return ViewDataBinding.<FragTaskBinding>inflateInternal(inflater, R.layout.frag_task, null, false, component);
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout params. With true, the
   * inflated tree is added to root.
   */
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragTaskBinding>inflateInternal(inflater, R.layout.frag_task, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from frag_task rather than inflating again.
   */
  public static FragTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast requires that the view came from
    // frag_task.
    return (FragTaskBinding)bind(component, view, R.layout.frag_task);
  }
}
