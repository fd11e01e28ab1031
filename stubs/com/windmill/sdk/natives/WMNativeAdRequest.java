/*
 * Keeps only the placement id; the user id, ad count and options are dropped.
 */
package com.windmill.sdk.natives;

import java.util.Map;

/**
 * Stands in for the WindMill ad SDK's WMNativeAdRequest: the placement asked for.
 */
public class WMNativeAdRequest {
    final String placementId;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
