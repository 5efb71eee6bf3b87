/*
 * Holds one wheel slot: its drawable icon and the reward amount it pays.
 */
package app.lottery

import androidx.annotation.DrawableRes

data class MarqueeItemData(
  @DrawableRes
  val iconResId: Int,
  val rewardAmount: Int,
)
