package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/**
 * Stands in for CameraX's PreviewView: an empty view that hands out a surface provider (no camera
 * here, so nothing is drawn).
 */
public class PreviewView extends FrameLayout {
    /**
     * Never asked for a surface, so nothing is shown, unlike CameraX's preview.
     */
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
