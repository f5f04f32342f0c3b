/*
 * Runnable posted by ConfigStore.saveAsync; it logs its entries in debug mode, then writes them
 * through ConfigStore.saveEntriesFor on whatever thread runs it.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.runtime.strings.StringCipher;

import java.util.ArrayList;

public class SaveTask implements Runnable {
    /**
     * Must hold CacheEntry items, since saveEntries iterates it as such.
     */
    public final ArrayList entries;
    public final ConfigStore owner;

    public SaveTask(ConfigStore owner, ArrayList entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public void run() {
        if (Logger.debug) {
            Logger.d(StringCipher.decode(new byte[]{}, ""), StringCipher.decode(new byte[]{}, "") + this.entries);
        }
        ConfigStore.saveEntriesFor(this.owner, this.entries);
    }
}
