package com.windmill.sdk;

/**
 * Stands in for the WindMill ad SDK's ad source status listener type.
 */
public interface WMAdSourceStatusListener {
}
