package androidx.camera.core;

/**
 * Stands in for CameraX's UseCase, the base of Preview, ImageCapture and ImageAnalysis.
 */
public abstract class UseCase {
}
