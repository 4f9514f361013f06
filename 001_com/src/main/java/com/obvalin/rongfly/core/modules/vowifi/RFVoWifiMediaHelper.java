/*
 * Drives a native media engine for a VoWiFi call: audio and video sessions, their remote channels,
 * the camera and the local and remote renderers. Public methods only store call parameters and
 * post task objects to one background handler thread, shared by all instances through a static
 * field, so engine calls run one at a time in posting order. The constructor must run first: it
 * creates the renderers and queues engine init ahead of any session creation. The start methods
 * queue session creation before the matching start task, and closeVideo and destroyMediaEngine
 * stop channels before sessions and null them, so a later start recreates them.
 */
package com.obvalin.rongfly.core.modules.vowifi;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ultrapower.umcs.AudioCodecType;
import com.ultrapower.umcs.AudioSession;
import com.ultrapower.umcs.MediaEngine;
import com.ultrapower.umcs.RemoteAudioChannel;
import com.ultrapower.umcs.RemoteVideoChannel;
import com.ultrapower.umcs.VideoCodecType;
import com.ultrapower.umcs.VideoSession;
import com.ultrapower.umcs.video.ViERenderer;

public class RFVoWifiMediaHelper {

    // 代表媒体线程
    private static Handler mediaThreadHandler;

    /**
     * Handler on the main looper, used only to hand the caller's follow-up back after the camera
     * closes.
     */
    Handler mainHandler;

    /**
     * The same id, 0, is passed to every audio and video session and channel this helper creates.
     */
    private int sessionId = 0;
    private AudioCodecType audioCodecType = AudioCodecType.AUDIO_CODEC_AMRWB;
    private VideoCodecType videoCodecType = VideoCodecType.VIDEO_CODEC_H264;

    MediaEngine mediaEngine;
    AudioSession audioSession;
    RemoteAudioChannel remoteAudioChannel;
    VideoSession videoSession;
    RemoteVideoChannel remoteVideoChannel;

	boolean audioEnabled;
    boolean videoEnabled;

    Context context;

    String remoteAddress;
    int remotePort;
    int localPort;
    int videoPort;
    /**
     * Set by StartAudioTask even when no session existed, and cleared only by
     * DestroyMediaEngineTask.
     */
    boolean mediaStarted;
    /**
     * Chosen once per helper from the cameras found at class load; switchCamera flips it, and the
     * new id is used only by the next open or reopen task.
     */
    CameraId cameraId = CameraId.defaultCamID();

    SurfaceView remoteSurfaceView;
    /**
     * Lets OpenCameraTask skip a second open; cleared by CloseCameraTask and CloseVideoTask.
     */
    boolean cameraOpened;

    /**
     * The video session is queued only after initContext has queued engine init, so init runs
     * first on the media thread.
     */
    public RFVoWifiMediaHelper(Context context, boolean supportVideo, boolean modeVideoCall){
        this.audioEnabled = supportVideo;
        this.videoEnabled = modeVideoCall;
        initContext(context);
    	if (supportVideo) {
            createVideoSession();
        }
    }

    /**
     * Math.random() is in [0, 1), so the result is 1025 to 59999; the video session uses this port
     * plus 2, at most 60001.
     */
    private static int randomPort() {
        return (int)(Math.random() * 58975 + 1025);
    }

    /**
     * A port of 0 means no video stream, as RFVoWifiSDP offers when it is built without video, so
     * nothing is stored or started.
     */
    public void startVideo(String remoteAddr, int remoteVideoPort) {
        if (remoteVideoPort == 0) {
            return;
        }
        this.remoteAddress = remoteAddr;
        this.videoPort = remoteVideoPort;
        startVideo();
    }

    /**
     * Address and port are stored on the caller's thread before the three tasks are posted; the
     * tasks read them when they run, in the order create session, create channel, start.
     */
    public void startAudio(String remoteAddr, int remoteAudioPort, boolean takeVideoFirst) {
        if (remoteAudioPort == 0) {
            return;
        }
        this.remoteAddress = remoteAddr;
        this.remotePort = remoteAudioPort;
        createAudioSession(sessionId, audioCodecType, takeVideoFirst);
        createRemoteAudioChannel(sessionId);
        startAudio();
    }

    /**
     * 抢回本地视频, 重启本地视频渲染。
     */
    public void reOpenLocalPreview() {
        asyncMediaCall(new ReopenLocalPreviewTask(this));
    }

    public void startRenderRemotePreview() {
        asyncMediaCall(new RenderRemotePreviewTask(this));
    }

    /**
     * The local renderer created in initContext; ViERenderer keeps it, this class holds no
     * reference.
     */
    public TextureView getLocalSurfaceView() {
    	return ViERenderer.GetLocalRenderer();
    }

    public SurfaceView getRemoteSurfaceView() {
        return remoteSurfaceView;
    }

    /**
     * The runnable is posted to the main thread only after the camera is closed on the media
     * thread.
     */
    public void closeCamera(Runnable close) {
        asyncMediaCall(new CloseCameraTask(this, close));
    }

    public void openCamera() {
        asyncMediaCall(new OpenCameraTask(this));
    }


    /**
     * Device camera indexes by facing; each stays -1 when no camera of that facing is found.
     */
    enum CameraId {
        FRONT(-1), BACK(-1);
        private int id;

        static {
            // Runs once when the enum is first used; if several cameras share a facing, the
            // highest index wins.
            for (int i = 0, numberOfCameras = Camera.getNumberOfCameras(); i < numberOfCameras; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    BACK.setId(i);
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    FRONT.setId(i);
                }
            }
        }

        private CameraId(int id) {this.id = id;}

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public CameraId switchID() {
            return this == FRONT ? BACK : FRONT;
        }

        /**
         * Switching needs both a front and a back camera.
         */
        public static boolean canSwitch() {
            return FRONT.getId() != -1 && BACK.getId() != -1;
        }

        /**
         * Prefers the front camera; with no cameras at all this returns BACK with id -1.
         */
        public static CameraId defaultCamID() {
            return (FRONT.getId() != -1) ? FRONT : BACK;
        }
    }

    /**
     * Returns false and leaves cameraId as it was when only one facing exists; the open camera is
     * not changed here, reOpenLocalPreview applies the switch.
     */
    public boolean switchCamera() {
        if (!CameraId.canSwitch()) {
            return false;
        }
        cameraId = cameraId.switchID();
        return true;
    }

    /**
     * Tasks posted to the handler run serially, so each one sees the fields left by all tasks
     * posted before it.
     */
    public void asyncMediaCall(Runnable runnable) {
        if (mediaThreadHandler != null) {
            mediaThreadHandler.post(runnable);
        }
    }

    private void initContext(Context context) {
        mainHandler = new Handler(context.getMainLooper());
        // Only the first helper starts the thread; later helpers reuse its handler.
        if (mediaThreadHandler == null) {
            HandlerThread mediaThread =new HandlerThread("vowifi_media_thread");
            mediaThread.start();
            mediaThreadHandler = new Handler(mediaThread.getLooper());
        }
        // 记录context
        this.context = context;
        // A fresh local port per helper; audio binds here and video at localPort + 2.
        localPort = randomPort();
        // Renderers are created on the calling thread, before any task that renders to them is
        // posted.
        remoteSurfaceView = ViERenderer.CreateRemoteRenderer(this.context, true);
        ViERenderer.CreateLocalRenderer(this.context);
        initMediaEngine();
    }

    /**
     * getInstance runs on the calling thread, but init is posted so it runs on the media thread
     * before any session task.
     */
    private void initMediaEngine() {
        mediaEngine = MediaEngine.getInstance();
        asyncMediaCall(new InitMediaEngineTask(this));

    }

    public void createAudioSession(int id, AudioCodecType codecType, boolean takeVideo) {
        asyncMediaCall(new CreateAudioSessionTask(this, id, codecType, takeVideo));
    }

    public void createRemoteAudioChannel(int id) {
        asyncMediaCall(new CreateRemoteAudioChannelTask(this, id));
    }

    /**
     * Posted at construction, the remote address is still null, so only the session is created;
     * StartVideoTask adds the channel later.
     */
    public void createVideoSession() {
        createVideoSession(sessionId, videoCodecType);
        createRemoteVideoChannel(sessionId);
    }

    public void createVideoSession(int id, VideoCodecType codecType) {
        asyncMediaCall(new CreateVideoSessionTask(this, id, codecType));
    }

    public void createRemoteVideoChannel(int id) {
        asyncMediaCall(new CreateRemoteVideoChannelTask(this, id));
    }

    public void startAudio() {
        asyncMediaCall(new StartAudioTask(this));
    }

    /**
     * videoSession尚未创建时先创建
     */
    public void startVideo() {
        // Checked on the media thread, after every task queued before it, so any creation needed
        // runs ahead of the start.
        asyncMediaCall(new Runnable() {
            @Override
            public void run() {
                if (videoSession == null) {
                    // Run inline instead of posted so both finish inside this task, before the
                    // StartVideoTask below.
                    new CreateVideoSessionTask(RFVoWifiMediaHelper.this, sessionId, videoCodecType).run();
                    new CreateRemoteVideoChannelTask(RFVoWifiMediaHelper.this, sessionId).run();
                }
                new StartVideoTask(RFVoWifiMediaHelper.this).run();
            }
        });
    }

    public void pauseVideo() {
        asyncMediaCall(new PauseVideoTask(this));
    }

    public void resumeVideo() {
        asyncMediaCall(new ResumeVideoTask(this));
    }

    public void putOnHold(String remoteAddress) {
        asyncMediaCall(new PutOnHoldTask(this, remoteAddress));
    }

    public void resumeOnHold() {
        asyncMediaCall(new ResumeOnHoldTask(this));
    }

    public void closeVideo() {
        asyncMediaCall(new CloseVideoTask(this));
    }

    public void destroyMediaEngine() {
        asyncMediaCall(new DestroyMediaEngineTask(this));
    }

    /* The media thread's tasks, each on the engine of one helper. */

    abstract static class MediaTask implements Runnable {
        /**
         * Tasks read and write this helper's fields directly; that is only consistent because they
         * all run on the one media thread.
         */
        final RFVoWifiMediaHelper helper;

        MediaTask(RFVoWifiMediaHelper helper) {
            this.helper = helper;
        }
    }

    static class InitMediaEngineTask extends MediaTask {
        InitMediaEngineTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            helper.mediaEngine.init(helper.context);
        }
    }

    static class StartAudioTask extends MediaTask {
        StartAudioTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            // Each part is started only if its create task succeeded.
            if (helper.audioSession != null) {
                helper.audioSession.start();
            }
            if (helper.remoteAudioChannel != null) {
                helper.remoteAudioChannel.start();
            }
            helper.mediaStarted = true;
        }
    }

    static class StartVideoTask extends MediaTask {
        StartVideoTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            // Without a session there is nothing to start; no camera or channel is touched.
            if (helper.videoSession == null) {
                return;
            }
            // Creates the remote channel here when it was not made earlier, using the port stored
            // by startVideo(String, int).
            if (helper.remoteVideoChannel == null) {
                helper.remoteVideoChannel = helper.videoSession.createRemoteChannel(helper.sessionId, helper.remoteAddress, helper.videoPort);
            }
            // The session starts before remote rendering, which needs the channel and the remote
            // renderer from initContext.
            helper.videoSession.start();
            helper.remoteVideoChannel.startRender(helper.remoteSurfaceView);
        }
    }

    static class PauseVideoTask extends MediaTask {
        PauseVideoTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            if (helper.videoSession != null) {
                helper.videoSession.pause();
            }
        }
    }

    static class ResumeVideoTask extends MediaTask {
        ResumeVideoTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            if (helper.videoSession != null) {
                helper.videoSession.resume();
            }
        }
    }

    static class ResumeOnHoldTask extends MediaTask {
        ResumeOnHoldTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            if (helper.audioSession != null) {
                helper.audioSession.resumeOnHold();
            }
        }
    }

    static class CloseVideoTask extends MediaTask {
        CloseVideoTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            // The remote channel is stopped before its session, and both are nulled so startVideo
            // builds new ones.
            if (helper.remoteVideoChannel != null) {
                helper.remoteVideoChannel.stop();
                helper.remoteVideoChannel = null;
            }
            if (helper.videoSession != null) {
                helper.videoSession.closeCamera();
                helper.videoSession.stop();
                helper.videoSession = null;
            }
            helper.cameraOpened = false;
        }
    }

    static class DestroyMediaEngineTask extends MediaTask {
        DestroyMediaEngineTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            // Called inline so video is torn down before audio and before the engine is destroyed.
            new CloseVideoTask(helper).run();
            if (helper.remoteAudioChannel != null) {
                helper.remoteAudioChannel.stop();
                helper.remoteAudioChannel = null;
            }
            if (helper.audioSession != null) {
                helper.audioSession.stop();
                helper.audioSession = null;
            }
            helper.mediaStarted = false;
            // Destroys the shared engine singleton; a new helper must queue init again before
            // creating sessions.
            helper.mediaEngine.destroy();
        }
    }

    static class ReopenLocalPreviewTask extends MediaTask {
        ReopenLocalPreviewTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            // Closing first lets the open pick up a camera switch; cameraOpened is set even if it
            // was already true.
            if (helper.videoSession != null) {
                helper.videoSession.closeCamera();
                helper.videoSession.openCamera(helper.cameraId.getId(), ViERenderer.GetLocalRenderer());
                helper.cameraOpened = true;
            }
        }
    }

    static class RenderRemotePreviewTask extends MediaTask {
        RenderRemotePreviewTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            if (helper.remoteVideoChannel != null) {
                helper.remoteVideoChannel.startRender(helper.remoteSurfaceView);
            }
        }
    }

    static class OpenCameraTask extends MediaTask {
        OpenCameraTask(RFVoWifiMediaHelper helper) {
            super(helper);
        }

        @Override
        public void run() {
            // Skips the open when the camera is already open, so repeated calls do not reopen it.
            if (helper.videoSession != null && !helper.cameraOpened) {
                helper.videoSession.openCamera(helper.cameraId.getId(), ViERenderer.GetLocalRenderer());
                helper.cameraOpened = true;
            }
        }
    }

    static class CreateAudioSessionTask extends MediaTask {
        final int id;
        final AudioCodecType codecType;
        final boolean takeVideo;

        CreateAudioSessionTask(RFVoWifiMediaHelper helper, int id, AudioCodecType codecType, boolean takeVideo) {
            super(helper);
            this.id = id;
            this.codecType = codecType;
            this.takeVideo = takeVideo;
        }

        @Override
        public void run() {
            // The session binds to the helper's random localPort; the id, codec and takeVideo flag
            // come from startAudio.
            helper.audioSession = helper.mediaEngine.createAudioSession(id, codecType, helper.localPort, takeVideo);
        }
    }

    static class CreateRemoteAudioChannelTask extends MediaTask {
        final int id;

        CreateRemoteAudioChannelTask(RFVoWifiMediaHelper helper, int id) {
            super(helper);
            this.id = id;
        }

        @Override
        public void run() {
            if (helper.audioSession != null) {
                // Without an audio session no channel is made, and StartAudioTask then starts
                // nothing.
                helper.remoteAudioChannel = helper.audioSession.createRemoteChannel(id, helper.remoteAddress, helper.remotePort);
            }
        }
    }

    /** The video stream uses the port after the audio's. */
    static class CreateVideoSessionTask extends MediaTask {
        final int id;
        final VideoCodecType codecType;

        CreateVideoSessionTask(RFVoWifiMediaHelper helper, int id, VideoCodecType codecType) {
            super(helper);
            this.id = id;
            this.codecType = codecType;
        }

        @Override
        public void run() {
            // Example: localPort 30000 gives audio 30000 and video 30002.
            helper.videoSession = helper.mediaEngine.createVideoSession(id, codecType, helper.localPort + 2);
        }
    }

    /** Only once the remote address is known (startVideo creates the channel otherwise). */
    static class CreateRemoteVideoChannelTask extends MediaTask {
        final int id;

        CreateRemoteVideoChannelTask(RFVoWifiMediaHelper helper, int id) {
            super(helper);
            this.id = id;
        }

        @Override
        public void run() {
            if (helper.videoSession != null && helper.remoteAddress != null) {
                helper.remoteVideoChannel = helper.videoSession.createRemoteChannel(id, helper.remoteAddress, helper.videoPort);
            }
        }
    }

    static class PutOnHoldTask extends MediaTask {
        final String remoteAddress;

        PutOnHoldTask(RFVoWifiMediaHelper helper, String remoteAddress) {
            super(helper);
            this.remoteAddress = remoteAddress;
        }

        @Override
        public void run() {
            if (helper.audioSession != null) {
                helper.audioSession.putOnHold(remoteAddress);
            }
        }
    }

    /** Closes the camera, then runs the caller's follow-up on the main thread. */
    static class CloseCameraTask extends MediaTask {
        final Runnable close;

        CloseCameraTask(RFVoWifiMediaHelper helper, Runnable close) {
            super(helper);
            this.close = close;
        }

        @Override
        public void run() {
            if (helper.videoSession != null) {
                helper.videoSession.closeCamera();
            }
            helper.cameraOpened = false;
            if (close != null) {
                // Posting to the main handler lets the caller touch views after the camera is
                // released.
                helper.mainHandler.post(close);
            }
        }
    }
}
