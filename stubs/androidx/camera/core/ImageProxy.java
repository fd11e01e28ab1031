package androidx.camera.core;

/**
 * Stands in for CameraX's ImageProxy (a frame handed to an analyzer).
 */
public interface ImageProxy {
    ImageInfo getImageInfo();
}
