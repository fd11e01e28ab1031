package androidx.camera.core;

/**
 * Stands in for CameraX's ImageCaptureException.
 */
public class ImageCaptureException extends Exception {
    /**
     * Only a message here; CameraX's exception also carries an error code and cause.
     */
    public ImageCaptureException(String message) {
        super(message);
    }
}
