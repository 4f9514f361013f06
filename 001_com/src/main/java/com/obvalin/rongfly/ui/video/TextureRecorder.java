package com.obvalin.rongfly.ui.video;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.util.List;

/**
 * The short video recorder behind SmartVideoRecorderTextureView: opens the camera on the view's
 * texture once it is there, shows the preview, records up to MAX_SECONDS into the given file and
 * tells the listener of the preview, the progress (every 100 ms) and the result.
 */
public class TextureRecorder implements TextureView.SurfaceTextureListener {

    private static final String TAG = "RF_Session_TextureRecorder";
    /** The longest video, in seconds (the time indicator's end). */
    static final int MAX_SECONDS = 6;

    public interface VideoRecorderListener {
        void onPreviewStarted(int captureWidth, int captureHeigth);

        void onRecordStarted();

        void onRecordCompleted(String filePath, int duration);

        void onRecorderReleased();

        void onRecordFailed(int duration);

        void onRecordFinished();

        void onCameraOpenFailed();

        void onRecordProgress(int progressMax, int elapsTime);

        void onRecordError(Exception exception);
    }

    private final SmartVideoRecorderTextureView view;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoRecorderListener listener;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Camera.Size previewSize;
    private String filePath;
    private long startTime;
    private boolean recording;

    public TextureRecorder(SmartVideoRecorderTextureView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        view.setSurfaceTextureListener(this);
        if (view.isAvailable()) {
            openCamera(view.getOrientation(), view.getCameraPosition());
        }
    }

    public void setRecorderListener(VideoRecorderListener listener) {
        this.listener = listener;
    }

    public void openCamera(int displayOrientation, int cameraId) {
        if (camera != null || !view.isAvailable()) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters params = camera.getParameters();
            previewSize = params.getPreviewSize();
            camera.setPreviewTexture(view.getSurfaceTexture());
            camera.startPreview();
        } catch (Exception e) {
            LogObvalin.e(TAG, "open camera " + cameraId + ": " + e);
            release();
            if (listener != null) {
                listener.onCameraOpenFailed();
            }
            return;
        }
        if (listener != null) {
            int width = previewSize != null ? previewSize.width : 0;
            int height = previewSize != null ? previewSize.height : 0;
            listener.onPreviewStarted(width, height);
        }
    }

    public void changeCamera(int orientation, int cameraId) {
        release();
        openCamera(orientation, cameraId);
    }

    public boolean isFlashSupported() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void setFlashOn(boolean on) {
        if (isFlashSupported()) {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera == null) {
            callback.onAutoFocus(false, null);
            return;
        }
        try {
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            callback.onAutoFocus(false, camera);
        }
    }

    /** Records into filePath; the sensor orientation is written as the video's rotation. */
    public void startRecord(String filePath, int orientation) {
        if (camera == null || recording) {
            return;
        }
        this.filePath = filePath;
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mediaRecorder.setOrientationHint(orientation);
            mediaRecorder.setMaxDuration(MAX_SECONDS * 1000);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            LogObvalin.e(TAG, "start record: " + e);
            releaseRecorder();
            if (listener != null) {
                listener.onRecordError(e);
                listener.onRecordFailed(0);
            }
            return;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onRecordStarted();
        }
        handler.post(progress);
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            int elapsed = (int) (System.currentTimeMillis() - startTime);
            if (listener != null) {
                listener.onRecordProgress(MAX_SECONDS, elapsed);
            }
            if (elapsed >= MAX_SECONDS * 1000) {
                stopRecord();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(progress);
        int duration = (int) (System.currentTimeMillis() - startTime);
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        if (listener == null) {
            return;
        }
        if (stopped) {
            listener.onRecordCompleted(filePath, duration);
            if (new File(filePath).length() > 0 && duration >= 1000) {
                listener.onRecordFinished();
            }
        } else {
            new File(filePath).delete();
            listener.onRecordFailed(duration);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void release() {
        if (recording) {
            stopRecord();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            if (listener != null) {
                listener.onRecorderReleased();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(view.getOrientation(), view.getCameraPosition());
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
