/*
 * Records a short video through a texture-based camera recorder, then lets the user play it back,
 * delete it, or return it to the caller as the activity result. One int state (prepare, recording,
 * record-play, playing, paused) decides which controls and layers setState shows. Clicks and back
 * presses branch on that state, and the recorder and player callbacks move it forward. The output
 * path is chosen in onCreate before any view exists; onRecordCompleted replaces it and stores size
 * and duration, which sendVideo packs with a thumbnail into the result. Tap-to-focus runs through
 * a main-thread handler that gives a focus attempt two seconds before showing failure.
 */
package com.obvalin.rongfly.ui.video;

import android.os.Message;
import android.os.Looper;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.RecordVideoResult;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.session.view.TimeIndicatorView;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.google.gson.Gson;

import java.io.File;

@SuppressLint("NewApi")
public class VideoRecorderActivity extends BaseActivity implements
        View.OnTouchListener, SurfaceVideoPlayer.VideoPlayerListener, TextureRecorder.VideoRecorderListener {

    private static final String TAG = "VideoRecorderActivity";

    public enum ScreenOrientation {
        REVERSED_LANDSCAPE, LANDSCAPE, PORTRAIT, REVERSED_PORTRAIT
    }

    /**
     * Holds one of the five int state constants declared further down; it is written only by
     * setState, and every button, back-press and pause branch reads it.
     */
    private int state;
    private View recordParent;
    private Button recordButton;
    private ImageButton rerecordButton;
    private View playParent;
    private Button playButton;
    private Button changeCameraButton; // 切换摄像头
    private Button flashButton;       // 闪光灯
    private View resultParent;
    private TextView resultTimeText; // resultParent 中的视频时长
    private TextView resultSizeText; // resultParent 中视频的大小
    private RelativeLayout recorderLayout; // 录像图层容器
    private SmartVideoRecorderTextureView recorderView; // 录像图层
    private MVideoPlayerSurfaceView playerView; // 预览图层
    private ImageView firstFrameView; // 预览图层第一帧图片
    private TextView recordingTimeText; // 录像中的时长显示
    private TimeIndicatorView timeIndicator;
    private View bottomLayout; // 底部的拍摄和发送录像按钮布局
    private TextView leftTimeText; // 可录制时间

    private SurfaceVideoPlayer player;
    private TextureRecorder recorder;
    private int duration;// 视频时长 ms
    /**
     * Index passed to Camera.getCameraInfo and to the recorder view; it starts at 0 and onCreate
     * moves it to the first back-facing camera, so it stays 0 if no back camera is reported.
     */
    private int cameraId;
    /**
     * Must match the facing of cameraId, because getCameraDisplayOrientation uses the mirrored
     * formula only when this is true.
     */
    private boolean frontCamera;
    private boolean fromThirdParty;// 外部conversation录制
    /**
     * True while a camera autofocus request is outstanding; handler messages 1 and 2 clear it, and
     * focusAt skips starting a new request while it is set.
     */
    volatile boolean focusing;
    SmartVideoFocusIndicatorView focusIndicator;
    /**
     * Set in onResume and cleared in onPause; the runnable posted one second after the preview
     * starts reads it to choose between focusing and releasing the recorder.
     */
    boolean resumed;
    private long fileSize;// 文件大小
    /**
     * Stays null when storage is unavailable, in which case onCreate finishes before any view or
     * recorder is created.
     */
    private String videoPath;

    /**
     * Shown in the recording time view when the preview starts and when playback completes,
     * resetting any elapsed time left from recording.
     */
    private String timeTextValue = "0:00";
    /**
     * Created with the activity itself so its messages can reach focusing and focusIndicator; see
     * RecorderHandler for what each message number does.
     */
    Handler handler = new RecorderHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        requestWindowNoTitle(true);
        super.onCreate(savedInstanceState);
        // The directory is looked up per account mobile number; a null result means storage cannot
        // be used, and the else branch cancels and finishes.
        File videoPicDir = StorageUtils.getRFSaveFileByPhone(this, "videos",
                "/PrinofenX/PrinofenX/videos/",
                RFAccountMgr.getInstance().getLastAccountMobilenum() + "");
        if (videoPicDir != null) {
            // The current time in milliseconds becomes the file name, so each opening of the
            // activity writes a new .mp4 file.
            videoPath = videoPicDir.getAbsolutePath() + "/" +
                    System.currentTimeMillis() + ".mp4";
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            // Keeps the first back-facing camera; if none matches, cameraId keeps its default 0
            // and frontCamera stays false.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    frontCamera = false;
                    break;
                }
            }
            // When true, sendVideo returns the result as a JSON string instead of the attachment
            // object.
            fromThirdParty = getIntent().getBooleanExtra("Extra_Session_Record_Video_For3th", false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The content view must be set before initViews, since it looks up every view by id.
            setContentView(R.layout.rf_activity_video_recorder);
            initViews();
        } else {
            ToastUtil.show(this, "sd卡不能用");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    protected void initViews() {
        // Fullscreen and no-limits flags let the camera layer extend under the status bar.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        recordParent = findViewById(R.id.record_parent);
        // 拍摄状态
        recordButton = (Button) findViewById(R.id.record);
        rerecordButton = (ImageButton) findViewById(R.id.rerecord);
        focusIndicator = (SmartVideoFocusIndicatorView) findViewById(R.id.recorder_forcus_indicator);
        // 发送状态
        playParent = findViewById(R.id.play_parent);
        playButton = (Button) findViewById(R.id.play);// 播放视频，暂停视频

        // 通用按钮
        // 切换摄像头
        changeCameraButton = (Button) findViewById(R.id.action_bar_change_camera_bt);
        changeCameraButton.setOnClickListener(this);

        // 闪光灯开启/关闭
        flashButton = (Button) findViewById(R.id.action_bar_switch_flash_bt);
        flashButton.setOnClickListener(this);

        // 结果 show
        // 发送视频时的时长
        resultParent = findViewById(R.id.action_bar_result_parent);

        //视频时长和视频大小
        resultTimeText = (TextView) findViewById(R.id.action_bar_result_time);
        resultSizeText = (TextView) findViewById(R.id.action_bar_result_size);

        // 图层
        recorderLayout = (RelativeLayout) findViewById(R.id.recorder_layout);//拍摄录像的 layout
        //拍摄录像 画面
        recorderView = (SmartVideoRecorderTextureView) findViewById(R.id.recordSurfaceView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams LayoutParams = recorderView.
                getLayoutParams();
        LayoutParams.height = metrics.heightPixels;
        // The recorder view fills the screen height and takes a 9:16 width, so a 1920 px tall
        // screen gives 1080 px wide; onPreviewStarted later overrides these values with
        // MATCH_PARENT and margins.
        LayoutParams.width = metrics.heightPixels * 9 / 16;// 高度占满屏幕，宽度按 9:16 计算

        //边拍摄边预览界面
        recorderView.init(this, getCameraDisplayOrientation(), cameraId);
        playerView  =  (MVideoPlayerSurfaceView)  findViewById(R.id.playSurfaceView);
        firstFrameView = (ImageView)findViewById(R.id.playfirstView);
        recordingTimeText = (TextView) findViewById(R.id.action_bar_duration_recording_tv);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = playerView.
                getLayoutParams();
        layoutParams.height = dm.heightPixels;
        // The player view gets the same 9:16 full-height size; onVideoSizeChanged resizes it again
        // once the real video size is known.
        layoutParams.width = dm.heightPixels * 9 / 16;

        bottomLayout = findViewById(R.id.bottomLayout);
        leftTimeText = (TextView) findViewById(R.id.tv_record_video_left_time);

        // Registering this activity on both objects routes playback and recording events into the
        // callbacks below, which drive all state changes after the first.
        player = playerView.getPlayer();
        player.setPlayerListener(this);
        recorder = recorderView.getRecorder();
        recorder.setRecorderListener(this);
        //时间
        timeIndicator = (TimeIndicatorView) findViewById(R.id.video_time_indicator);
        timeIndicator.setTime(1, 6);
        bindListeners();
        // setState touches every view found above without null checks, so it can only run after
        // all of them are assigned.
        setState(RECORD_PREPARE);
    }

    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    protected void onDestroy() {
        // Releasing the recorder here frees the camera when the activity is destroyed; recorder
        // stays null if onCreate finished early.
        super.onDestroy();
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * These constants are the views' resource ids, so onNoDoubleClick can compare v.getId()
     * against them directly.
     */
    final static int ACTION_ID_SEND = R.id.send; // 发送
    final static int ACTION_ID_RECORD = R.id.record;// 拍摄
    final static int ACTION_ID_RERECORD = R.id.rerecord;// 重拍
    final static int ACTION_ID_PLAY = R.id.play;//预览游帧播放或暂停

    /**
     * States 1 and 2 show the camera layer and record buttons; states 3 to 5 show the playback
     * layer and play buttons.
     */
    final static int RECORD_PREPARE = 1;
    final static int RECORDING = 2;
    final static int RECORD_PLAY = 3;
    final static int PLAYING = 4;
    final static int PLAY_PAUSE = 5;

    private void setState(int state) {
        this.state = state;

        // Both button groups are hidden first so that exactly one of them is made visible by the
        // branches below.
        recordParent.setVisibility(View.GONE);
        playParent.setVisibility(View.GONE);

        if (this.state == RECORD_PREPARE || this.state == RECORDING) {
            leftTimeText.setVisibility(View.INVISIBLE);
            recordParent.setVisibility(View.VISIBLE);

            // mPlaySurfaceView
            if (playerView.getVisibility() != View.GONE) {

                playerView.setVisibility(View.GONE);
                firstFrameView.setVisibility(View.GONE);
            }

            // recorder
            if (recorderLayout.getVisibility() != View.VISIBLE) {
                recorderLayout.setVisibility(View.VISIBLE);
            }

            if (recorderView.getVisibility() != View.VISIBLE) {
                recorderView.setVisibility(View.VISIBLE);
            }

            if (this.state == RECORD_PREPARE) {
                recordButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_record_btn_start);
                recordingTimeText.setVisibility(View.INVISIBLE);
                resultParent.setVisibility(View.INVISIBLE);
                changeCameraButton.setVisibility(View.VISIBLE);
                flashButton.setVisibility(View.VISIBLE);
                resultParent.setVisibility(View.INVISIBLE);
            } else if (this.state == RECORDING) {
                recordingTimeText.setVisibility(View.VISIBLE);
                changeCameraButton.setVisibility(View.INVISIBLE);
                flashButton.setVisibility(View.INVISIBLE);
                recordButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_record_btn_stop);
            }
        } else {
            // preview
            playParent.setVisibility(View.VISIBLE);
            recordingTimeText.setVisibility(View.INVISIBLE);
            changeCameraButton.setVisibility(View.INVISIBLE);
            flashButton.setVisibility(View.INVISIBLE);
            resultParent.setVisibility(View.VISIBLE);

            // recorder
            if (recorderLayout.getVisibility() != View.GONE) {
                recorderLayout.setVisibility(View.GONE);
            }

            if (recorderView.getVisibility() != View.GONE) {
                recorderView.setVisibility(View.GONE);
            }

            // mPlaySurfaceView
            if (playerView.getVisibility() != View.VISIBLE) {

                LogObvalin.d(TAG, " mPlaySurfaceView " + playerView.getLayoutParams().height);

                playerView.setPath(videoPath);
                playerView.setVisibility(View.VISIBLE);
                firstFrameView.setVisibility(View.VISIBLE);

                Bitmap bitmap = getVideoFrame(videoPath);
                firstFrameView.setImageBitmap(bitmap);


            }

            // Deleting is allowed while stopped or paused; during playback the delete button is
            // disabled and drawn with its disabled image.
            if (this.state == RECORD_PLAY || this.state == PLAY_PAUSE) {
                rerecordButton.setEnabled(true);
                rerecordButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_record_delete_button);
                playButton.setVisibility(View.VISIBLE);
                playButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_btn_play);
            } else if (this.state == PLAYING) {
                rerecordButton.setEnabled(false);
                rerecordButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_record_delete_button_disabled);
                playButton.setVisibility(View.VISIBLE);
                playButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_btn_pause);
            }


        }
    }


    /**
     * The send button is looked up here by its id; the camera-switch and flash buttons were
     * already bound in initViews, and touches on the camera view go to onTouch for tap-to-focus.
     */
    private void bindListeners() {
        findViewById(ACTION_ID_SEND).setOnClickListener(this);
        rerecordButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        recorderView.setOnTouchListener(this);
    }


    @Override
    public void onNoDoubleClick(View v) {
        // Both the record button and the play button call toggleRecord, which decides from the
        // current state whether to record, stop, play or pause.
        final int actionId = v.getId();
        if (actionId == ACTION_ID_SEND) {
            sendVideo();
        } else if (actionId == ACTION_ID_RECORD) {
            toggleRecord();
        } else if (actionId == ACTION_ID_RERECORD) {
            deleteVideo();
        }else if (actionId == ACTION_ID_PLAY) {
            toggleRecord();
        }else if (v.getId() == R.id.action_bar_change_camera_bt){
            // Reads the facing of the current camera, then picks the first camera with the
            // opposite facing; if none exists, cameraId and frontCamera keep their values and the
            // same camera is reopened.
            CameraInfo info = new CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.getCameraInfo(cameraId, info);
            int facing = info.facing;
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (facing == CameraInfo.CAMERA_FACING_BACK) {
                    if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        frontCamera = true;
                        break;
                    }
                } else {
                    if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        frontCamera = false;
                        break;
                    }
                }
            }
            // The orientation is computed only after frontCamera is updated, because the
            // front-camera formula differs from the back-camera one.
            recorderView.changeCamera(getCameraDisplayOrientation(), cameraId);
        } else if (v.getId() == R.id.action_bar_switch_flash_bt){
            // The flash state lives in the button's tag; the tag starts unset, which counts as
            // off, so the first tap turns the flash on.
            if(!"on".equals(flashButton.getTag())){
                flashButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_recorder_icon_flash_on);
                flashButton.setTag("on");
                recorder.setFlashOn(true);
            }else{
                flashButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_recorder_icon_flash_off);
                flashButton.setTag("off");
                recorder.setFlashOn(false);
            }
        }
    }


    /**
     * The file is removed but videoPath is kept, so the next recording writes to the same path.
     */
    private void deleteVideo() {
        if (videoPath != null && videoPath.length() != 0) {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
        setState(RECORD_PREPARE);
    }

    /**
     * Back leaves the activity only in the prepare state; while recording it stops the recording,
     * during playback it pauses, and in the stopped or paused playback states it deletes the take
     * and returns to the camera.
     */
    public void onBackPressed() {

        if (state == RECORD_PREPARE) {
            finish();
        } else if (state == RECORDING) {
            recorder.stopRecord();
        } else if (state == RECORD_PLAY) {
            deleteVideo();
        } else if (state == PLAYING) {
            player.pause();
        } else if (state == PLAY_PAUSE) {
            deleteVideo();
        }
    }

    /**
     * No state is set here; the recorder and player callbacks move the state once recording or
     * playback actually starts or stops.
     */
    private void toggleRecord() {
        if (state == RECORD_PREPARE) {// 录制状态
            recordingTimeText.setText("");
            // The raw sensor angle, not the display-adjusted one, is passed to the recorder when
            // recording starts.
            recorder.startRecord(videoPath, getCameraSensorOrientation());
        } else if (state == RECORDING) {
            recorder.stopRecord();
        } else if (state == RECORD_PLAY) {
            player.play();
        } else if (state == PLAYING) {
            player.pause();
        } else if (state == PLAY_PAUSE) {
            player.play();
        }

    }

    /**
     * Turns the display rotation and the camera's mounting angle into the preview rotation. For a
     * back camera mounted at 90 with the display at 0, the result is (90 - 0 + 360) % 360 = 90.
     * For a front camera mounted at 270 with the display at 0, (270 + 0) % 360 = 270, and the
     * mirror step turns it into 90.
     */
    private int getCameraDisplayOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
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
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (frontCamera) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        LogObvalin.d(TAG, "getCameraOrientation result:" + result + " dispaly:" + degrees + " camera:" + info.orientation);
        return result;
    }

    /**
     * Returns only the sensor's mounting angle for cameraId, with no display rotation applied.
     */
    private int getCameraSensorOrientation() {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    private void sendVideo() {
        LogObvalin.i(TAG, "sendVideo size " + fileSize + "  duration ； " + duration);
        // The thumbnail gets its own time-based JPEG name in the images directory.
        String filename = System.currentTimeMillis() + "_video.jpg";
        File photoDir = StorageUtils.getRFSaveFileByPhone(mContext, "videos",
                "/PrinofenX/PrinofenX/images/",
                RFAccountMgr.getInstance().getLastAccountMobilenum() + "");
        if (photoDir == null) {
            ToastUtil.show(mContext, "sd卡不能用");
        } else {
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            File imgFile = new File(photoDir.getAbsolutePath() + "/" + filename);
            // The first frame supplies both the attachment's width and height and the thumbnail
            // image; if no frame is decoded, width and height keep their defaults.
            Bitmap bitmap = getVideoFrame(videoPath);
            Intent data = new Intent();
            Attachment attachment = new Attachment();
            attachment.datauri = videoPath;
            attachment.duration = duration;
            // The long file size is narrowed to int for the attachment.
            attachment.size = (int) fileSize;
            // The bitrate is a fixed 800 * 1024 = 819200, not measured from the file.
            attachment.bitrate = 800 * 1024;
            if (bitmap != null) {
                attachment.width = bitmap.getWidth();
                attachment.height = bitmap.getHeight();
            }
            BitmapUtils.writeBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, 40, imgFile);
            attachment.localThumbUri = imgFile.getAbsolutePath();
            // The third-party path sends a JSON string that carries bitrate, size, duration and
            // both paths but no width or height; the other path puts the Attachment object itself
            // into the intent.
            if (fromThirdParty) {
                RecordVideoResult videoMessage = new RecordVideoResult();
                videoMessage.setBitrate(attachment.bitrate);
                videoMessage.setSize(attachment.size);
                videoMessage.setDuration(attachment.duration);
                videoMessage.setLocalThumbUri(attachment.localThumbUri);
                videoMessage.setDataUri(attachment.datauri);
                data.putExtra("send_attachment_video", new Gson().toJson(videoMessage));
            } else {
                data.putExtra("send_attachment_video", attachment);
            }
            LogObvalin.i(TAG, "attachment.width  " + attachment.width + "  attachment.height " + attachment.height);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Stopping the recording and pausing playback keeps the camera and player from running
        // while the activity is hidden; clearing resumed also makes the delayed preview runnable
        // release the recorder.
        if (state == RECORDING) {
            recorder.stopRecord();
        }
        if (state == PLAYING) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onPreviewStarted(int captureWidth, int captureHeigth) {
        setState(RECORD_PREPARE);
        bottomLayout.setVisibility(View.VISIBLE);
        recordingTimeText.setTextColor(Color.WHITE);
        recordingTimeText.setText(timeTextValue);
        // Without flash support the flash button loses its background image but keeps its
        // listener.
        if(recorder.isFlashSupported()){
            flashButton.setBackgroundResource(R.drawable.rf_img_session_chat_video_recorder_icon_flash_off);
        }else{
            flashButton.setBackgroundResource(0);
        }
        LogObvalin.d(TAG, "onRecordStart video:" + captureWidth + "*" + captureHeigth);
        // The preview box is the screen width with a 4:3 height, and the capture size is treated
        // as landscape, so its width maps to the on-screen height. With a 1080 px screen and a
        // 1280x720 capture, previewHeight = 810, realHeight = 1280 * (1080 / 720) = 1920 and
        // padding = (810 - 1920) / 2 = -555.
        int previewWidth = mScreenWidth;
        int previewHeight = Math.round(previewWidth * 3.0f / 4);
        int realHeigth = (int) (captureWidth * ((float) previewWidth / captureHeigth));
        int padding = (previewHeight - realHeigth) / 2;
        LogObvalin.d(TAG, "set surfaceViewParams prev:" + previewWidth + "*" + previewHeight + " realHeigth:" + realHeigth + " padding:" + padding);
        FrameLayout.LayoutParams surfaceLayoutParams = (FrameLayout.LayoutParams) recorderLayout.getLayoutParams();
        surfaceLayoutParams.width = previewWidth;
        surfaceLayoutParams.height = previewHeight;
        surfaceLayoutParams.leftMargin = 0;
        surfaceLayoutParams.rightMargin = 0;
        surfaceLayoutParams.bottomMargin = SystemUtils.dip2px(getApplicationContext(), 24);

        RelativeLayout.LayoutParams surfaceLayoutParams2 = (RelativeLayout.LayoutParams)recorderView.getLayoutParams();
        surfaceLayoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceLayoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The same padding becomes the recorder view's top and bottom margins; focusAt adds the
        // top margin back when it places the focus indicator.
        surfaceLayoutParams2.topMargin = padding;
        surfaceLayoutParams2.bottomMargin = padding;
        timeIndicator.setElapsedSeconds(0);

        // One second after the preview starts, the center is focused if the activity is still
        // resumed; otherwise the recorder is released, because the activity was paused in the
        // meantime.
        recorderLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (resumed) {
                    autoFocusCenter();
                } else {
                    recorder.release();
                }

            }
        }, 1000);
    }

    @Override
    public void onRecordStarted() {
        // The recording state is entered only when the recorder reports that it started, not when
        // the button is pressed.
        setState(RECORDING);
    }

    /** 录制结束回调 */
    @Override
    public void onRecordCompleted(String filePath, int duration) {
        this.videoPath = filePath;
        fileSize = new File(videoPath).length();
        this.duration = duration;
        // A take is kept only if the file is non-empty and at least 1000 ms long; for example,
        // 1500 ms shows "0:01" and moves to RECORD_PLAY.
        if (fileSize > 0 && duration >= 1000) {
            resultSizeText.setText(Formatter.formatFileSize(this, fileSize));
            resultTimeText.setText(formatTime(duration / 1000));
            setState(RECORD_PLAY);
        } else {
            // An empty file with a positive duration gets the permission hint, an empty file with
            // zero duration gets the generic failure, and any other case, such as a non-empty file
            // under one second, is reported as too short.
            if (fileSize == 0 && duration > 0) {
                Toast.makeText(this, "拍摄失败，请到设置中开启权限", Toast.LENGTH_SHORT).show();
            } else if (fileSize == 0 && duration == 0) {
                Toast.makeText(this, "拍摄失败", Toast.LENGTH_SHORT).show();
            } else {
                // 时长过短
                Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
            }
            setState(RECORD_PREPARE);
        }
    }

    @Override
    public void onRecorderReleased() {
    }

    @Override
    public void onPlayCompleted(int position) {
        // Playback end returns to the stopped playback state, so the play button starts the video
        // again.
        setState(RECORD_PLAY);
        bottomLayout.setVisibility(View.VISIBLE);
        recordingTimeText.setTextColor(Color.WHITE);
        recordingTimeText.setText(timeTextValue);
    }

    @Override
    public void onPlayPaused() {
        setState(PLAY_PAUSE);
    }

    @Override
    public void onPlayPrepared() {

    }

    @Override
    public void onPlayStarted() {
        // The first-frame image is hidden before setState; setState will not show it again because
        // the player view is already visible.
        firstFrameView.setVisibility(View.GONE);
        setState(PLAYING);
    }

    @Override
    public void onRecordFailed(int duration) {
        // Durations under 1000 ms are reported as too short and longer ones as a failure; then the
        // camera is released and reopened so the preview can run again, with the state left
        // unchanged.
        if (duration < 1000) {
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "拍摄失败", Toast.LENGTH_SHORT).show();
        }
        recorder.release();
        recorder.openCamera(getCameraDisplayOrientation(), cameraId);
    }

    @Override
    public void onRecordFinished() {
        // Moves to the stopped playback state and hides the countdown, without updating the stored
        // size or duration.
        setState(RECORD_PLAY);
        leftTimeText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayProgress(int progress) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift triggers focusing; returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            focusAt(x, y);
        }
        return false;
    }

    @Override
    public void onCameraOpenFailed() {
        // The recorder is released before finishing so the failed camera is not kept open.
        if (recorder != null) {
            recorder.release();
        }
        Toast.makeText(this, "获取相机资源失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRecordProgress(int progressMax, int elapsTime) {
        // elapsTime is in milliseconds and is compared with progressMax after dividing by 1000, so
        // progressMax counts seconds. With progressMax 10 and elapsTime 6500, passedSeconds is 6
        // and leftTime is 4, which shows the countdown 4" ●.
        timeIndicator.setElapsedMiscSeconds(elapsTime);

        // The time text and countdown are skipped in the prepare state; the countdown appears only
        // from five or fewer seconds left.
        if (RECORD_PREPARE != state) {
            int passedSeconds = elapsTime / 1000;
            recordingTimeText.setText(formatTime(passedSeconds));
            int leftTime = progressMax - passedSeconds;
            if (leftTime <= 5) {
                if (!leftTimeText.isShown()) {
                    leftTimeText.setVisibility(View.VISIBLE);
                }
                leftTimeText.setText(leftTime + "\"" + " ●");
            }
        }

    }

    /**
     * Minutes are not padded but seconds are: 75 gives "1:15", 5 gives "0:05", and zero or
     * negative input gives "0:00".
     */
    private String formatTime(int second) {
        if (second <= 0) {
            return "0:00";
        }
        int minute = second / 60;
        second = second % 60;
        String minuteValue = minute + "";
        if (minute < 10) {
            minuteValue = "" + minute;
        }
        String secondvalue = second + "";
        if (second < 10) {
            secondvalue = "0" + second;
        }

        return minuteValue + ":" + secondvalue;
    }

    @Override
    public void onRecordError(Exception exception) {
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // A zero width or height is ignored, which also keeps both divisions below from dividing
        // by zero.
        if (videoWidth != 0 && videoHeight != 0) {
            FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) firstFrameView.getLayoutParams();
            int parentHeight = ((View) playerView.getParent()).getHeight();
            int parentWidth = ((View) playerView.getParent()).getWidth();
            // 按视频宽高比适配父容器
            if ((float) videoWidth / videoHeight > (float) parentWidth / parentHeight) {
                playerParams.width = parentWidth;
                playerParams.height = parentWidth * videoHeight / videoWidth;
                frameParams.width = parentWidth;
                frameParams.height = parentWidth * videoHeight / videoWidth;
            } else {
                playerParams.height = parentHeight;
                playerParams.width = parentHeight * videoWidth / videoHeight;
                frameParams.height = parentHeight;
                frameParams.width = parentHeight * videoWidth / videoHeight;
            }
            // The player and the first-frame image get identical sizes and a 24 dp bottom margin,
            // so the still frame sits exactly over the video.
            playerParams.bottomMargin = SystemUtils.dip2px(getApplicationContext(), 24);
            frameParams.bottomMargin = SystemUtils.dip2px(getApplicationContext(), 24);
            playerView.setLayoutParams(playerParams);
            firstFrameView.setLayoutParams(frameParams);
        }
    }

    /**
     * Focuses at the middle of the recorder view in its own coordinates; called by the runnable
     * posted in onPreviewStarted.
     */
    final void autoFocusCenter() {
        int previewWidth = recorderView.getWidth();
        int previewHeight = recorderView.getHeight();
        focusAt(previewWidth / 2, previewHeight / 2);
    }

    private void focusAt(int touchX, int touchY) {
        RelativeLayout.LayoutParams tmp =(RelativeLayout.LayoutParams) recorderView
                .getLayoutParams();

        int topMargin = tmp.topMargin;
        // The touch is in the recorder view's coordinates, while the indicator is placed by
        // margins in the surrounding layout, so the view's top margin (the padding from
        // onPreviewStarted) is added to y.
        touchY += topMargin;

        int previewWidth = recorderView.getWidth();
        int previewHeight = recorderView.getHeight();
        int rectWidth = SystemUtils.dip2px(getApplicationContext(), 48);

        LogObvalin.d(TAG, "autoFocus Focus" + touchX + "*" + touchY + " Preview:" + previewWidth + "*" + previewHeight);
        // Pending success, timeout and clear messages are removed so a finished or abandoned
        // attempt cannot change the indicator just placed for this one.
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.removeMessages(3);
        // The indicator's top-left corner is placed 48 dp up and left of the touch, then kept from
        // going past the top, the left edge, or 48 dp above the bottom. At 3x density 48 dp is 144
        // px, so a touch at (100, 500) with no top margin gives x = 0 after clamping and y = 356.
        int x = touchX - rectWidth;
        int y = touchY - rectWidth;
        // 将对焦框限制在预览区域内
        if (y < 0) {
            y = 0;
        }
        if (x < 0) {
            x = 0;
        }
        if (y > previewHeight - SystemUtils.dip2px(getApplicationContext(), 48)) {
            y = previewHeight - SystemUtils.dip2px(getApplicationContext(), 48);
        }
        LogObvalin.d(TAG, "mFocusIndicator :" + x + "*" + y);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) focusIndicator
                .getLayoutParams();
        layout.topMargin = y;
        layout.leftMargin = x;
        focusIndicator.showStart();
        focusIndicator.requestLayout();
        // While an earlier request is outstanding only the indicator moves; no new camera request
        // is made until focusing is cleared.
        if (focusing) {
            LogObvalin.d(TAG, "wait for last autofocus mFocusing=true");
        } else {
            focusing = true;
            // The 2 s message 2 shows failure if the camera has not answered by then; the callback
            // removes it when the result arrives.
            handler.sendEmptyMessageDelayed(2, 2000);
            LogObvalin.d(TAG, "startFocus");
            recorderView.getRecorder().autoFocus(new AutoFocusCallback(this));
        }
    }


    /**
     * The frame is requested at 1 microsecond, so it is the first frame at or near the start of
     * the video; release runs in finally even when setDataSource throws, and the exception still
     * reaches the caller.
     */
    public static Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            return retriever.getFrameAtTime(1l);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogObvalin.d(TAG, "retriever release " + e);
            }
        }
    }

    /**
     * The focus indicator's steps: 1 focused (shown, then cleared), 2 no focus within 2 s or a
     * failed focus (shown, then cleared), 3 cleared.
     */
    static class RecorderHandler extends Handler {
        /**
         * Keeps the activity so that message handling can reset its focusing flag and update its
         * focus indicator.
         */
        final VideoRecorderActivity activity;

        RecorderHandler(VideoRecorderActivity activity) {
            // Binding to the main looper runs every message on the UI thread, whichever thread
            // posts it, including the camera's focus callback.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages 1 and 2 both clear focusing so the next tap can start a new request, and
            // both schedule message 3 to clear the indicator one second later.
            switch (msg.what) {
                case 1:
                    activity.focusing = false;
                    activity.focusIndicator.showSuccess();
                    sendEmptyMessageDelayed(3, 1000);
                    break;
                case 2:
                    activity.focusing = false;
                    activity.focusIndicator.showFail();
                    sendEmptyMessageDelayed(3, 1000);
                    break;
                case 3:
                    activity.focusIndicator.clear();
                    break;
                default:
                    break;
            }
        }
    }

    /** The camera's focus result, handed to the handler in place of the 2 s time-out. */
    static class AutoFocusCallback implements Camera.AutoFocusCallback {
        /**
         * Holds the activity only to reach its handler; the result is posted there rather than
         * acted on directly.
         */
        final VideoRecorderActivity activity;

        AutoFocusCallback(VideoRecorderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Removing the pending timeout first keeps the failure message from firing after this
            // result has been posted.
            activity.handler.removeMessages(2);
            activity.handler.sendEmptyMessage(success ? 1 : 2);
        }
    }
}
