// Stand-in for the OneTrack SDK's entry refresher (com.xiaomi.onetrack.storage.RefreshTask), run by
// ConfigStore.refresh on the worker: re-reads the entry's row and writes it back through
// ConfigStore.saveEntriesFor, which marks the entry so that the next read reloads it.
package com.xiaomi.onetrack.storage;

import java.util.ArrayList;

public class RefreshTask implements Runnable {
    private final ConfigStore store;
    private final String entryName;

    public RefreshTask(ConfigStore store, String entryName) {
        this.store = store;
        this.entryName = entryName;
    }

    @Override
    public void run() {
        CacheEntry entry;
        try {
            entry = new LoadTask(this.store, this.entryName).call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (entry != null) {
            ArrayList<CacheEntry> list = new ArrayList<>();
            list.add(entry);
            ConfigStore.saveEntriesFor(this.store, list);
        }
    }
}
