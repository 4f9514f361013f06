/*
 * Compound view that reads an icon and a label from its Shape styleable attributes. It inflates
 * the item layout into itself and applies the icon and label to the inflated image button and text
 * view.
 */
package com.cylalix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class ShapeItem extends LinearLayout {
	ImageButton button;

	TextView textview;

	public ShapeItem(Context context) {
		this(context, null);
	}

	public ShapeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indexes 0 and 1 are the first two attributes of the Shape styleable. The array is
		// recycled once both values have been read.
		TypedArray tp = context.obtainStyledAttributes(attrs,
				R.styleable.Shape);
		Drawable icon = tp.getDrawable(0);
		String name = tp.getString(1);
		tp.recycle();
		View view = LayoutInflater.from(context).inflate(
				R.layout.shape_app_item, this);
		// The button id comes from a library's R class, not from this app's R.
		button = (ImageButton) view.findViewById(com.czp.library.R.id.icon);
		button.setBackgroundDrawable(icon);
		textview = (TextView) view.findViewById(R.id.name);
		textview.setText(name);
	}

}
