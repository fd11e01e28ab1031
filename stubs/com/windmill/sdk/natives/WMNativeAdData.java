/*
 * Only the express check and destroy are declared.
 */
package com.windmill.sdk.natives;

/**
 * Stands in for the WindMill ad SDK's WMNativeAdData (one loaded ad).
 */
public interface WMNativeAdData {
    boolean isExpressAd();

    void destroy();
}
