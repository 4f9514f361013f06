/*
 * Stand-in for the BGAQRCode scanner view (cn.bingoogolapple.qrcode), which no registry the build
 * reaches serves: the members the app calls. The camera preview is not rebuilt: a scan asks for
 * the device's back camera, and without one it reports the camera error to its delegate; decoding
 * a picture is left to subclasses (the zxing one).
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    protected Delegate mDelegate;
    private boolean spotting;
    private boolean flashlight;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the camera and starts looking for a code. */
    public void startSpotAndShowRect() {
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            spotting = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        spotting = true;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public void openFlashlight() {
        flashlight = true;
    }

    public void stopCamera() {
        spotting = false;
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Hands a decoded code's text to the delegate, as a frame of the preview would. */
    protected void onScanQRCodeSuccess(String result) {
        if (spotting && mDelegate != null && result != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }
}
