package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stands in for the MMKV key-value store (com.tencent:mmkv), whose native library cannot load off
 * a device. Same calls as the library; each store is a properties file under the app's files
 * folder (files/mmkv/&lt;id&gt;), written through on every change, so values outlive the process.
 */
public class MMKV {
    private static File rootDir;
    private static final Map<String, MMKV> opened = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** Sets the root folder (files/mmkv) and returns it; stores are read from their files again. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        opened.clear();
        return rootDir.getAbsolutePath();
    }

    /** Like the library, using a store before initialize throws. */
    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = opened.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, mmapID));
            opened.put(mmapID, kv);
        }
        return kv;
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            return removeValueForKey(key);
        }
        values.setProperty(key, "s" + value);
        return save();
    }

    public synchronized boolean encode(String key, int value) {
        values.setProperty(key, "i" + value);
        return save();
    }

    public synchronized boolean encode(String key, long value) {
        values.setProperty(key, "l" + value);
        return save();
    }

    public String decodeString(String key, String defaultValue) {
        String v = raw(key, 's');
        return v == null ? defaultValue : v;
    }

    public int decodeInt(String key, int defaultValue) {
        String v = raw(key, 'i');
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = raw(key, 'l');
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public synchronized boolean removeValueForKey(String key) {
        values.remove(key);
        return save();
    }

    /** Copies every String, int, long and boolean entry of the prefs; returns how many. */
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        int count = 0;
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            Object v = e.getValue();
            char type = v instanceof String ? 's' : v instanceof Integer ? 'i'
                    : v instanceof Long ? 'l' : v instanceof Boolean ? 'b' : 0;
            if (type != 0) {
                values.setProperty(e.getKey(), type + String.valueOf(v));
                count++;
            }
        }
        save();
        return count;
    }

    private synchronized String raw(String key, char type) {
        String v = values.getProperty(key);
        return v == null || v.isEmpty() || v.charAt(0) != type ? null : v.substring(1);
    }

    private boolean save() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
