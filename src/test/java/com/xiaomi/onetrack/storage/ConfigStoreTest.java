package com.xiaomi.onetrack.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.xiaomi.onetrack.core.ConfigKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    // The table, column and JSON key names are hidden strings, empty here: the save fails in
    // saveEntries' own catch, every load fails in loadEntry's, and the reads give their defaults.
    @Test
    public void saveThenRead_failsAtTheHiddenSqlNames_andReadsDefaults() throws Exception {
        ConfigKind.setContext(RuntimeEnvironment.getApplication());
        ConfigStore store = new ConfigStore(null);
        CacheEntry entry = new CacheEntry();
        entry.key = "sampling";
        entry.timestamp = 1L;
        entry.json = new JSONObject("{\"percent\":5}");
        entry.stringValue = "on";
        store.saveAsync(new ArrayList<>(Arrays.asList(entry)));

        // The reads queue behind the save on the one worker thread.
        assertEquals("", store.getValue("sampling"));
        assertEquals(100L, store.getLongEntry("sampling", "k"));
        assertTrue(store.getBoolean("sampling", "k", "f", true));

        ShadowLog.LogItem saveError = null;
        int loadErrors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && item.throwable instanceof SQLiteException) {
                saveError = item;
            } else if (item.type == Log.ERROR && item.msg.startsWith(ExecutionException.class.getName())) {
                loadErrors++;
            }
        }
        // "select count(*) from " (no table name) fails in DatabaseUtils.queryNumEntries.
        assertTrue(Log.getStackTraceString(saveError.throwable).contains("queryNumEntries"));
        assertEquals(3, loadErrors);
    }
}
