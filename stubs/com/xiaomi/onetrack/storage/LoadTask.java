// Stand-in for the OneTrack SDK's entry loader (com.xiaomi.onetrack.storage.LoadTask), run by
// ConfigStore.loadEntry on the worker: reads the entry's row through the store's DbHelper and builds a
// CacheEntry (its own value from ConfigStore.parsePercentValue), or null when there is no row.
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class LoadTask implements Callable<CacheEntry> {
    private final ConfigStore store;
    private final String entryName;

    public LoadTask(ConfigStore store, String entryName) {
        this.store = store;
        this.entryName = entryName;
    }

    @Override
    public CacheEntry call() throws Exception {
        SQLiteDatabase db = ConfigStore.getDbHelper(this.store).getReadableDatabase();
        Cursor c = db.query(DbHelper.TABLE, null, DbHelper.COLUMN_KEY + "=?", new String[]{this.entryName}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            entry.key = this.entryName;
            entry.timestamp = c.getLong(c.getColumnIndexOrThrow(DbHelper.COLUMN_TIMESTAMP));
            String json = c.getString(c.getColumnIndexOrThrow(DbHelper.COLUMN_JSON));
            entry.json = json != null ? new JSONObject(json) : null;
            entry.stringValue = c.getString(c.getColumnIndexOrThrow(DbHelper.COLUMN_VALUE));
            entry.longValue = ConfigStore.parsePercentValue(entry.json);
            return entry;
        } finally {
            c.close();
        }
    }
}
