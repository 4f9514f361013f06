/*
 * Lets a pluggable ShapeDrawer take over drawing; its class is named by a styled attribute and
 * built by reflection with this view as the constructor argument. draw offers the canvas to
 * drawShape and falls back to normal drawing when that returns false, while dispatchDraw wraps
 * child drawing between applyClip and restoreClip. The isDrawing flag makes calls nested inside a
 * pass draw plainly.
 */
package com.cmic.cmlife.common.widget.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cmic.cmlife.R;
import com.cmic.common.tool.data.java.ReflectUtil;

public class ShapeImageView extends AppCompatImageView {

	private ShapeDrawer shapeDrawer;
	/**
	 * True while an outer draw or dispatchDraw is running; cleared at the end of each call.
	 */
	private boolean isDrawing;

	public ShapeImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initShape(context, attrs, 0, 0);
	}

	public ShapeImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initShape(context, attrs, defStyle, 0);
	}

	protected void initShape(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		shapeDrawer = createShapeDrawer(context, attrs, defStyle, defStyleRes);
		if (shapeDrawer != null) {
			shapeDrawer.init(attrs, defStyle, defStyleRes);
			// Set only when a drawer exists; otherwise the flag is left as the superclass set it.
			setWillNotDraw(false);
		}
	}

	protected ShapeDrawer createShapeDrawer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.shapeView, defStyle, defStyleRes);
			String clsName = a.getString(2);
			a.recycle();

			if (!TextUtils.isEmpty(clsName)) {
				String clsFullName = ShapeDrawer.resolveClassName(clsName);
				// If resolveClassName yields an empty name, the attribute text itself is used as
				// the class name.
				clsFullName = TextUtils.isEmpty(clsFullName) ? clsName : clsFullName;
				return (ShapeDrawer) ReflectUtil.newInstance(clsFullName,
						new Class[]{View.class},
						new Object[]{this});
			}
		}

		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!isDrawing) {
			isDrawing = true;
			if (shapeDrawer != null) {
				shapeDrawer.applyClip(canvas);
				super.dispatchDraw(canvas);
				shapeDrawer.restoreClip(canvas);
			} else
				super.dispatchDraw(canvas);
		} else {
			super.dispatchDraw(canvas);
		}

		isDrawing = false;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!isDrawing) {
			isDrawing = true;
			// A true result from drawShape means the drawer handled the draw, so super.draw is
			// skipped.
			if (shapeDrawer == null || !shapeDrawer.drawShape(canvas))
				super.draw(canvas);
		} else {
			super.draw(canvas);
		}

		isDrawing = false;
	}
}
