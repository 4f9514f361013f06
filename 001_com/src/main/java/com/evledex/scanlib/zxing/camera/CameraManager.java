package com.evledex.scanlib.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera in portrait: opens it on the preview surface with the preview size nearest the
 * screen's, switches the torch, and hands single preview frames to a decode handler.
 */
public class CameraManager {
    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("no camera");
        }
        try {
            Camera.Parameters parameters = opened.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                opened.setParameters(parameters);
            }
            Camera.Size preview = opened.getParameters().getPreviewSize();
            cameraResolution = new Point(preview.width, preview.height);
            opened.setDisplayOrientation(90);
            opened.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            opened.release();
            throw e;
        }
        camera = opened;
    }

    /** The landscape size whose area is nearest the screen's. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        long screen = (long) metrics.widthPixels * metrics.heightPixels;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs((long) size.width * size.height - screen) < Math.abs((long) best.width * best.height - screen)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, with the frame's width and height. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            }
        });
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }
}
