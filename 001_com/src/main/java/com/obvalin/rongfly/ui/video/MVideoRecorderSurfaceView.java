/*
 * SurfaceView that holds a VideoRecorder built from its holder and an activity, together with a
 * camera position. Nothing is set up until init is called, so getRecorder returns null before
 * then.
 */
package com.obvalin.rongfly.ui.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MVideoRecorderSurfaceView extends SurfaceView {
	VideoRecorder recorder;
	int cameraPosition;

	public MVideoRecorderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MVideoRecorderSurfaceView(Context context) {
		super(context);
	}

	public void init(Activity activity, int cameraPosition) {
		SurfaceHolder holder = getHolder();
		recorder = new VideoRecorder(holder, activity);
		this.cameraPosition = cameraPosition;
		holder.addCallback(new RecorderSurfaceCallback(this));
	}

	public VideoRecorder getRecorder() {
		return recorder;
	}

	/**
	 * Only stores the new position; nothing here passes it to the recorder.
	 */
	public void changeCamera(int cameraPosition) {
		this.cameraPosition = cameraPosition;
	}

}
