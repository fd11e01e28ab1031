package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

/**
 * Stands in for CameraX's ProcessCameraProvider: the provider is ready at once, and binding use
 * cases succeeds (no camera here, so no frames come). getInstance's future stands in for Guava's
 * ListenableFuture (addListener and get only).
 */
public class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture();
    }

    /**
     * Does nothing and returns no Camera, unlike CameraX, which opens the camera.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
    }

    public void unbindAll() {
    }

    /** A future that already holds the provider. */
    public static class ProviderFuture {
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return INSTANCE;
        }
    }
}
