/*
 * Demo screen that plays a two-source video inside a scroll view and switches to a small floating
 * player once the page scrolls far enough. initPlayer, run from onCreate, sets up the player, its
 * buttons and the scroll listener, and the lifecycle callbacks pause, resume and release playback.
 * The scroll listener keeps a flag that its posted show and hide tasks and the float's close
 * button all share, so the float is shown or hidden only when that state changes. Most lifecycle
 * and click methods are wrapped by monitoring calls placed around the superclass call or the
 * handler body.
 */
package com.cmic.video;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.e.i;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class EmptyDemoActivity extends AppCompatActivity {

    CmicVideoPlayer player;
    NestedScrollView scrollView;
    i orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());super.onCreate(savedInstanceState);
        setContentView(R.layout.cmic_video_activity_empty_demo);

        initPlayer();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initPlayer() {
        player = findViewById(R.id.video_player);
        scrollView = findViewById(R.id.scroll);
        CmicVideoPlayer.VideoSource gsySource = new CmicVideoPlayer.VideoSource("普通","http://vod.example/demo/mm.m3u8");
        CmicVideoPlayer.VideoSource gsySource1 = new CmicVideoPlayer.VideoSource("清晰","http://cdn.example/demo/sample.mp4");
        // Both sources go to setUp as one list, in this order, with an exoCache folder under the
        // app cache directory as the cache location.
        List<CmicVideoPlayer.VideoSource> list = new ArrayList<>();
        list.add(gsySource);
        list.add(gsySource1);
        File cacheDir = new File(getCacheDir(), "exoCache");
        player.setUp(list, true, cacheDir, "测试视频");


        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.empty_drawable);
        player.setThumbImageView(imageView);


        player.getTitleTextView().setVisibility(View.VISIBLE);
        player.getBackButton().setVisibility(View.VISIBLE);
        //设置全屏按键功能

        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                player.startWindowFullscreen(EmptyDemoActivity.this, false, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        player.setIsTouchWiget(true);
        player.setNeedLockFull(true);
        // Touch gestures, full-screen lock and size-based full screen are all set before playback
        // begins at startPlayLogic.
        player.setAutoFullWithSize(true);
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        player.startPlayLogic();


        // The float is inflated once, without a parent, and the same view and close button are
        // reused each time it is shown.
        View floatView = LayoutInflater.from(this).inflate(R.layout.cmic_video_float_video_demo, null);
        View closeButton = floatView.findViewById(R.id.close);

        // show the small floating player once scrolled past 200dp, hide it again when scrolled back
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The flag is touched only by the posted runnables and the close click, which keeps
            // repeated scroll events from showing or hiding the float twice.
            boolean floatShown = false;

            @Override
            public void onScrollChange(final NestedScrollView v, int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
                // The 200 dp threshold is recomputed on every scroll event. At density 3, a
                // scrollY of 601 shows the float and a scrollY of 600 hides it.
                if (scrollY > CommonUtils.dp2px(200)) {
                    // The change is posted to the view, so it runs after the current scroll
                    // callback returns.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!floatShown) {
                                player.showSmallVideo(new Point(CommonUtils.dp2px(300), CommonUtils.dp2px(200)), false, false, floatView, R.id.container);
                                floatShown = true;

                                // The close listener is set again on every show and replaces the
                                // previous one.
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        player.closeSmallVideo();
                                        // Clearing the flag lets the next scroll event past the
                                        // threshold show the float again.
                                        floatShown = false;
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            }
                        }
                    });

                } else {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolling back above the threshold hides the float rather than
                            // closing it, and does so only while it is shown.
                            if (floatShown) {
                                player.hideSmallVideo();
                                floatShown = false;
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes again in onResume.
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());super.onResume();
        player.onVideoResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases every player held by the library-wide manager, not only this activity's
        // player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.d();
    }

    @Override
    public void onBackPressed() {
        // The player's callback is cleared before the superclass handles back. The title-bar back
        // button also routes here.
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());super.onStop();
    }
}
