/*
 * Stores download speed samples and converts them to speeds in KiB per second, computed as
 * bytes×1000 / (1024×ms). A downloader appends one byte count and one duration per sample to two
 * parallel lists and sets the live speed. getAvgSpeedStep1 derives a baseline from the later two
 * thirds of the samples, and getAvgSpeed and getMaxSpeed keep only samples just above that
 * baseline. clear must run before any sample is added, because clear creates the lists.
 */
package com.dalvetix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkSpeedInfo {
    /**
     * Volatile because one thread writes it while another thread polls it.
     */
    public volatile long speed = 0;
    public volatile long avgSpeed = 0;
    public long hadFinishedBytes = 0;
    public long startTime;
    public long endTime;
    public List<Long> tmpDurList;
    /**
     * The same index in both lists is one sample, so the two lists grow together.
     */
    public List<Long> tmpBytesList;

    public long getSpeed() {
        return speed;
    }

    public long getAvgSpeed() {
        long value = getAvgSpeedStep1();
        if (value == -1) {
            return -1;
        }
        List<Long> speedList = new ArrayList<>();
        for (int i = 0; i < tmpDurList.size(); i++) {
            long dur = tmpDurList.get(i);
            long bytes = tmpBytesList.get(i);
            if (dur > 0) {
                long speed = bytes * 1000 / (1024 * dur);
                // Keeps speeds strictly between the baseline and 1.4 times it; with a baseline of
                // 1000, only 1001 to 1399 survive.
                if (speed > value && speed < value * 1.4) {
                    speedList.add(speed);
                }
            }
        }

        Collections.sort(speedList);
        int len = speedList.size();
        if (len > 10) {
            // With more than ten kept samples, returns the tenth largest; for example, 12 sorted
            // samples give index 2.
            return speedList.get(len - 10);
        }
        if (len > 1) {
            speedList.get(0);
        }
        return value;
    }

    public long getMaxSpeed() {
        long value = getAvgSpeedStep1();
        if (value == -1) {
            return -1;
        }
        List<Long> speedList = new ArrayList<>();
        for (int i = 0; i < tmpDurList.size(); i++) {
            long dur = tmpDurList.get(i);
            long bytes = tmpBytesList.get(i);
            if (dur > 0) {
                long speed = bytes * 1000 / (1024 * dur);
                if (speed > value && speed < value * 1.4) {
                    speedList.add(speed);
                }
            }
        }

        Collections.sort(speedList);
        int len = speedList.size();
        // With no kept samples, falls back to the baseline.
        if (len <= 0)
            return value;
        return speedList.get(len - 1);
    }

    public long getAvgSpeedStep1() {
        long totalBytes = 0;
        long totalDur = 0;
        // Skips the first third of the samples, rounded down: 9 samples start at index 3, and 2
        // samples start at index 0.
        int start = tmpBytesList.size() / 3;
        for (int i = start; i < tmpBytesList.size(); i++) {
            totalBytes += tmpBytesList.get(i);
        }
        for (int i = start; i < tmpDurList.size(); i++) {
            totalDur += tmpDurList.get(i);
        }
        // Covers empty lists and all-zero durations; -1 tells callers that no speed is known.
        if (totalDur == 0)
            return -1;
        return totalBytes * 1000 / (1024 * totalDur);
    }


    public void clear() {
        speed = 0;
        avgSpeed = 0;
        hadFinishedBytes = 0;
        tmpDurList = new ArrayList<>();
        tmpBytesList = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "NetworkSpeedInfo{" +
                "speed=" + speed +
                ", avgSpeed=" + avgSpeed +
                ", hadFinishedBytes=" + hadFinishedBytes +
                ", tmpDurList=" + tmpDurList +
                ", tmpBytesList=" + tmpBytesList +
                '}';
    }
}
