package androidx.camera.core;

import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

/**
 * Stands in for CameraX's ImageCapture. There is no camera here: takePicture copies the image file
 * named by the system property "camera.stub.image" to the output file and reports it saved, or,
 * without such a file, reports an error. The callback runs on the given executor.
 */
public class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private int flashMode = FLASH_MODE_OFF;
    private int targetRotation;

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    public void takePicture(final OutputFileOptions options, Executor executor, final OnImageSavedCallback callback) {
        executor.execute(() -> {
            String source = System.getProperty("camera.stub.image");
            if (source == null || !new File(source).isFile()) {
                callback.onError(new ImageCaptureException("No camera"));
                return;
            }
            try {
                Files.copy(new File(source).toPath(), options.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(e.getMessage()));
                return;
            }
            callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static class Metadata {
        private boolean reversedHorizontal;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            /**
             * The metadata is dropped, so reversedHorizontal has no effect, unlike CameraX, which
             * mirrors the saved image.
             */
            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class Builder {
        private int flashMode = FLASH_MODE_OFF;

        public Builder setCaptureMode(int mode) {
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        /**
         * Rotation, resolution and capture mode are ignored here, and build copies only the flash
         * mode, so getTargetRotation starts at 0. CameraX applies all of these settings to the
         * capture.
         */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            return this;
        }

        public ImageCapture build() {
            ImageCapture capture = new ImageCapture();
            capture.flashMode = flashMode;
            return capture;
        }
    }
}
