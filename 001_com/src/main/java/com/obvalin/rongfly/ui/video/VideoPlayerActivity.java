/*
 * Plays a local video file full screen on a SurfaceView, using the path, thumbnail and type given
 * in the intent. Playback starts from a task posted when the surface is created. Pausing, or the
 * surface going away, saves the position in milliseconds. onRestart then marks the screen so the
 * next surface prepares again asynchronously from that position, while onResume seeks and plays if
 * the surface survived. An EventBus LoadMultimediaMsg swaps in another file. A screen wake lock
 * with a 90-second timeout is held while playing.
 */
package com.obvalin.rongfly.ui.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.IOException;

import de.greenrobot.event.EventBus;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback{

    protected static final String LOG_TAG = "RF_Session_"+VideoPlayerActivity.class.getSimpleName();
	private String thumbnailPath;
	ImageView controlImageView;
	InstrumentedDraweeView previewImageView;
	SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private String videoPath;
	MediaPlayer mediaPlayer;
	/**
	 * Set by onRestart when the surface was lost; SurfaceCreatedTask reads it and clears it.
	 */
	boolean restarted;
	/**
	 * Defaults to 1; only the value 2 is checked, and it turns off autoplay.
	 */
	int videoType;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * True between surfaceCreated and surfaceDestroyed; ResumeTask and onRestart depend on it.
	 */
	boolean surfaceReady = false;
	/**
	 * Milliseconds from getCurrentPosition; 0 means ResumeTask does nothing.
	 */
	int  savedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().getData();
		videoType = getIntent().getIntExtra("mType", 1);
		videoPath = getIntent().getStringExtra("path");
		thumbnailPath =  getIntent().getStringExtra("thumbnail");
		setContentView(R.layout.rf_activity_video_player);
		// Registered before any event can arrive and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		initView();
	}

	public void initView() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		surfaceView = (SurfaceView)findViewById(R.id.surface);
		previewImageView = (InstrumentedDraweeView)findViewById(R.id.preview_imageview);
		controlImageView = (ImageView) findViewById(R.id.control_imageView);
		Log.e(LOG_TAG,"initView");
		// The control starts hidden with the pause icon, matching the state after autoplay.
		controlImageView.setImageResource(R.drawable.rf_img_session_chat_video_btn_pause);
		controlImageView.setVisibility(View.GONE);
		surfaceView.setOnClickListener(new PreviewClickListener(this));
		controlImageView.setOnClickListener(new ControlClickListener(this));

		// Playback waits for surfaceCreated, because the player needs a live holder for
		// setDisplay.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	final void startPlay() {
		// A second call while a player exists only logs and returns.
		if(mediaPlayer != null) {
			Log.e(LOG_TAG, "already start");
			return;
		}
		try {
			// If the file is gone, a toast is shown and the thumbnail is sized to the parent width
			// at 4:3, e.g. width 1080 gives 1080*240/320 = 810 high.
			if (!FileUtil.isExists(videoPath)) {
				ToastUtil.show(VideoPlayerActivity.this, "该视频已删除");
				if(!TextUtils.isEmpty(thumbnailPath)) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)previewImageView.getLayoutParams();
					View parent = (View)previewImageView.getParent();
					lp.width = parent.getWidth();
					lp.height =  lp.width * 240 / 320;
					previewImageView.setLayoutParams(lp);
					FrescoUtils.setFixResizeImageUrl(previewImageView, Scheme.FILE.wrap(thumbnailPath), 320, 240);
				}
			} else {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setDataSource(videoPath);
				mediaPlayer.setOnVideoSizeChangedListener(this);
				// prepare is synchronous, so the main thread waits here until the file is ready.
				mediaPlayer.prepare();
				if (videoType != 2) {
					// Autoplay simulates a tap on the control; since the player is not playing,
					// the click starts it, hides the preview and takes the wake lock.
					controlImageView.performClick();
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage());
			// On any failure the player is released and nulled, so a later startPlay can try
			// again.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	final void acquireWakeLock() {
		// A new lock is made only when none is stored; the 90000 ms timeout lets it lapse after 90
		// seconds even if it is never released.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
			if (wakeLock != null) {
				wakeLock.acquire(90000L);
			}
		}
	}

	final void releaseWakeLock() {
		if (wakeLock != null) {
			try {
				// isHeld is checked because the timed lock may already have expired; the field is
				// then nulled so the next acquire makes a fresh lock.
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, e.getMessage());
			}
			wakeLock = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		// Posting defers the start until after this callback returns to the main looper.
		Handler handler = new Handler();
		handler.post(new SurfaceCreatedTask(VideoPlayerActivity.this));
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.e(LOG_TAG, "surfaceChanged with=" + width + " height=" + height);
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean isPlaying = false;
		surfaceReady = false;
		LogObvalin.d(LOG_TAG, "surfaceChanged surfaceDestroyed");
		// If the player is null or throws here, it is replaced by a new idle MediaPlayer, so a
		// later restart takes the prepareAsync path.
		try {
			isPlaying =  mediaPlayer.isPlaying();
		}catch (Exception e) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
		}
		// Only a playing player saves its position and stops; after stop it must be prepared
		// again, which is why restart goes through prepareAsync.
		if(mediaPlayer != null && isPlaying) {
			savedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
		}
		// Black covers the surface until onVideoSizeChanged sets it transparent again.
		surfaceView.setBackgroundColor(Color.BLACK);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogObvalin.d(LOG_TAG,"VideoPlayerActivity onRestart");
		// Acts only if the surface was destroyed; it flags the restart and registers the callback
		// so the next surfaceCreated resumes.
		if(!surfaceReady) {
			restarted = true;
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogObvalin.d(LOG_TAG,"VideoPlayerActivity onResume");
		Handler handler = new Handler();
		// The 10 ms delay lets this task run after onResume; it acts only with a saved position
		// and a live surface.
		handler.postDelayed(new ResumeTask(VideoPlayerActivity.this), 10L);
	}

	@Override
	protected void onPause() {
		// Position and wake lock are handled only when the player was actually playing.
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			savedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			releaseWakeLock();
		}
		LogObvalin.d(LOG_TAG,"VideoPlayerActivity onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped if playing, then released, along with the wake lock.
		if( mediaPlayer != null) {
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
		releaseWakeLock();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * reset returns the player to idle so it can take the data source again after stop. Looping is
	 * set only here, so playback after a restart loops while the first start does not. An
	 * IOException is only logged.
	 */
	final void prepareAsync(final int position) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new PreparedListener(this,
					position));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage());
		}

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// A size of 0 means the size is not known yet, so layout is left unchanged.
		if (width == 0 || height == 0) {
			return;
		}
		Log.e(LOG_TAG, "onVideoSizeChanged  width =" + width + " height =" + height);
		if(surfaceView == null) {
			return;
		}
		surfaceView.setBackgroundColor(Color.TRANSPARENT);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
		View tmp = (View)surfaceView.getParent();
		int surfaceHeight = tmp.getHeight();
		int surfaceWidth = tmp.getWidth();
		// Fits the video inside the parent while keeping its aspect ratio. A 1280x720 video in a
		// 1080x1920 parent is wider (1.78 > 0.5625), so it becomes 1080 x 607. A 720x1280 video in
		// the same parent gets 1920 high and 1920*720/1280 = 1080 wide.
		if (((float) width / height) > ((float) surfaceWidth / surfaceHeight)) {
			lp.width = surfaceWidth;
			lp.height = surfaceWidth * height / width;
		} else {
			lp.height = surfaceHeight;
			lp.width = surfaceHeight * width / height;
		}
		Log.e(LOG_TAG, "mSurface  width =" + surfaceWidth + " height =" + surfaceHeight);
		Log.e(LOG_TAG, "surfaceChanged lp.width = " + lp.width + "lp.height = " + lp.height);
		surfaceView.setLayoutParams(lp);
		if (!TextUtils.isEmpty(thumbnailPath)) {
			// The thumbnail is resized to the same box as the video.
			FrescoUtils.setFixResizeImageUrl(previewImageView, Scheme.FILE.wrap(thumbnailPath), lp.width, lp.height);
		}
		surfaceView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen with RESULT_OK; repeated presses go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

    /**
     * EventBus delivers this on the main thread because of the method name.
     */
    public void onEventMainThread(EBSession event) {
        String message = "VideoPlayerActivity onEventMainThread 收到了消息：" + event.getEvent();
        LogObvalin.d(LOG_TAG, message);

        switch (event.getEvent()) {

            case LoadMultimediaMsg:
                try {
                    // Replaces the path and any existing player, then prepares synchronously and
                    // autoplays just as startPlay does.
                    videoPath = event.getVideoPath();
                    Log.d(LOG_TAG, "startPlay path:" + videoPath);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDisplay(surfaceHolder);
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.setOnVideoSizeChangedListener(this);
                    mediaPlayer.prepare();
                    if (videoType != 2) {
                        controlImageView.performClick();
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage());
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                break;
            default:
                break;
        }

    }

	/** The surface is there: a restarted screen prepares again where it stopped, else plays. */
	static class SurfaceCreatedTask implements Runnable {
		final VideoPlayerActivity activity;

		SurfaceCreatedTask(VideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The restart path needs an existing player to reset. Otherwise startPlay runs, and it
			// returns at once if a player is already there.
			if (activity.restarted && activity.mediaPlayer != null) {
				activity.restarted = false;
				activity.prepareAsync(activity.savedPosition);
			} else {
				activity.startPlay();
			}
		}
	}

	/** Back on screen with the surface kept: plays on from the saved position. */
	static class ResumeTask implements Runnable {
		final VideoPlayerActivity activity;

		ResumeTask(VideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			MediaPlayer player = activity.mediaPlayer;
			// Resumes only when a player exists, the surface is alive, a position was saved and it
			// is not already playing.
			if (player != null && activity.surfaceReady && activity.savedPosition > 0 && !player.isPlaying()) {
				player.seekTo(activity.savedPosition);
				player.start();
				activity.acquireWakeLock();
			}
		}
	}

	/** A tap on the video shows or hides the play button. */
	static class PreviewClickListener implements View.OnClickListener {
		final VideoPlayerActivity activity;

		PreviewClickListener(VideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			ImageView control = activity.controlImageView;
			// Flips the control between visible and gone.
			control.setVisibility(control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	/** The play button plays or pauses; while playing it is hidden. */
	static class ControlClickListener implements View.OnClickListener {
		final VideoPlayerActivity activity;

		ControlClickListener(VideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			MediaPlayer player = activity.mediaPlayer;
			if (player == null) {
				return;
			}
			// Pausing saves the position and shows the play icon. Starting hides the preview and
			// the control and takes the wake lock.
			if (player.isPlaying()) {
				player.pause();
				activity.savedPosition = player.getCurrentPosition();
				activity.controlImageView.setImageResource(R.drawable.rf_img_session_chat_video_btn_play);
				activity.controlImageView.setVisibility(View.VISIBLE);
				activity.releaseWakeLock();
			} else {
				player.start();
				activity.previewImageView.setVisibility(View.GONE);
				activity.controlImageView.setImageResource(R.drawable.rf_img_session_chat_video_btn_pause);
				activity.controlImageView.setVisibility(View.GONE);
				activity.acquireWakeLock();
			}
		}
	}

	/** Prepared again: plays from the kept position. */
	static class PreparedListener implements MediaPlayer.OnPreparedListener {
		final VideoPlayerActivity activity;
		final int position;

		PreparedListener(VideoPlayerActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The seek comes before start; a position of 0 plays from the beginning.
			mp.seekTo(position);
			mp.start();
			activity.acquireWakeLock();
		}
	}

	/** A file that can't be played: the screen lets the lock go and says so in the log. */
	static class ErrorListener implements MediaPlayer.OnErrorListener {
		final VideoPlayerActivity activity;

		ErrorListener(VideoPlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e(LOG_TAG, "play error " + what + "/" + extra);
			activity.releaseWakeLock();
			// Returning true marks the error handled, so the player does not go on to call an
			// OnCompletionListener.
			return true;
		}
	}
}
