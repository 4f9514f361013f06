/*
 * Draws a horizontal row of page-indicator dots, centred in the view over a rounded background
 * rectangle. The dot at index takes the selected colour and the rest take the normal colour. Init
 * sets six dots 25 px apart with radius 8 on a transparent background. setIndex, setCount and
 * setRadius trigger a redraw at once, the last two through refrushWidth. The other setters take
 * effect on the next draw.
 */
package com.cylalix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GuideBottomView extends View {
	private final static String TAG = "GuideBottomView";
	private Context context;
	private int count; // 点的数目
	private int index; // 当前位置
	private int width;
	private int height;
	/**
	 * Distance in pixels between neighbouring dot centres.
	 */
	private int space;
	private Paint circlePaint;
	private int radius;
	private int pointBackgroundColor;
	private int normalPointColor;
	private int selectedPointColor;
	private float backgroundRadius;

	public GuideBottomView(Context context) {
		super(context);
		Init(context);
	}

	public GuideBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Init(context);
	}

	public GuideBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);
	}

	private void Init(Context context) {
		this.context = context;
		count = 6;
		index = 0;
		circlePaint = new Paint();//设置画笔
		circlePaint.setStyle(Paint.Style.FILL);//画笔样式为填充实心
		circlePaint.setAntiAlias(true);//设置抗锯齿
		space = 25;
		radius = 8;
		pointBackgroundColor = 0x00000000;//背景颜色
		normalPointColor = 0xff9f9d9d;//正常颜色
		selectedPointColor = 0xffffffff;//选中颜色
		backgroundRadius = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
        canvas.drawColor(0x00000000); // canvas刷成透明色，清空原来的内容
        int WindowWidth = this.getWidth();
        int WindowHeight = this.getHeight();
        width = WindowWidth;
        height = WindowHeight;
        
        RectF rectF = new RectF(0, 0, width, height);
        circlePaint.setColor(pointBackgroundColor);
        canvas.drawRoundRect(rectF, backgroundRadius, backgroundRadius, circlePaint);
        
		// Centre of the first dot, chosen so the row spanning (count - 1) * space sits in the
		// middle. Example: width 300, six dots and space 25 give 150 - 62 = 88, so the centres run
		// from 88 to 213.
		int left = WindowWidth/2 - (count-1)*space/2;        
		for (int i = 0; i < count; i++) {
			// An index outside 0 to count - 1 leaves every dot in the normal colour.
			if (i == index) {
				circlePaint.setColor(selectedPointColor);
			} else {
				circlePaint.setColor(normalPointColor);
			}
			canvas.drawCircle(space*i+left, height/2, radius, circlePaint);
		}
	}

	/**
	 * Sets the layout width to space * count, which is 150 with the defaults, on the existing
	 * LayoutParams. Those params are null until the view has been given some, as when it is added
	 * to a parent, so setCount and setRadius need them set first.
	 */
	public void refrushWidth() {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.width = space * count;
		postInvalidate();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		refrushWidth();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
		postInvalidate();
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		refrushWidth();
	}

	public int getSpace() {
		return space;
	}

	public void setSpace(int space) {
		this.space = space;
	}

	public int getNormalPointColor() {
		return normalPointColor;
	}

	public void setNormalPointColor(int normalPointColor) {
		this.normalPointColor = normalPointColor;
	}

	public int getSelectedPointColor() {
		return selectedPointColor;
	}

	public void setSelectedPointColor(int selectedPointColor) {
		this.selectedPointColor = selectedPointColor;
	}

	public float getBackgroundRadius() {
		return backgroundRadius;
	}

	public void setBackgroundRadius(float backgroundRadius) {
		this.backgroundRadius = backgroundRadius;
	}

	public int getPointBackgroundColor() {
		return pointBackgroundColor;
	}

	public void setPointBackgroundColor(int pointBackgroundColor) {
		this.pointBackgroundColor = pointBackgroundColor;
	}
	
	
}
