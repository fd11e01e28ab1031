package com.zennora.core;

/**
 * One scanned network: SSID, signal in percent, a security text for display and the raw
 * capabilities of the scan result.
 */
public class WifiConnectInfo {
    private final String ssid;
    private final int signalStrength;
    private final String wifiInfo;
    private final String capabilities;
    private boolean connected;

    public WifiConnectInfo(String ssid, int signalStrength, String wifiInfo, String capabilities, boolean connected) {
        this.ssid = ssid;
        this.signalStrength = signalStrength;
        this.wifiInfo = wifiInfo;
        this.capabilities = capabilities;
        this.connected = connected;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public String getWifiInfo() {
        return wifiInfo;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
