/*
 * A process-wide key-value store over the default MMKV instance, created lazily on the first
 * getInstance call. Getters pass the caller's default straight to MMKV's decode calls and box the
 * result. The one-argument getter forms use 0, false or "" as the default. Most put methods return
 * MMKV's encode success flag, while putString and remove return nothing.
 */
package app.util;

import com.ss.baselib.BaseLibApp;
import com.tencent.mmkv.MMKV;

/**
 * @Description: 本地存储，基于 MMKV
 */
public class CacheStore {
    private static volatile CacheStore instance;
    private static MMKV kv;

    public static CacheStore getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check stops two threads that both saw null from each
        // constructing one.
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    /**
     * MMKV must be initialized with the application context before defaultMMKV is fetched. Because
     * kv is static, building another instance through this public constructor reassigns the store
     * that every instance uses.
     */
    public CacheStore() {
        MMKV.initialize(BaseLibApp.getAppContext());
        kv = MMKV.defaultMMKV();
    }

    /**
     * 清除所有
     */
    public void clearAll() {
        // Removes every key in the default store, including those written by other classes using
        // it.
        kv.clearAll();
    }

    /**
     * 返回boolean值
     */
    public Boolean getBoolean(String key) {
        return kv.decodeBool(key, false);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return kv.decodeBool(key, defValue);
    }

    /**
     * 返回double值
     */
    public Double getDouble(String key) {
        return kv.decodeDouble(key, 0);
    }

    public Double getDouble(String key, double defValue) {
        return kv.decodeDouble(key, defValue);
    }

    /**
     * 返回float值
     */
    public Float getFloat(String key) {
        return kv.decodeFloat(key, 0);
    }

    public Float getFloat(String key, float defValue) {
        return kv.decodeFloat(key, defValue);
    }

    /**
     * 返回int
     */
    public Integer getInt(String key) {
        return kv.decodeInt(key, 0);
    }

    public Integer getInt(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }

    /**
     * 返回long
     */
    public Long getLong(String key) {
        return kv.decodeLong(key, 0);
    }

    public Long getLong(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }

    /**
     * 返回String
     */
    public String getString(String key) {
        return kv.decodeString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    /**
     * 缓存数据
     */
    public void putString(String key, String value) {
        kv.encode(key, value);
    }

    public boolean putBoolean(String key, boolean b) {
        return kv.encode(key, b);
    }

    public boolean putFloat(String key, float value) {
        return kv.encode(key, value);
    }

    public boolean putInt(String key, int value) {
        return kv.encode(key, value);
    }

    public boolean putLong(String key, long value) {
        return kv.encode(key, value);
    }

    /**
     * 删除指定 key 的数据
     */
    public void remove(String key) {
        kv.removeValueForKey(key);
    }
}
