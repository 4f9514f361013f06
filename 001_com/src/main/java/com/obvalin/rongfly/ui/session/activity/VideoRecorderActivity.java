/*
 * Records a short camera clip while the user presses the preview, then hands the file to
 * VideoPlayerActivity for review. onCreate picks the first back camera and registers a surface
 * callback; startPreview opens a camera, chooses a video size and sizes the preview to match.
 * Touch-down runs startRecording, which gives the unlocked camera to a MediaRecorder writing an
 * MPEG-4 file limited to 10 seconds and 20 MiB, then starts the countdown timer; touch-up stops
 * that timer. recordStatus moves NORMAL, PRE_RECORDING, RECORDING, PRE_STOPING, and camera
 * switching and new recordings are accepted only in NORMAL.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.session.RecordCountdownTimer;
import com.obvalin.rongfly.ui.session.view.TimeIndicatorView;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.cache.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VideoRecorderActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	protected final static String logTag = "RF_Session_" + VideoRecorderActivity.class.getSimpleName();
	private TextView pushAlertTextView;

	SurfaceView previewSurfaceView;
	MediaRecorder mediaRecorder;
	SurfaceHolder surfaceHolder;
	Camera camera;
	boolean previewing;
	File outputFile;
	TextView timeTextView;

	TimeIndicatorView timeIndicatorView;

	private boolean usingFrontCamera;

	/**
	 * Index passed to Camera.open and Camera.getCameraInfo; stays 0 when onCreate finds no back
	 * camera.
	 */
	int cameraId;
	/**
	 * Read by chooseVideoSize each time a camera opens and reused by setFlashLight, so flash
	 * changes need a started preview.
	 */
	private Camera.Parameters cameraParameters;
	private ImageView changeCameraImageView, flashLightImageView;

	/**
	 * The indicator spans 3 to 10 seconds; the recorder gets 10 * 1000 ms and 20 * 1024 * 1024 =
	 * 20971520 bytes as limits.
	 */
	public final int minDurationSeconds = 3;
	public final int maxDurationSeconds = 10;
	public final int maxFileSizeBytes = 20 * 1024 * 1024;

	// 视频分辨率
	private final int minVideoWidth = 240, minVideoHeight = 320;
	/**
	 * Kept when chooseVideoSize finds no size of at least 240x320 or throws.
	 */
	private int videoWidth = 480, videoHeight = 640;
	private File recordDir = null;

	enum RecordStatus {
		RECORDING, NORMAL, PRE_RECORDING, PRE_STOPING
	}

	/**
	 * Returns to NORMAL only through openPlayer, releaseRecorder or a failed recorder start.
	 */
	RecordStatus recordStatus = RecordStatus.NORMAL;

	boolean flashOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rf_activity_video_recorder_layout);

		// Cameras are scanned in index order and the first back-facing one wins; with none,
		// cameraId stays 0.
		Camera.CameraInfo cor = new Camera.CameraInfo();
		int number = Camera.getNumberOfCameras();
		for (int i = 0; i < number; i++) {
			Camera.getCameraInfo(i, cor);
			if (cor.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				usingFrontCamera = false;
				break;
			}
		}
		initViews();
		initSurface();
	}
	private void initSurface() {
		SurfaceHolder holder = previewSurfaceView.getHolder();
		holder.addCallback(new RecordSurfaceCallback(this));
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	private void initViews() {
		this.previewSurfaceView = (SurfaceView) findViewById(R.id.layout_video_record_surfaceview);
		// 拍摄未开始时显示的提示
		this.pushAlertTextView = (TextView) findViewById(R.id.iv_video_record_video_pushalert);
		pushAlertTextView.setFocusable(true);
		pushAlertTextView.setFocusableInTouchMode(true);
		// Pressing the alert text, the preview or the time label all start a recording through
		// onTouch.
		pushAlertTextView.setOnTouchListener(this);
		previewSurfaceView.setOnTouchListener(this);
		this.timeTextView = (TextView) findViewById(R.id.beside_video_record_video_time_length);
		timeTextView.setOnTouchListener(this);
		this.timeIndicatorView = (TimeIndicatorView) findViewById(R.id.video_time_indicator);
		timeIndicatorView.setTime(minDurationSeconds, maxDurationSeconds);
		resetTimeIndicator();
		this.changeCameraImageView = (ImageView) findViewById(R.id.iv_change_camera);
		changeCameraImageView.setOnClickListener(this);
		this.flashLightImageView = (ImageView) findViewById(R.id.iv_switch_flash_light);
		flashLightImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 取消拍摄时的提示
		if (v.getId() == R.id.iv_video_record_video_pushalert) {
			pushAlertTextView.setVisibility(View.GONE);
			return;
		} else if (v.getId() == R.id.iv_change_camera) {
			// Refused while a recording is being started, running or stopping.
			if (recordStatus != RecordStatus.NORMAL) {
				return;
			}
			// Takes the first camera, by index, facing the other way; if none exists cameraId is
			// unchanged and the same camera is reopened.
			Camera.CameraInfo info = new Camera.CameraInfo();
			int number = Camera.getNumberOfCameras();
			Camera.getCameraInfo(cameraId, info);
			int currentCameraFace = info.facing;
			for (int i = 0; i < number; i++) {
				Camera.getCameraInfo(i, info);
				if (currentCameraFace == Camera.CameraInfo.CAMERA_FACING_BACK) {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						cameraId = i;
						usingFrontCamera = true;
						break;
					}
				} else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					cameraId = i;
					usingFrontCamera = false;
					break;
				}
			}
			updatePreview();
			return;
		} else if (v.getId() == R.id.iv_switch_flash_light) {
			// flashOn flips even when setFlashLight finds no supported mode and changes nothing.
			if (flashOn) {
				setFlashLight(false);
				flashOn = false;
			} else {
				setFlashLight(true);
				flashOn = true;
			}
			return;
		}
	}

	/**
	 * Grabs an early frame of the new file as a thumbnail, saves it in the external cache dir
	 * under a millisecond-timestamp name, and passes it with the path as the extras
	 * VideoPlayerActivity reads.
	 */
	final void openPlayer() {
		recordStatus = RecordStatus.NORMAL;
		Intent intent = new Intent(this, VideoPlayerActivity.class);
		String path = outputFile.getAbsolutePath();
		Bitmap bitmap = getVideoFrame(path);
		String url = BitmapUtils.saveImageToFile(bitmap, ImageCache.getExternalCacheDir(this), System.currentTimeMillis() + "_video");
		intent.putExtra("thumbnail", url);
		intent.putExtra("path", path);
		startActivity(intent);
	}

	private void updatePreview() {
		startPreview(surfaceHolder, cameraId);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true keeps this view receiving the rest of the gesture, so the matching
		// ACTION_UP arrives here. Down is ignored unless status is NORMAL; up only stops the
		// timer.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			startRecording();
			break;
		}
		case MotionEvent.ACTION_UP: {
			recordTimer.stopTimer();
			break;
		}
		}
		return true;
	}

	@Override
	protected void onResume() {
		// Shows zero elapsed time and "10s" on each return to the screen.
		resetTimeIndicator();
		super.onResume();
	}

	private void resetTimeIndicator() {
		timeIndicatorView.setElapsedMiscSeconds(0);
		timeTextView.setVisibility(View.VISIBLE);
		timeTextView.setText(maxDurationSeconds + "s");
	}

	@Override
	protected void onPause() {
		stopRecording();
		super.onPause();
	}

	/**
	 * Requires NORMAL and an open camera, so extra touch-downs during a recording do nothing; an
	 * existing recorder is reset and reused.
	 */
	private void startRecording() {
		if (recordStatus == RecordStatus.NORMAL && camera != null) {
			timeTextView.setVisibility(View.VISIBLE);
			Log.d(logTag, "begin record....mStatus = " + recordStatus);
			recordStatus = RecordStatus.PRE_RECORDING;
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
			} else {
				mediaRecorder.reset();
			}
			// The camera must be unlocked before setCamera lets MediaRecorder take it over.
			camera.unlock();
			mediaRecorder.setCamera(camera);
			if (Build.VERSION.SDK_INT >= 9) {
				mediaRecorder.setOrientationHint(getCameraOrientation());
			}
			// MediaRecorder needs sources before the output format and encoders, bit rate (800 *
			// 1024 = 819200 bps) and size after it, all before prepare.
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncodingBitRate(800 * 1024);

			mediaRecorder.setMaxDuration(maxDurationSeconds * 1000);
			mediaRecorder.setMaxFileSize(maxFileSizeBytes);
			configureRecorder();
			recordDir = ImageCache.getExternalCacheDir(this);
			// Created when missing or when the path exists but is not a directory.
			if ((recordDir.exists() && !recordDir.isDirectory()) || !recordDir.exists()) {
				recordDir.mkdirs();
			}
			// A fresh millisecond-timestamp name per recording keeps earlier clips from being
			// overwritten.
			outputFile = new File(recordDir.getAbsoluteFile(), System.currentTimeMillis() + ".mp4");
			mediaRecorder.setOutputFile(outputFile.getAbsolutePath());

			// If prepare or start throws, the screen finishes with RESULT_OK and a
			// "video_result_fail" value for "video_result_key", and status goes back to NORMAL;
			// the timer starts only on success.
			try {
				mediaRecorder.prepare();
				mediaRecorder.start();
				recordStatus = RecordStatus.RECORDING;
			} catch (Exception e) {
				e.printStackTrace();
				stopRecording();
				Intent data = new Intent();
				setResult(RESULT_OK, data);
				data.putExtra("video_result_key", "video_result_fail");
				finish();
				recordStatus = RecordStatus.NORMAL;
				return;
			}
			recordTimer.startTimer();
		}
	}

	/**
	 * Before Lollipop, one listed manufacturer and model pair keeps the recorder's default size
	 * and frame rate while every other device gets the chosen size at 30 fps; from Lollipop on,
	 * only the size is set.
	 */
	private void configureRecorder() {
		int sdk = Integer.valueOf(android.os.Build.VERSION.SDK);// 系统版本
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		Log.i(logTag, "sdkVersion:" + sdk);
		Log.i(logTag, "manufacturer:" + manufacturer);
		Log.i(logTag, "model:" + model);
		if (sdk < Build.VERSION_CODES.LOLLIPOP) {
			boolean isFixedVersion = false;
			if (TextUtils.equals("HUAWEI", manufacturer) && TextUtils.equals("PE-TL20", model)) {
				isFixedVersion = true;
			}
			if (!isFixedVersion) {
				mediaRecorder.setVideoSize(videoWidth, videoHeight);
				Log.d(logTag, "setVideoSize" + videoWidth + "...." + videoHeight);
				mediaRecorder.setVideoFrameRate(30);
			}
		} else {
			mediaRecorder.setVideoSize(videoWidth, videoHeight);
		}

	}

	@Override
	public void onBackPressed() {
		releaseRecorder();
		finish();
	}

	/**
	 * Acts only in RECORDING. Status stays PRE_STOPING, not NORMAL, so new recordings and camera
	 * switches are blocked until openPlayer resets it. If stop throws, release is skipped and
	 * mediaRecorder stays set.
	 */
	final void stopRecording() {
		if (recordStatus == RecordStatus.RECORDING) {
			recordStatus = RecordStatus.PRE_STOPING;
			try {
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
				previewing = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	private void chooseVideoSize() {
		this.cameraParameters = camera.getParameters();
		List<Camera.Size> sizeList = null;
		try {
			sizeList = cameraParameters.getSupportedVideoSizes();
			if (sizeList == null || sizeList.size() == 0) {
				sizeList = cameraParameters.getSupportedPreviewSizes();
			}
			List<Camera.Size> sizeList2 = new ArrayList<>(sizeList);
			Collections.sort(sizeList2, new VideoSizeComparator(this));
			for (Camera.Size ss : sizeList2) {
				if (ss.width >= minVideoWidth && ss.height >= minVideoHeight) {
					videoWidth = ss.width;
					videoHeight = ss.height;
					break;
				}
			}
			StringBuilder builder = new StringBuilder();
			for (Camera.Size ss : sizeList2) {
				builder.append(ss.width).append('x').append(ss.height).append(' ');
			}
			LogObvalin.i(logTag, "Supported Video sizes: " + builder);
		} catch (Exception e) {
			LogObvalin.e(logTag, e.getMessage());
		}
		LogObvalin.i(logTag, "caculated Video size:" + videoWidth + "*" + videoHeight);
	}

	private void adjustPreviewSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams layoutParams = previewSurfaceView.getLayoutParams();
		layoutParams.width = dm.widthPixels;
		// For a 640x480 choice on a 1080 px screen at 400 dpi both ways: 1.333 * 2.7 in * 400 =
		// 1440 px; a 480x640 choice gives 0.75 * 2.7 * 400 = 810 px.
		layoutParams.height = (int) ((((double) videoWidth / (double) videoHeight) * (dm.widthPixels / dm.xdpi)) * dm.ydpi);
		Log.d(logTag, "set mRecordSurfaceView height:"+layoutParams.height + "..." + layoutParams.width);
		previewSurfaceView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Releases any open camera first so only one is held, reads its sizes before attaching the
	 * display, and resizes the preview last. Failures are only printed.
	 */
	private void startPreview(SurfaceHolder holder,int cameraId) {
		try {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			camera = Camera.open(cameraId);
			chooseVideoSize();
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(getDisplayOrientation());
			camera.startPreview();
			adjustPreviewSize();
			previewing = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Acts only in RECORDING; stop errors are ignored so the recorder and camera are still
	 * released, and status returns to NORMAL, though the camera field keeps the released object.
	 */
	private void releaseRecorder() {
		Log.d(logTag, "releaseRecord,mStatus = " + recordStatus);
		if (recordStatus == RecordStatus.RECORDING) {
			recordStatus = RecordStatus.PRE_STOPING;
			try {
				mediaRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
			camera.release();
			recordStatus = RecordStatus.NORMAL;
		}
	}

	/**
	 * Returns the first of values, in the caller's order, that list contains, or null for a null
	 * list or no match; a camera supporting both torch and on gets torch.
	 */
	private static String findFirstSupported(Collection<String> list, String...values) {
		if (list != null) {
			for (String v : values) {
				if (list.contains(v)) {
					return v;
				}
			}
		}
		return null;
	}
	
	/**
	 * Turns screen rotation into degrees and combines it with the sensor orientation, mirroring
	 * for the front camera. Front sensor 270 at rotation 0: (270+0)%360 = 270, then (360-270)%360
	 * = 90. Back sensor 90 at rotation 90: (90-90+360)%360 = 0.
	 */
	private int getDisplayOrientation() {
		int degrees = 0;
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		int result;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		if (usingFrontCamera) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}
		Log.d(logTag, "getCameraOrientation result:" + result + " dispaly:" + degrees + " camera:" + info.orientation);
		return result;
	}

    /**
     * Raw sensor orientation with no screen rotation applied; startRecording passes it as the
     * recorder's orientation hint.
     */
    public int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }
    
    /**
     * Prefers torch, then plain on; off must be listed explicitly. If no wanted mode is supported
     * nothing changes.
     */
    public void setFlashLight(boolean on) {
        String flashMode;
        if (on) {
        	flashMode = findFirstSupported(cameraParameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON);
        }else {
        	flashMode = findFirstSupported(cameraParameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_OFF);
        }
        if (flashMode == null) {
        	return;
        }
        cameraParameters.setFlashMode(flashMode);
        camera.setParameters(cameraParameters);
    }
    
    /**
     * Asks for the frame near 1 microsecond, the unit getFrameAtTime takes; the retriever is
     * released in finally, and exceptions from setDataSource reach the caller.
     */
    public static Bitmap getVideoFrame(String uri) {
    	MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    	try {
    		retriever.setDataSource(uri);
    		return retriever.getFrameAtTime(1);
    	} finally {
    		try {
    			retriever.release();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    

    /**
     * Built during construction with this activity, (10 * 1000) + 1000 = 11000, and 200; started
     * after a successful recorder start and stopped on touch-up.
     */
    private RecordCountdownTimer recordTimer = new RecordCountdownTimerImpl(this, (maxDurationSeconds * 1000) + 1000, 200);

}
