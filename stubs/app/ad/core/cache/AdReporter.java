package app.ad.core.cache;

/**
 * Stands in for the ad module's AdReporter: reports are dropped.
 */
public class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow() {
    }

    public void reportLoad() {
    }
}
