package app.reward.cards;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.reward.minigame.MoneyManager;
import app.util.CacheStore;

/**
 * Scratch cards left, cards scratched today and the claim counter behind the scratch interstitial,
 * kept in CacheStore. The stored day also tells MoneyManager's daily counters whether they are
 * still today's.
 */
public class ScratchCardManager {
    /** Cards given at the start of a day and by each refill ad. */
    public static final int CARD_COUNT_MAX = 3;
    /** One interstitial per this many plain claims. */
    private static final int CLAIM_CYCLE = 3;

    private static final String KEY_DAY = "key_scratch_card_day";
    private static final String KEY_CARD_COUNT = "key_scratch_card_count";
    private static final String KEY_TODAY_SCRATCH = "key_scratch_card_today";
    private static final String KEY_CLAIM_COUNT = "key_scratch_card_claim_count";

    private static volatile ScratchCardManager instance;

    public static ScratchCardManager getInstance() {
        if (instance == null) {
            synchronized (ScratchCardManager.class) {
                if (instance == null) {
                    instance = new ScratchCardManager();
                }
            }
        }
        return instance;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** True while the stored day is today. */
    public static boolean isTodayDataValid() {
        return today().equals(CacheStore.getInstance().getString(KEY_DAY, ""));
    }

    public static boolean isStateValid() {
        return isTodayDataValid();
    }

    public static boolean isScratchEnabled() {
        return MoneyManager.isMoneyEnabled();
    }

    /** At app start: a new day gets a full set of cards. */
    public static void initCards() {
        if (!isTodayDataValid()) {
            resetDaily();
        }
    }

    /** Starts a new day: full cards, nothing scratched, daily money counters cleared. */
    public static void resetDaily() {
        CacheStore.getInstance().putString(KEY_DAY, today());
        CacheStore.getInstance().putInt(KEY_CARD_COUNT, CARD_COUNT_MAX);
        CacheStore.getInstance().putInt(KEY_TODAY_SCRATCH, 0);
        MoneyManager.resetDailyMoneyData();
    }

    public int getCardCount() {
        return CacheStore.getInstance().getInt(KEY_CARD_COUNT, CARD_COUNT_MAX);
    }

    /** Takes one card off; returns the cards left. */
    public int reduceCount() {
        int left = Math.max(getCardCount() - 1, 0);
        CacheStore.getInstance().putInt(KEY_CARD_COUNT, left);
        return left;
    }

    /** Counts a scratched card for today's task and for the interstitial cycle. */
    public void useCard() {
        CacheStore.getInstance().putInt(KEY_TODAY_SCRATCH, getTodayScratchCount() + 1);
        CacheStore.getInstance().putInt(KEY_CLAIM_COUNT, getCount() + 1);
    }

    public int getTodayScratchCount() {
        return isTodayDataValid() ? CacheStore.getInstance().getInt(KEY_TODAY_SCRATCH, 0) : 0;
    }

    /** Refill after the cooldown (a watched ad). */
    public void resetCd() {
        CacheStore.getInstance().putInt(KEY_CARD_COUNT, CARD_COUNT_MAX);
    }

    /** Claims counted in the current interstitial cycle. */
    public int getCount() {
        return CacheStore.getInstance().getInt(KEY_CLAIM_COUNT, 0);
    }

    /** Closes the interstitial cycle once it is full. */
    public void reset() {
        if (getCount() >= CLAIM_CYCLE) {
            CacheStore.getInstance().putInt(KEY_CLAIM_COUNT, 0);
        }
    }
}
