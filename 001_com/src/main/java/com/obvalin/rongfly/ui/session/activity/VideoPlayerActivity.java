/*
 * Plays back a recorded clip full screen and lets the user keep or discard it. onCreate reads the
 * "path" and "thumbnail" extras, sizes the surface and thumbnail, and registers for surface
 * callbacks. When the surface is created, an idle handler is queued, and startPlay builds a single
 * MediaPlayer bound to that surface. The control button toggles play and pause together with a
 * screen wake lock, and onVideoSizeChanged refits the surface to the video's aspect ratio. Keeping
 * broadcasts the clip as an attachment and closes this screen and the recorder; deleting or going
 * back removes the file.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.File;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnClickListener {
    protected final static String logTag = "RF_Session_" + VideoPlayerActivity.class.getSimpleName();
    private SurfaceView surfaceView;
    private InstrumentedDraweeView previewView;
    ImageView controlImageView;
    MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    private String videoPath;
    private String thumbnailPath;
    private ImageView useVideoImageView;
    private ImageView deleteVideoImageView;
    /**
     * Null whenever this screen holds no lock: acquireWakeLock creates one only when null, and
     * releaseWakeLock resets it so the next play gets a fresh lock.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getData();
        // Both extras are put by VideoRecorderActivity.openPlayer; deleteRecordedFile copes with a
        // null or empty path.
        videoPath = getIntent().getStringExtra("path");
        thumbnailPath = getIntent().getStringExtra("thumbnail");
        Log.i(logTag, "onCreate: " + thumbnailPath);
        setContentView(R.layout.rf_activity_video_player_layout);
        initViews();
    }

    public void initViews() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        previewView = (InstrumentedDraweeView) findViewById(R.id.preview_imageview);
        controlImageView = (ImageView) findViewById(R.id.control_imageView);
        useVideoImageView = (ImageView) findViewById(R.id.iv_use_video);
        deleteVideoImageView = (ImageView) findViewById(R.id.iv_delete_video);
        useVideoImageView.setOnClickListener(this);
        deleteVideoImageView.setOnClickListener(this);
        adjustSurfaceSize();
        controlImageView.setOnClickListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Only one MediaPlayer is built per screen; a second call logs and returns. prepareAsync
     * returns at once and preparation finishes in the background. A failure, such as an unreadable
     * path, is only logged, and a player already assigned stays assigned, so later calls take the
     * early return.
     */
    final void startPlay() {
        if (mediaPlayer != null) {
            Log.e(logTag, "already start");
            return;
        }
        try {
            Log.i(logTag, "startPlay path:" + videoPath);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setOnVideoSizeChangedListener(VideoPlayerActivity.this);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new VideoPlayerPreparedListener(this));
            controlImageView.setImageResource(R.drawable.rf_img_session_video_btn_pause);
            mediaPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this));

        } catch (Exception exception) {
            Log.e(logTag, exception.getMessage(), exception);
        }
    }

    /**
     * A bright-screen lock with a 90000 ms timeout keeps the display on during playback; when a
     * lock already exists nothing happens, so repeated play taps never stack locks.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
            if (wakeLock != null) {
                wakeLock.acquire(90000);
            }
        }
    }

    /**
     * Works with no lock present; release is tried only while the lock is held, errors are logged,
     * and the field is cleared either way.
     */
    final void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
            wakeLock = null;
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

        // The handler runs only once this thread's message queue has no pending work, not inside
        // this callback.
        Looper.myQueue().addIdleHandler(new VideoPlayerIdleHandler(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(logTag, "surfaceChanged with=" + width + " height=" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Only a playing player is paused, and the wake lock goes with it; the control icon is left as
     * it was.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(logTag, "onPause: ");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            releaseWakeLock();
        }
    }

    /**
     * Release errors are logged rather than thrown, so the wake lock is still released and
     * super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        Log.i(logTag, "onDestroy: ");
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
        releaseWakeLock();
        super.onDestroy();
    }

    /**
     * Width is the screen width in pixels; height is 4/3 of that physical width, turned back into
     * pixels with the vertical density. For 1080 px at xdpi 400 that is 2.7 in, times 4/3 gives
     * 3.6 in, times ydpi 400 gives 1440 px. The thumbnail becomes a square with that side.
     */
    private void adjustSurfaceSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        double ratio = 1.3333333333333333;
        layoutParams.height = (int) (ratio * (dm.widthPixels / dm.xdpi) * dm.ydpi);
        Log.d(logTag, "set mRecordSurfaceView height:" + layoutParams.height + "..." + layoutParams.width);
        surfaceView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams imagePreviewViewParams = previewView.getLayoutParams();
        imagePreviewViewParams.width = layoutParams.height;
        imagePreviewViewParams.height = layoutParams.height;
        previewView.setLayoutParams(imagePreviewViewParams);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_delete_video) {
            deleteRecordedFile();
        } else if (view.getId() == R.id.iv_use_video) {
        	// The path and thumbnail travel in an Attachment on the record broadcast, then the
        	// recorder and this activity are both finished so neither stays open.
        	Intent intent = new Intent();
            Attachment attachment = new Attachment();
            attachment.datauri = videoPath;
            attachment.localThumbUri = thumbnailPath;
            intent.setAction("com.obvalin.rongfly.record.video");
            intent.putExtra("send_attachment_video", attachment);
            sendBroadcast(intent);
            LogObvalin.i("RFChatMainActivity", "sendBroadcast");
        	ActivityMgrUtils.getInstance().finishActivity(VideoRecorderActivity.class);
        	finish();
        }
		else if (view.getId() == R.id.control_imageView) {
			// Taps are ignored until startPlay has made the player. Starting takes the wake lock,
			// hides the thumbnail and shows the pause icon.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					releaseWakeLock();
					mediaPlayer.pause();
					controlImageView.setImageResource(R.drawable.rf_img_session_video_btn_play);
				} else {
					acquireWakeLock();
					mediaPlayer.start();
					previewView.setVisibility(View.GONE);
					controlImageView.setImageResource(R.drawable.rf_img_session_video_btn_pause);
				}
			}
		}
    }

    /**
     * Fits the surface inside its parent, keeping the video's ratio: a relatively wider video
     * fills the width, otherwise the height. For 480x640 in a 1080x1920 parent, 0.75 > 0.5625, so
     * the surface becomes 1080 by 1080*640/480 = 1440. Zero sizes are skipped to avoid dividing by
     * zero, and the cast means the parent must be a RelativeLayout.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width == 0 || height == 0 || surfaceView == null) {
            return;
        }
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        int screenHeight = ((View) surfaceView.getParent()).getHeight();
        int screenWidth = ((View) surfaceView.getParent()).getWidth();
        float proportion = (float) width / (float) height;
        float screenProportion = (float) screenWidth / (float) screenHeight;
        if (proportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = screenWidth * height / width;
        } else {
            lp.width = screenHeight * width / height;
            lp.height = screenHeight;
        }
        surfaceView.setLayoutParams(lp);

    }

	/**
	 * Back first runs the default handling, then deletes the clip, so backing out discards the
	 * recording like the delete button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		deleteRecordedFile();
	}

	/**
	 * A null or empty path skips deletion, yet the activity is still finished; the result of
	 * delete is not checked.
	 */
	private void deleteRecordedFile() {
		Log.i(logTag, "reRecord: ");
		if (videoPath != null && videoPath.length() != 0) {
			File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
		}
		finish();
	}
}
