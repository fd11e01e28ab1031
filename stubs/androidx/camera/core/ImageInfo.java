package androidx.camera.core;

/**
 * Stands in for CameraX's ImageInfo.
 */
public interface ImageInfo {
    int getRotationDegrees();
}
