/*
 * The fixed scan details of one network, plus a connected flag that can change.
 */
package com.zennora.core;

/**
 * One scanned network: SSID, signal in percent, a security text for display and the raw
 * capabilities of the scan result.
 */
public class WifiConnectInfo {
    private final String ssid;
    private final int signalStrength;
    private final String security;
    private final String capabilities;
    /**
     * The only mutable field, so a list entry can be marked connected or not without rebuilding
     * it.
     */
    private boolean connected;

    public WifiConnectInfo(String ssid, int signalStrength, String security, String capabilities, boolean connected) {
        this.ssid = ssid;
        this.signalStrength = signalStrength;
        this.security = security;
        this.capabilities = capabilities;
        this.connected = connected;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Returned as given; its range is not checked here.
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    public String getSecurity() {
        return security;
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
