package com.androidx.basis.fore.linser;

/**
 * Stands in for the ad/wall SDK's config listener (NetListener), an abstract class.
 */
public abstract class NetListener {
    public abstract void onFinish();
}
