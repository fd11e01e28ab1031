package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Stands in for BGAQRCode's QRCodeView. There is no camera here: the "camera" sees the image file
 * named by the system property "qrcode.stub.image". startCamera reports a camera error when there
 * is no such file; startSpotAndShowRect decodes the image and hands the text (null when nothing is
 * found) to the delegate, posted to the main thread.
 */
public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    private static File image() {
        String path = System.getProperty("qrcode.stub.image");
        return path == null ? null : new File(path);
    }

    public void startCamera() {
        File image = image();
        cameraOn = image != null && image.isFile();
        if (!cameraOn && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void startSpotAndShowRect() {
        if (!cameraOn) {
            return;
        }
        final String result = processData(image());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraOn && delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        });
    }

    public void stopCamera() {
        cameraOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** The text of the code in the image, or null. */
    protected abstract String processData(File image);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * Never called in this stub; the library reports changes in ambient brightness from camera
         * frames.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
