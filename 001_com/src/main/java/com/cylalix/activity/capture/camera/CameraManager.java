package com.cylalix.activity.capture.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's one camera: opened on the preview surface and previewing, it hands each frame that
 * is asked for to a handler (width in arg1, height in arg2, the frame in obj). The camera driver is
 * the scan library's.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final com.evledex.scanlib.zxing.camera.CameraManager driver;

	private CameraManager(Context context) {
		driver = new com.evledex.scanlib.zxing.camera.CameraManager(context);
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openCamera(SurfaceHolder holder) throws IOException {
		if (!driver.isOpen()) {
			driver.openDriver(holder);
		}
		driver.startPreview();
	}

	public void closeCamera() {
		driver.closeDriver();
	}

	public void requestPreviewFrame(Handler handler, int what) {
		driver.requestPreviewFrame(handler, what);
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		return new PlanarYUVLuminanceSource(data, width, height);
	}
}
