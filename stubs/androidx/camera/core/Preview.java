package androidx.camera.core;

import android.util.Size;

/**
 * Stands in for CameraX's Preview: built and handed a surface provider; no frames come (no camera here).
 */
public class Preview extends UseCase {
    /** Where preview frames would be drawn. */
    public interface SurfaceProvider {
    }

    /**
     * Drops the provider; CameraX streams frames to it once bound.
     */
    public void setSurfaceProvider(SurfaceProvider provider) {
    }

    public static class Builder {
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
