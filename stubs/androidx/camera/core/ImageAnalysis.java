package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

/**
 * Stands in for CameraX's ImageAnalysis: takes an analyzer, which gets no frames (no camera here).
 */
public class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /**
     * Drops the analyzer; CameraX feeds it each frame once bound.
     */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
    }

    public static class Builder {
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
