package baselib.util.storage;

import com.ss.baselib.base.netConfig.ShotConfigManager;

import app.util.CacheStore;

/**
 * The app's persistent key/value store: values kept across starts, by key; plus the remote-config
 * flags (from ShotConfigManager) and the lucky-wheel state that the callers read through it.
 */
public class DeviceIdentity {
    private static final String KEY_LOTTERY_TICKETS = "key_int_lottery_tickets";
    private static final String KEY_LOTTERY_PROGRESS = "key_int_lottery_progress";
    private static final String KEY_REWARD_DIALOG_COUNT = "key_int_lottery_reward_dialog_count";
    private static final String KEY_CASH_OUT_MODE = "key_int_cash_out_mode";
    private static volatile DeviceIdentity instance;

    public static DeviceIdentity getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentity.class) {
                if (instance == null) {
                    instance = new DeviceIdentity();
                }
            }
        }
        return instance;
    }

    private CacheStore prefs() {
        return CacheStore.getInstance();
    }

    public int getInt(String key, int def) { return prefs().getInt(key, def); }

    public void putInt(String key, int value) { prefs().putInt(key, value); }

    public long getLong(String key, long def) { return prefs().getLong(key, def); }

    public void putLong(String key, long value) { prefs().putLong(key, value); }

    public float getFloat(String key, float def) { return prefs().getFloat(key, def); }

    public void putFloat(String key, float value) { prefs().putFloat(key, value); }

    public boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public void putBoolean(String key, boolean value) { prefs().putBoolean(key, value); }

    public String getString(String key, String def) { return prefs().getString(key, def); }

    public void putString(String key, String value) { prefs().putString(key, value); }

    /** The device's id, made on first use and kept. */
    public synchronized String getUuid() {
        String uuid = getString("key_device_uuid", null);
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            putString("key_device_uuid", uuid);
        }
        return uuid;
    }

    /** Whole days since the app was installed. */
    public static int getUserAge() {
        return com.ss.baselib.base.stat.util.StatAppUtil.getInstallDays();
    }

    /** The same store, as HomeActivity names it. */
    public static DeviceIdentity getPrefs() { return getInstance(); }

    public void remove(String key) { prefs().remove(key); }

    /** Whether the remote config turns the open ad on. */
    public static boolean isOpenAdSwitchOn() { return ShotConfigManager.getInstance().isOpenAdSwitchOn(); }

    /** Whether a remote config was ever fetched (this run or a saved one). */
    public static boolean hasGetConfig() { return ShotConfigManager.getInstance().hasGetConfig(); }

    public static boolean isReady() { return hasGetConfig(); }

    public static int getCashOutMode() { return getInstance().getInt(KEY_CASH_OUT_MODE, 0); }

    // Lucky wheel: the spins left (tickets) and the spins made (progress) of the day.
    public static int getLotteryTickets() { return getInstance().getInt(KEY_LOTTERY_TICKETS, 0); }

    public static void setLotteryTickets(int tickets) { getInstance().putInt(KEY_LOTTERY_TICKETS, tickets); }

    public static int getLotteryProgress() { return getInstance().getInt(KEY_LOTTERY_PROGRESS, 0); }

    public static void setLotteryProgress(int progress) { getInstance().putInt(KEY_LOTTERY_PROGRESS, progress); }

    public static void clearLotteryState() {
        getInstance().remove(KEY_LOTTERY_TICKETS);
        getInstance().remove(KEY_LOTTERY_PROGRESS);
    }

    // The same wheel state under the names LotteryViewModel and TaskManager2 use.
    public static int getCoinCount() { return getLotteryTickets(); }

    public static void setMode(int tickets) { setLotteryTickets(tickets); }

    public static void setLotteryChances(int tickets) { setLotteryTickets(tickets); }

    public static int getSpinCount() { return getLotteryProgress(); }

    public static void setSpinCount(int progress) { setLotteryProgress(progress); }

    /** Counts one more wheel reward dialog (every third one may close with an interstitial). */
    public static void refresh() { getInstance().putInt(KEY_REWARD_DIALOG_COUNT, getClickCount() + 1); }

    public static int getClickCount() { return getInstance().getInt(KEY_REWARD_DIALOG_COUNT, 0); }
}
