package com.androidx.wall;

/**
 * Stands in for the ad/wall SDK's EventBus message (PlateWallMsg): a code.
 */
public class PlateWallMsg {
    private final int code;

    public PlateWallMsg(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
