/*
 * onFeedAdLoad is never called, and the activity and status listener are ignored, whereas the SDK
 * loads ads from the network.
 */
package com.windmill.sdk.natives;

import android.app.Activity;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the WindMill ad SDK's WMNativeAd: no ad fills, so loadAd reports an error at once
 * and the ad list stays empty.
 */
public class WMNativeAd {
    private final WMNativeAdRequest request;

    public WMNativeAd(Activity activity, WMNativeAdRequest request) {
        this.request = request;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
    }

    public void loadAd(NativeAdLoadListener listener) {
        listener.onError(new WindMillError("No fill"), request.placementId);
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return new ArrayList<>();
    }

    public void destroy() {
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
