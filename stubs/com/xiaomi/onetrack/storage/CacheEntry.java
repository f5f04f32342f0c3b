// Stand-in for the OneTrack SDK's config entry (com.xiaomi.onetrack.storage.CacheEntry): one row of the
// config table and its parsed JSON, with the public fields ConfigStore reads and writes.
package com.xiaomi.onetrack.storage;

import org.json.JSONObject;

public class CacheEntry {
    public String key;
    public long timestamp;
    public JSONObject json;
    public String stringValue;
    public long longValue;
}
