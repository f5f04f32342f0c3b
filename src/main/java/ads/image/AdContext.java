package ads.image;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of one ad ("adType", "ad_placement_id", "adMj", "ad_time_out_key", ...).
 */
public class AdContext {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * The value under key, or def when the key is absent or holds null.
     */
    public Object get(Object def, String key) {
        Object value = values.get(key);
        return value != null ? value : def;
    }

    /** Same as get (the name some callers use). */
    public Object opt(Object def, String key) {
        return get(def, key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
