package com.androidx.provider.callback;

/**
 * Stands in for the ad/wall SDK's ad callback (ResourceCallback), an abstract class:
 * callers write {@code object : ResourceCallback() { ... }}.
 */
public abstract class ResourceCallback {
    public abstract void onShow();

    public abstract void onClose();
}
