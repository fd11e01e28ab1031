/*
 * Helpers for the speed screen's figures.
 */
package com.dalvetix;

import java.util.Locale;

/**
 * Turns a KiB/s figure into MB/s and formats it with two decimals and a '.' separator.
 */
public class SpeedFormatter {

    public static class SpeedSize {
        public double value;
    }

    public static SpeedSize formatKbSize(long kbSize) {
        SpeedSize size = new SpeedSize();
        // 1024 KiB/s gives 1.0, and 1536 gives 1.5.
        size.value = kbSize / 1024.0;
        return size;
    }

    public static String formatDouble(double value) {
        // Locale.US keeps the dot in every locale, so 1.5 gives "1.50".
        return String.format(Locale.US, "%.2f", value);
    }
}
