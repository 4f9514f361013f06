/*
 * Draws an image clipped to a rectangle with rounded corners of 30 px, built from quadratic
 * curves. The width and height are taken in onLayout and used by onDraw.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MGSVRoundImageView extends ImageView {

	public MGSVRoundImageView(Context context) {
		this(context,null);
	}

	public MGSVRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	final int radius=30;
	float height;//mask每次刷新的高
	float width;//mask 每次刷新的宽

	public MGSVRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
		// falls back to a software layer.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {// 对view进行裁剪
		
		// Clips only when both sides are larger than the radius; a smaller view draws unclipped.
		if (width>radius&&height>radius) {
			Path path = new Path();
			path.moveTo(radius, 0);
			path.lineTo(width-radius, 0);  
			path.quadTo(width, 0, width, radius);  
			path.lineTo(width, height-radius);  
			path.quadTo(width, height, width -radius, height);   
			path.lineTo(radius, height);  
			path.quadTo(0, height, 0, height -radius);  
			path.lineTo(0, radius);  
			path.quadTo(0, 0, radius, 0);  
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width=getWidth();
		height=getHeight();
	}


}
