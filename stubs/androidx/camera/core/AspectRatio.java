package androidx.camera.core;

/**
 * Stands in for CameraX's AspectRatio constants.
 */
public class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;
}
