package app.ad.core.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the ad module's AdCache: preloaded ads by slot id.
 */
public class AdCache {
    private static final AdCache INSTANCE = new AdCache();
    private final Map<String, Object> ads = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public Object get(String id) {
        return ads.get(id);
    }

    public void put(String id, Object ad) {
        ads.put(id, ad);
    }
}
