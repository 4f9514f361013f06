/*
 * View that shows camera focus state by swapping its background drawable. The start, success and
 * fail methods all set the same drawable, and clear removes it.
 */
package com.obvalin.rongfly.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvalin.rongfly.R;

public class SmartVideoFocusIndicatorView extends View {
	
    public SmartVideoFocusIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartVideoFocusIndicatorView(Context context) {
        super(context);
    }
	
	/**
	 * Replaces the whole background and resolves the resource again on each call.
	 */
	private void setDrawable(int drawableId) {
		setBackgroundDrawable(getResources().getDrawable(drawableId));
    }
	
	public void showStart() {
		setDrawable(R.drawable.rf_img_session_chat_record_video_forcus);
	}
	
	public void showSuccess() {
		setDrawable(R.drawable.rf_img_session_chat_record_video_forcus);
	}
	
	//就对焦失败显示一个和对焦开始一样的Drawable吧
    public void showFail() {
    	setDrawable(R.drawable.rf_img_session_chat_record_video_forcus);
    }

	
	/**
	 * A null background leaves the view blank without changing its visibility.
	 */
	public void clear() {
		setBackgroundDrawable(null);
	}
}
