package com.jalrelor.huisanqin.tik.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.net.NetClient;
import com.ss.ttvideoengine.utils.Error;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the short-video feed: the picture (a texture the controller's engine draws on) and
 * the layers over it (cover, toolbar, load failure, loading), which follow the player's events.
 * The play start of each video is logged to the module's server with the feed's root group.
 */
public class VOLCVideoView extends FrameLayout implements VideoPlayListener {
    /** Display modes: fit the picture in the page, or fill the page. */
    public static final int DISPLAY_MODE_FIT = 1;
    public static final int DISPLAY_MODE_FILL = 2;

    private final TextureView textureView;
    private final List<Layer> layers = new ArrayList<>();
    private VideoController controller;
    private int displayMode = DISPLAY_MODE_FIT;
    private String rootGroupId;
    private String trackType;
    private Surface surface;

    public VOLCVideoView(Context context) {
        this(context, null);
    }

    public VOLCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (controller != null) {
                    controller.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (controller != null) {
                    controller.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        setOnClickListener(v -> togglePlay());
    }

    /** A view over the video that follows the player's events. */
    public abstract static class Layer {
        protected VOLCVideoView videoView;
        protected View view;

        protected abstract View createView(ViewGroup parent);

        /** Shows the state of the video view's current item. */
        protected void refresh() {
        }

        protected void onEvent(String event) {
        }

        protected TikBean tik() {
            return videoView.getController() == null ? null : videoView.getController().getTik();
        }
    }

    public void setVideoController(VideoController controller) {
        if (this.controller != null && this.controller != controller) {
            this.controller.release();
        }
        this.controller = controller;
        if (surface != null) {
            controller.setSurface(surface);
        }
    }

    public VideoController getController() {
        return controller;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setTrackData(String rootGroupId, String type) {
        this.rootGroupId = rootGroupId;
        this.trackType = type;
    }

    /** Adds a layer; a layer of the same kind already on the view is replaced. */
    public void addLayer(Layer layer) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).getClass() == layer.getClass()) {
                removeView(layers.get(i).view);
                layers.remove(i);
            }
        }
        layer.videoView = this;
        layer.view = layer.createView(this);
        addView(layer.view);
        layers.add(layer);
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public void refreshLayers() {
        for (Layer layer : layers) {
            layer.refresh();
        }
    }

    private void dispatch(String event) {
        for (Layer layer : new ArrayList<>(layers)) {
            layer.onEvent(event);
        }
    }

    public void togglePlay() {
        if (controller == null) {
            return;
        }
        if (controller.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        if (controller != null) {
            controller.play();
        }
    }

    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
    }

    public void reset() {
        if (controller != null) {
            controller.reset();
        }
        refreshLayers();
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        if (controller != null && controller.isPaused()) {
            play();
        }
    }

    @Override
    public void onPrepare() {
        dispatch("prepare");
    }

    @Override
    public void onPrepared() {
        dispatch("prepared");
    }

    @Override
    public void onNeedCover() {
        dispatch("cover");
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onRenderStart() {
        dispatch("render");
    }

    @Override
    public void onFetchVideoModel(int type, int result) {
    }

    @Override
    public void onStreamChanged(int type) {
    }

    @Override
    public void onVideoSeekStart(int curPostion) {
    }

    @Override
    public void onVideoSeekComplete(boolean isSeekSuc) {
    }

    @Override
    public void onError(TikBean item, Error error) {
        dispatch("error");
    }

    @Override
    public void onCallPlay() {
        dispatch("play");
        TikBean tik = controller == null ? null : controller.getTik();
        if (tik != null && tik.getGroupId() != null) {
            NetClient.getInstance().videoPlayDrawLog(tik.getGroupId(), trackType, rootGroupId)
                    .subscribe(rsp -> { }, e -> { });
        }
    }

    @Override
    public void onVideoPlay() {
        dispatch("playing");
    }

    @Override
    public void onBufferStart() {
        dispatch("buffer");
    }

    @Override
    public void onBufferEnd() {
        dispatch("bufferEnd");
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoPause() {
        dispatch("pause");
    }

    @Override
    public void onVideoPreRelease() {
    }

    @Override
    public void onVideoReleased() {
        dispatch("released");
    }
}
