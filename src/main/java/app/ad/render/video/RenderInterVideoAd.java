/*
 * Shows a self-rendered interstitial video ad from the WindMill native SDK inside a dialog. showAd
 * reports the show and sizes the ad from the screen width. It then either takes a WMNativeAd
 * cached in AdCache under the entry's luck id or calls loadAd, whose load callback returns through
 * the static wrappers into showNativeAd. The cache slot is cleared before use, so a cached ad is
 * consumed once. Errors go to the listener's onError and end in destroy, which frees each ad data
 * item and the native ad before the base cleanup.
 */
package app.ad.render.video;

import android.app.Dialog;
import android.util.Log;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.core.base.BaseAd;
import app.ad.core.cache.AdCache;
import app.ad.core.cache.AdReporter;
import app.ad.core.listener.AdCallback;
import app.ad.core.render.AdSourceStatusListener;
import app.ad.core.util.DisplayUtils;

/**
 * 自渲染-插屏-视频
 */
public class RenderInterVideoAd extends BaseAd {


    public String logTag = "SigRenderInterVideo";

    /**
     * Either taken from the cache or created by loadAd; loadAd reuses it while it is non-null, and
     * destroy nulls it so the next load builds a new one.
     */
    public WMNativeAd nativeAd;

    /**
     * Set only when showNativeAd finds a non-empty list, so destroy can release every item it
     * shows.
     */
    public List<WMNativeAdData> nativeAdDataList;

    /**
     * 插屏的宽去计算的 用于设置广告宽高
     */
    public int adWidth;
    /**
     * computeSize always sets this to 0, and loadAd passes it as the height option.
     */
    public int adHeight;



    @Override
    public void showAd() {
        try {
            if(listener != null){
                listener.onRequest(PlateStringUtils.getString(R.string.zshzcy_maienp_hilc), entry.getLuckId());
            }

            AdReporter.getInstance().reportShow();
            // Must run before loadAd, because loadAd copies adWidth and adHeight into the request
            // options.
            computeSize();
            // A preloaded ad from the cache is shown directly, otherwise a new one is loaded
            if (AdCache.getInstance().get(entry.getLuckId()) != null && (AdCache.getInstance().get(entry.getLuckId()) instanceof WMNativeAd)){
                nativeAd = (WMNativeAd) AdCache.getInstance().get(entry.getLuckId());
                Log.e(logTag, "预缓存 to show");
                // Clearing the slot means a second showAd for the same id cannot reuse this ad and
                // goes through loadAd.
                AdCache.getInstance().put(entry.getLuckId(), null);

                // A cached ad whose data list is empty falls back to loadAd, which keeps this
                // non-null nativeAd and loads it again.
                if (nativeAd != null && nativeAd.getNativeADDataList().size() > 0){
                    showNativeAd();
                }else {
                    loadAd();
                }
            }else {
                Log.e(logTag, "广告object为null -> 重新加载");
                loadAd();
            }

        } catch (Exception e) {
            if (listener != null) {
                listener.onError(PlateStringUtils.getString(R.string.zshzcy_maienp_hilc), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    public final void loadAd() {
        AdCache.getInstance().put(entry.getLuckId(), null);

        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", adWidth);
        options.put("ad_key_height", adHeight);

        if (nativeAd == null) {
            // Width and height reach the SDK only through the options map built above.
            nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(entry.getLuckId(), null, 3, options));
        }
        nativeAd.setAdSourceStatusListener(new AdSourceStatusListener());
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {

            @Override
            public void onError(WindMillError error, String advertId) {
                Log.d(logTag, "onError:" + error.getMessage());
                if (getCallback(RenderInterVideoAd.this) != null) {
                    getAdListener(RenderInterVideoAd.this).onError(PlateStringUtils.getString(R.string.zshzcy_maienp_hilc), getEntry(RenderInterVideoAd.this).getLuckId(), error.getMessage());
                }
                destroy();
            }

            @Override
            public void onFeedAdLoad(String advertId) {
                // Runs on success; showNativeAd then reads the list the SDK just filled.
                showNativeAdFrom(RenderInterVideoAd.this);
            }
        });

        AdReporter.getInstance().reportLoad();
    }

    public final void showNativeAd() {
        try {
            if (nativeAd != null){
                List<WMNativeAdData> adDataList = nativeAd.getNativeADDataList();
                if (!adDataList.isEmpty()){
                    this.nativeAdDataList = adDataList;
                    WMNativeAdData nativeAdData = adDataList.get(0);
                    // Only a first item that is not an express ad gets a dialog; an express result
                    // shows nothing and calls no listener.
                    if(!nativeAdData.isExpressAd()){
                        Dialog dialog = new NativeAdDialog(activity, nativeAd, listener,false);
                        // The dialog is built in either case, but it is shown only while the
                        // activity is still alive.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            dialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(PlateStringUtils.getString(R.string.zshzcy_maienp_hilc), entry.getLuckId(), e.getMessage());
            }
            destroy();
        }
    }

    //region ====================================Wrapper==================================================
    public static void showNativeAdFrom(RenderInterVideoAd ad) {
        ad.showNativeAd();
    }


    public static String getTag(RenderInterVideoAd ad) {
        return ad.logTag;
    }

    public static BasisEntry getEntry(RenderInterVideoAd ad) {
        return ad.entry;
    }

    public static AdCallback getAdListener(RenderInterVideoAd ad) {
        return ad.listener;
    }

    public static AdCallback getCallback(RenderInterVideoAd ad) {
        return ad.listener;
    }
    //endregion

    public final void computeSize() {
        // Orientation 0 uses the screen width minus a 20 dp margin, e.g. 1080 − 60 = 1020 if
        // dp2px(20) returns 60. Any other value uses 80%, e.g. 1080 × 0.8 = 864.
        if (orientation == 0) {
            adWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(20.0F);
        } else {

            adWidth = (int) (DisplayUtils.getScreenWidth(activity) * 0.8);
        }

        adHeight = 0;

    }


    @Override
    public void destroy() {
        // The data items are destroyed before the native ad that produced them.
        if (nativeAdDataList != null && nativeAdDataList.size() > 0){
            for (WMNativeAdData adData : nativeAdDataList) {
                adData.destroy();
            }
        }

        if (nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }

        super.destroy();
    }
}
