package com.androidx.basis.fore.linser;

/**
 * Stands in for the ad/wall SDK's OAID listener (OaidListener).
 */
public interface OaidListener {
    void onResult(String oaid);
}
