package com.androidx.basis.fore.ent;

/**
 * Stands in for the ad/wall SDK's ad slot entry (BasisEntry): only its id.
 */
public class BasisEntry {
    private String luckId;

    public String getLuckId() {
        return luckId;
    }
}
