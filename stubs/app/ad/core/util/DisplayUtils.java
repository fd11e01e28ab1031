package app.ad.core.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stands in for the ad module's DisplayUtils: screen width and dp to px.
 */
public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
