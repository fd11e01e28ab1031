/*
 * A mutable pair of step type and figure. Both start at 0 until set, and the unit that data holds
 * depends on stepType.
 */
package com.dalvetix;

/**
 * One step of the speed test: stepType 2..7 and its figure (ping ms or KiB/s).
 */
public class SpeedStep {
    private int stepType;
    private int data;

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
