// Stand-in for the OneTrack SDK's database helper (com.xiaomi.onetrack.storage.DbHelper), opened by
// ConfigStore and LoadTask. The config table's name and column names are hidden strings of the SDK (as
// they are at ConfigStore.saveEntries); no plain names are put in their place, so they are empty here
// too, and the helper creates no table under them.
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    static final String TABLE = "";
    static final String COLUMN_KEY = "";
    static final String COLUMN_TIMESTAMP = "";
    static final String COLUMN_JSON = "";
    static final String COLUMN_VALUE = "";

    public DbHelper(Context context) {
        super(context, "onetrack_config.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
