/*
 * A single eagerly built instance that holds public mutable figures, read and written by any
 * screen. None of them outlive the process except the push switch.
 */
package com.data.store;

import com.toolkit.utils.CacheStore;

/**
 * Figures handed from one screen to the next while the app runs. The push switch is kept in the
 * agreement store's file, where AgreementStore.savePushSetting writes it.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    /**
     * The public sizes stay 0 until a screen sets them.
     */
    public int device_size;
    public int speedup_size;
    public int rubbish_size;
    public int wxSize;
    private float testNet;
    private String wifiName;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public float getTestNet() {
        return testNet;
    }

    public void setTestNet(float testNet) {
        this.testNet = testNet;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public boolean getPush() {
        // This reads through CacheStore on every call, so any saved change shows at once. It
        // reports on before anything has been saved.
        return CacheStore.getInstance("app_config").getBoolean("push_setting", true);
    }

    public void setPush(boolean push) {
        CacheStore.getInstance("app_config").put("push_setting", push);
    }
}
