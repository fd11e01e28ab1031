package com.androidx.basis;

import android.app.Activity;
import android.content.Context;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.linser.NetListener;
import com.androidx.basis.fore.linser.OaidListener;

/**
 * Stands in for the ad/wall SDK's BasisTask: every switch answers off, so the app's no-ad
 * branches run; the calls that take a listener call it back at once; decryption decodes nothing.
 */
public class BasisTask {
    public static final String BASIS_ZERO = "0";
    public static final String BASIS_ONE = "1";
    public static final String BASIS_TWO = "2";
    public static final String BASIS_THREE = "3";
    public static final String BASIS_FOUR = "4";

    public static boolean exeTaskEventResultBoolen(Context context, int task) {
        return false;
    }

    public static boolean isInOpen(Context context) {
        return false;
    }

    public static boolean wallOpen(Activity activity, boolean open) {
        return false;
    }

    public static boolean isTotalWOnoff() {
        return false;
    }

    public static boolean isInsideLOnoff() {
        return false;
    }

    public static int getLuckGGSSource() {
        return 0;
    }

    public static BasisEntry getBasisEntryByPID(String pid) {
        return null;
    }

    public static String decryption(String value) {
        return value;
    }

    public static void getOaid(OaidListener listener) {
        listener.onResult(null);
    }

    public static void getConfAll(NetListener listener) {
        listener.onFinish();
    }

    public static void setAgree(boolean agree) {
    }

    public static void uploadClickPriAgree() {
    }

    public static void uploadLaunchAndBj() {
    }
}
