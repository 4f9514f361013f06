/*
 * TextureView that carries the screen orientation, the camera position and a TextureRecorder that
 * init creates from this view and an activity. changeCamera updates both fields and forwards them
 * to the recorder once it exists. The view claims all touch events.
 */
package com.obvalin.rongfly.ui.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.obvalin.androidbase.utils.log.LogObvalin;

public class SmartVideoRecorderTextureView extends TextureView{

    private static final String TAG = "RecorderSurface";
	
	public int getOrientation() {
        return orientation;
    }
	
	int getCameraPosition() {
		return cameraPosition;
	}
	
	private TextureRecorder recorder;
	/**
	 * 横竖屏朝向
	 */
	private int orientation;
	/**
	 * 摄像头的位置
	 */
	private int cameraPosition;

	public SmartVideoRecorderTextureView(Context context) {
		super(context);
	}

	public SmartVideoRecorderTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity, int orientation, int cameraPosition) {
		LogObvalin.d(TAG,"init");
		this.orientation = orientation;
		recorder = new TextureRecorder(this, activity);
		this.cameraPosition = cameraPosition;

	}

	public TextureRecorder getRecorder() {
		return recorder;
	}

	/**
	 * Before init the recorder is null, so only the fields change.
	 */
	public void changeCamera(int orientation, int cameraPosition) {
		LogObvalin.d(TAG,"chageCamera:"+orientation+","+cameraPosition);
		this.orientation = orientation;
		this.cameraPosition = cameraPosition;
		if(recorder != null) {
			recorder.changeCamera(orientation, this.cameraPosition);
		}


	}

	/**
	 * Returning true consumes every touch, so no event passes through to views behind it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
