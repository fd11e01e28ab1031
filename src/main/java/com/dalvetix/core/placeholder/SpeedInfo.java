/*
 * Plain public fields, all 0 until a test fills them.
 */
package com.dalvetix.core.placeholder;

/**
 * The figures of one speed test: delay in ms, top and average speed in KiB/s.
 */
public class SpeedInfo {
    public int netDelay;
    public int maxSpeed;
    public int averageSpeed;
}
