package app.ad.core.render;

import com.windmill.sdk.WMAdSourceStatusListener;

/**
 * Stands in for the ad module's AdSourceStatusListener: hears nothing (no ad source runs here).
 */
public class AdSourceStatusListener implements WMAdSourceStatusListener {
}
