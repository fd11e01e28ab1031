package app.ad.core.listener;

/**
 * Stands in for the ad module's AdCallback: what an ad reports to its caller.
 */
public interface AdCallback {
    void onRequest(String adType, String adId);

    void onError(String adType, String adId, String message);
}
