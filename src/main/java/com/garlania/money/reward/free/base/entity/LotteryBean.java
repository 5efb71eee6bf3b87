/*
 * Persists one prize's collection progress and derives everything else from its prize number.
 * level() buckets that number into four levels, which index the name, brand, level and probability
 * string arrays and the background and inventory tables. getState() checks the redeem records
 * first, then the fragment count; inventory starts from the level's table and only counts down.
 */
package com.garlania.money.reward.free.base.entity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.util.AppUtils;

import org.litepal.crud.LitePalSupport;

import java.util.Collections;
import java.util.List;

import app.task.LotteryRepository;
import com.garlania.money.reward.free.base.module.redeem.record.RedeemRecord;

/**
 * One prize of the lottery wall, a LitePal row. Only the id, the prize number (1..16), the
 * fragments collected and the inventory are stored; what the prize shows follows from its number:
 * four levels of four prizes each.
 */
public class LotteryBean extends LitePalSupport {
    /** 1 = still collecting fragments, 2 = 100 fragments, ready to redeem, 3 = redeemed. */
    public static final int STATE_COLLECTING = 1;
    public static final int STATE_FULL = 2;
    public static final int STATE_REDEEMED = 3;

    private static final int[] LEVEL_BACKGROUNDS = {
            R.drawable.shape_lottery_level_1, R.drawable.shape_lottery_level_2,
            R.drawable.shape_lottery_level_3, R.drawable.shape_lottery_level_4};
    /**
     * Starting stock per level: lotteryId 9 is level 2, so initInventory() sets 50.
     */
    private static final int[] LEVEL_INVENTORY = {5, 20, 50, 100};

    private int id;
    private int lotteryId;
    private int fragmentsCount;
    private int inventory;

    public int getId() {
        return id;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getFragmentsCount() {
        return fragmentsCount;
    }

    public void setFragmentsCount(int fragmentsCount) {
        this.fragmentsCount = fragmentsCount;
    }

    private int level() {
        // Four prizes per level: ids 1-4 give 0, 5-8 give 1 and 13-16 give 3; the clamp keeps ids
        // outside 1..16 inside the tables, so 20 maps to 3.
        return Math.max(0, Math.min(3, (lotteryId - 1) / 4));
    }

    private static String item(int arrayId, int index) {
        String[] array = res().getStringArray(arrayId);
        // An index outside the array returns an empty string instead of throwing, so a prize
        // number beyond the resource array shows blank text.
        return index >= 0 && index < array.length ? array[index] : "";
    }

    private static Resources res() {
        return AppUtils.getApp().getResources();
    }

    public String getName() {
        return item(R.array.lotteryProductNameArrays, lotteryId - 1);
    }

    public String getBrand() {
        return item(R.array.lottery_prize_brands, lotteryId - 1);
    }

    public String getLevelStr() {
        return item(R.array.lottery_prize_levels, level());
    }

    public String getWinningProbability() {
        return item(R.array.lottery_prize_probabilities, level());
    }

    public Drawable getLevelBackground() {
        return ContextCompat.getDrawable(AppUtils.getApp(), LEVEL_BACKGROUNDS[level()]);
    }

    public int getLevelLine() {
        return LEVEL_BACKGROUNDS[level()];
    }

    public int getBannerIconId() {
        return R.drawable.lottery_prize_icon;
    }

    public int getBannerId() {
        return R.drawable.lottery_prize_banner;
    }

    public List<Integer> getBannerDetailId() {
        return Collections.singletonList(R.drawable.lottery_prize_detail);
    }

    public int getFragmentResId() {
        return R.drawable.lottery_fragment;
    }

    public int getState() {
        // Every call reads all redeem records; a record whose lottery id equals this row's id
        // makes the state redeemed whatever the fragment count.
        List<RedeemRecord> records = LotteryRepository.INSTANCE.findAllRedeemRecords();
        if (records != null) {
            for (RedeemRecord record : records) {
                if (record.getLotteryId() == id) return STATE_REDEEMED;
            }
        }
        // Exactly 100 fragments already counts as full.
        return fragmentsCount >= 100 ? STATE_FULL : STATE_COLLECTING;
    }

    public void initInventory() {
        // Sets the stock from the level without calling save().
        inventory = LEVEL_INVENTORY[level()];
    }

    public int getCurrentInventory() {
        return inventory;
    }

    public void cutDownInventory() {
        // Stock never drops below 1: at 2 it becomes 1 and the row is saved; at 1 nothing changes
        // and nothing is written.
        if (inventory > 1) {
            inventory--;
            save();
        }
    }
}
