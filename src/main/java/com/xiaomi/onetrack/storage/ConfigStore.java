/*
 * Caches named configuration entries and answers typed lookups against them. Reads go through
 * findItem or getEntry. These call loadEntry, which runs a LoadTask on TaskExecutor, whenever an
 * entry is missing from the cache or flagged dirty. A successful load caches the entry and clears
 * its flag. Writes go through saveAsync, which posts a SaveTask that calls back into saveEntries
 * to upsert rows in one SQLite transaction and set each key's dirty flag, so the next read loads
 * that entry again. The cache and flag maps are concurrent maps shared by caller threads and
 * executor tasks.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.runtime.strings.StringCipher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import format.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

import com.xiaomi.onetrack.core.ConfigKind;
import com.xiaomi.onetrack.executor.TaskExecutor;

public class ConfigStore {
    private static final int DEFAULT_LIMIT = 100;
    private static final String TAG = StringCipher.decode(new byte[]{}, "");
    /**
     * Entries by entry name; in the code shown only loadEntry puts into it, and only non-null
     * results, and nothing removes from it.
     */
    private ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();
    private DbHelper dbHelper;
    /**
     * True after saveEntries writes a key and false after loadEntry caches it; a key with no flag
     * counts as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    /**
     * Holder idiom: INSTANCE is built once, thread-safely, on first use of getInstance, so
     * ConfigKind.getContext() must already return a usable context at that moment.
     */
    public static class InstanceHolder {
        /**
         * The one-argument constructor does nothing with its argument beyond delegating to the
         * private constructor.
         */
        private static final ConfigStore INSTANCE = new ConfigStore(null);

        private InstanceHolder() {
        }

        public static ConfigStore getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigStore getInstance() {
        return InstanceHolder.getInstance();
    }

    private ConfigStore() {
        Context context = ConfigKind.getContext();
        this.dbHelper = new DbHelper(context);
    }

    public ConfigStore(SaveTask task) {
        this();
    }

    public static DbHelper getDbHelper(ConfigStore store) {
        return store.dbHelper;
    }

    /**
     * Gives SaveTask access to the private saveEntries; the save runs on whatever thread calls
     * this.
     */
    public static void saveEntriesFor(ConfigStore store, ArrayList list) {
        store.saveEntries(list);
    }

    // Finds the object in the entry's item array whose key field equals key.
    private JSONObject findItem(String entryName, String key) {
        if (TextUtils.isEmpty(entryName) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // Example: a cached entry whose flag is true after a save is loaded again, while a
            // cached entry with no flag is used as is.
            if (this.cache.get(entryName) == null || (this.dirtyFlags.containsKey(entryName) && this.dirtyFlags.get(entryName).booleanValue())) {
                loadEntry(entryName);
            }
            CacheEntry entry = this.cache.get(entryName);
            // Null when the load returned nothing, timed out or threw, because loadEntry then
            // leaves the cache untouched.
            if (entry == null || entry.json == null) {
                return null;
            }
            JSONArray arr = entry.json.optJSONArray(StringCipher.decode(new byte[]{}, ""));
            if (arr != null) {
                // Linear scan in array order, so if two items share the same key the first one
                // wins.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject configObj = arr.getJSONObject(i);
                    if (TextUtils.equals(key, configObj.optString(StringCipher.decode(new byte[]{}, "")))) {
                        if (!Logger.debug) {
                            return configObj;
                        }
                        Logger.d(TAG, StringCipher.decode(new byte[]{}, "") + configObj.toString());
                        return configObj;
                    }
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
            return null;
        }
    }

    /**
     * The type argument names the field read from the matched item; a missing or unconvertible
     * field makes getBoolean throw, and the catch returns defaultValue.
     */
    public boolean getBoolean(String entryName, String key, String type, boolean defaultValue) {
        try {
            JSONObject item = findItem(entryName, key);
            if (item == null) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, ""));
                return defaultValue;
            }
            return item.getBoolean(type);
        } catch (Exception e) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
            return defaultValue;
        }
    }

    /**
     * Same lookup as getBoolean; Android's getInt also coerces numeric strings and truncates
     * doubles, e.g. "3" or 3.9 both give 3.
     */
    public int getInt(String entryName, String key, String type, int defaultValue) {
        try {
            JSONObject item = findItem(entryName, key);
            if (item == null) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, ""));
                return defaultValue;
            }
            return item.getInt(type);
        } catch (Exception e) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
            return defaultValue;
        }
    }

    public long getLong(String entryName, String key, String type, long defaultValue) {
        try {
            JSONObject item = findItem(entryName, key);
            if (item == null) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, ""));
                return defaultValue;
            }
            return item.getLong(type);
        } catch (Exception e) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
            return defaultValue;
        }
    }

    public double getDouble(String entryName, String key, String type, double defaultValue) {
        try {
            JSONObject item = findItem(entryName, key);
            if (item == null) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, ""));
                return defaultValue;
            }
            return item.getDouble(type);
        } catch (Exception e) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
            return defaultValue;
        }
    }

    /**
     * Non-string values are coerced to text, e.g. a number 5 gives "5".
     */
    public String getString(String entryName, String key, String type, String defaultValue) {
        try {
            JSONObject item = findItem(entryName, key);
            if (item == null) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, ""));
                return defaultValue;
            }
            return item.getString(type);
        } catch (Exception e) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
            return defaultValue;
        }
    }

    public boolean getFlag(String entryName, String flagName) {
        try {
            CacheEntry entry = getEntry(entryName);
            // The has check makes a missing field return false without calling optBoolean, which
            // would also yield false.
            if (entry == null || entry.json == null || !entry.json.has(flagName)) {
                return false;
            }
            return entry.json.optBoolean(flagName);
        } catch (Exception e) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
            return false;
        }
    }

    public static int parsePercentValue(JSONObject json) {
        return parsePercent(json);
    }

    // Values outside 0..100 fall back to 100.
    private static int parsePercent(JSONObject json) {
        // optInt returns 100 when the field is missing or not numeric; then the range check maps
        // 150 or -5 to 100 and keeps 40.
        int r = 100;
        try {
            r = json.optInt(StringCipher.decode(new byte[]{}, ""), 100);
        } catch (Exception ex) {
            Logger.d(TAG, StringCipher.decode(new byte[]{}, "") + ex.getMessage());
        }
        if (r < 0 || r > 100) {
            return 100;
        }
        return r;
    }

    // Loads the entry on the worker executor, waiting at most five seconds.
    public void loadEntry(String entryName) {
        LoadTask task = new LoadTask(this, entryName);
        FutureTask<CacheEntry> futureTask = new FutureTask<>(task);
        TaskExecutor.execute(futureTask);
        try {
            // Blocks the caller up to five seconds; on timeout the future is not cancelled, and
            // this method stores nothing.
            CacheEntry entry = futureTask.get(5L, TimeUnit.SECONDS);
            // A null result leaves the dirty flag as it was, so the next read tries again.
            if (entry != null) {
                this.cache.put(entryName, entry);
                this.dirtyFlags.put(entryName, false);
            }
        } catch (Exception e) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), e));
        }
    }

    /**
     * Applies the same reload rule as findItem, then returns whatever is cached, which can be the
     * older entry if the reload failed.
     */
    public CacheEntry getEntry(String entryName) {
        Logger.d(TAG, Messages.appendText(new byte[]{}, "", new StringBuilder(), entryName));
        if (TextUtils.isEmpty(entryName)) {
            return null;
        }
        try {
            if (this.cache.get(entryName) == null || (this.dirtyFlags.containsKey(entryName) && this.dirtyFlags.get(entryName).booleanValue())) {
                loadEntry(entryName);
            }
        } catch (Exception ex) {
            Logger.e(TAG, StringCipher.decode(new byte[]{}, "") + ex.getMessage());
        }
        return this.cache.get(entryName);
    }

    /**
     * Waits without a timeout until the RefreshTask finishes; failures are only printed.
     */
    public void refresh(String entryName) {
        RefreshTask task = new RefreshTask(this, entryName);
        FutureTask<Void> futureTask = new FutureTask<>(task, null);
        TaskExecutor.execute(futureTask);
        try {
            futureTask.get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getValue(String entryName) {
        CacheEntry e = getEntry(entryName);
        // Returns "" only when there is no entry; an entry whose stringValue is null returns null.
        return e != null ? e.stringValue : "";
    }

    public int getIntValue(String entryName) {
        CacheEntry e = getEntry(entryName);
        if (e != null && e.json != null) {
            return e.json.optInt(StringCipher.decode(new byte[]{}, ""));
        }
        return 0;
    }

    public String getExtraString(String entryName) {
        CacheEntry e = getEntry(entryName);
        if (e != null && e.json != null) {
            return e.json.optString(StringCipher.decode(new byte[]{}, ""));
        }
        return "";
    }

    // Per-key value if present, else the entry's own value; 100 when nothing is cached.
    public long getLongEntry(String entryName, String key) {
        if (TextUtils.isEmpty(entryName)) {
            return 100L;
        }
        try {
            if (this.cache.get(entryName) == null) {
                loadEntry(entryName);
            }
            if (this.cache.get(entryName) == null) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, ""));
                return 100L;
            }
            int r = getInt(entryName, key, StringCipher.decode(new byte[]{}, ""), -1);
            // Example: an item field of 30 returns 30; no matching item gives -1 and falls back to
            // the entry's longValue, and a stored -1 is treated the same way.
            if (r != -1) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, "") + r);
                return r;
            }
            CacheEntry e = this.cache.get(entryName);
            if (e != null) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, "") + e.longValue);
                return e.longValue;
            }
            Logger.d(TAG, StringCipher.decode(new byte[]{}, "") + r);
            return r;
        } catch (Exception ex) {
            Logger.e(TAG, Messages.appendError(new byte[]{}, "", new StringBuilder(), ex));
            Logger.d(TAG, StringCipher.decode(new byte[]{}, ""));
            return 100L;
        }
    }

    /**
     * Returns at once; the list is passed by reference, so later changes to it may be seen by the
     * save.
     */
    public void saveAsync(ArrayList<CacheEntry> list) {
        TaskExecutor.execute(new SaveTask(this, list));
    }

    // Inserts or updates each entry in one transaction and marks it for reloading.
    private void saveEntries(ArrayList<CacheEntry> list) {
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            // One transaction per batch: a failure on any entry makes the finally block end it
            // without success, rolling back every row in the list.
            db.beginTransaction();
            // Has one placeholder, bound to the entry key in both the count query and the update.
            String whereClause = StringCipher.decode(new byte[]{}, "");
            Iterator<CacheEntry> it = list.iterator();
            while (it.hasNext()) {
                CacheEntry entry = it.next();
                ContentValues cv = new ContentValues();
                cv.put(StringCipher.decode(new byte[]{}, ""), entry.key);
                cv.put(StringCipher.decode(new byte[]{}, ""), Long.valueOf(entry.timestamp));
                // Null fields are left out of the values, so an update keeps the column's current
                // content instead of clearing it.
                if (entry.json != null) {
                    cv.put(StringCipher.decode(new byte[]{}, ""), entry.json.toString());
                }
                if (entry.stringValue != null) {
                    cv.put(StringCipher.decode(new byte[]{}, ""), entry.stringValue);
                }
                // Counts rows for the key first to choose between insert and update.
                long count = DatabaseUtils.queryNumEntries(db, StringCipher.decode(new byte[]{}, ""), whereClause, new String[]{entry.key});
                if (count <= 0) {
                    long id = db.insert(StringCipher.decode(new byte[]{}, ""), null, cv);
                    Logger.d(TAG, StringCipher.decode(new byte[]{}, "") + id);
                } else {
                    int r = db.update(StringCipher.decode(new byte[]{}, ""), cv, whereClause, new String[]{entry.key});
                    Logger.d(TAG, StringCipher.decode(new byte[]{}, "") + r);
                }
                // Set before the commit, so a rolled-back batch still marks keys dirty, which only
                // causes an extra reload.
                this.dirtyFlags.put(entry.key, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.e(TAG, StringCipher.decode(new byte[]{}, ""), ex);
        } finally {
            // Db stays null when getWritableDatabase threw, in which case there is no transaction
            // to end.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ex2) {
                    Logger.e(TAG, StringCipher.decode(new byte[]{}, "") + ex2);
                }
            }
        }
    }
}
