/*
 * Extends the base image viewer with a row of page-indicator dots when two or more images are
 * shown. It also reports lifecycle and key events to the NBS instrumentation agent. The overridden
 * createContentView wraps the pager in a black RelativeLayout with the dots pinned near the
 * bottom. A page-change listener moves the focused dot to the selected page. Lifecycle overrides
 * wrap the super calls with the agent's begin and end hooks.
 */
package com.cmic.cmlife.ui.imageviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cmic.cmlife.common.adapter.HackyViewPager;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;

/**
 * 图片查看器
 */
@NBSInstrumented
public class ImageBrowseActivity extends BaseBrowseActivity {
    /**
     * Created only when there are at least two images. With fewer images it stays null, and no
     * page listener is attached.
     */
    private LinearLayout indicatorLayout;

    /**
     * Uses the same extra keys as the base class, so the inherited onCreate reads them unchanged.
     */
    public static Intent createImageIntent(Context context, ArrayList<String> images, int currentItem) {
        Intent albumIntent = new Intent(context, ImageBrowseActivity.class);
        albumIntent.putStringArrayListExtra("image_list", images);
        albumIntent.putExtra("current_item", currentItem);
        return albumIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before the super call, so the base setup is included in the traced
        // creation time.
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The no-title feature must be requested before any content is set. The base onCreate sets
        // the content, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Both branches end the creation trace with activityCreateEndIns, so the trace is closed
        // whether or not an intent is present.
        if (getIntent() == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected View createContentView() {
        viewPager = new HackyViewPager(this);
        // With zero or one image, the bare pager is returned with no background, dots or listener.
        if (imageList.size() < 2) return viewPager;
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundResource(R.color.black);
        layout.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(this);
        indicatorLayout.setGravity(Gravity.CENTER);
        indicatorLayout.setBackgroundResource(R.color.transparent);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The dot row spans the full width, is centered, and sits 15dp above the bottom edge.
        params.bottomMargin = ViewUtils.dpToPx(this, 15);
        layout.addView(indicatorLayout, params);
        // Each dot is 6dp square with 3dp on each side, so it takes 12dp of width; four images
        // need 48dp.
        LinearLayout.LayoutParams paramsPoint = new LinearLayout.LayoutParams(ViewUtils.dpToPx(this, 6), ViewUtils.dpToPx(this, 6));
        paramsPoint.setMargins(ViewUtils.dpToPx(this, 3), 0, ViewUtils.dpToPx(this, 3), 0);
        if (imageList.size() >= 2) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageView imageView = new ImageView(this);
                // currentItem is already clamped by the base onCreate before this method runs, so
                // the focused dot matches the opening page.
                imageView.setImageResource(i != currentItem ? R.drawable.scrollpoint_blur : R.drawable.scrollpoint_focus);
                imageView.setLayoutParams(paramsPoint);
                indicatorLayout.addView(imageView);
            }
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                // Every dot is redrawn on each selection. For example, selecting page 2 of 4
                // focuses dot 2 and blurs dots 0, 1 and 3.
                int count = indicatorLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    ImageView imageView = (ImageView) indicatorLayout.getChildAt(j);
                    imageView.setImageResource(j == i ? R.drawable.scrollpoint_focus : R.drawable.scrollpoint_blur);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return layout;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code and activity name to the agent, then defers to the default key
        // handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle callback sends a begin hook before its super call and an end hook after
        // it, so the agent times the super work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop also notify the application state monitor, which lets the agent track
        // whether the app is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
