package androidx.camera.core;

/**
 * Stands in for CameraX's CameraSelector: the front and back lenses.
 */
public class CameraSelector {
    /**
     * Both are empty objects, unlike CameraX's, which filter by lens facing.
     */
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
