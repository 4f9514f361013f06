/*
 * A settings-style row with a left icon, a title and a right button. Their drawables and text come
 * from the MoirLayout styleable at inflation and can be changed later through the setters.
 */
package com.cylalix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class MoreItemLayout extends LinearLayout{
	private Context mContext;
	@SuppressWarnings("unused")
	private ImageButton leftImageBt;
	private TextView moreTitle;
	private ImageButton rightImageBt;
	public MoreItemLayout(Context context) {
		this(context, null);
	}

	public MoreItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context,  R.layout.more_item_layout, this);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.MoirLayout);
		Drawable leftDrawable = ta.getDrawable(0);
		Drawable rightDrawable = ta
				.getDrawable(1);
		String text = ta.getString(2);
		ta.recycle();
		leftImageBt = (ImageButton) findViewById(R.id.left_btn);
		if (leftDrawable != null) {
			// The drawable is set as the button background, not as its image source.
			leftImageBt.setBackgroundDrawable(leftDrawable);
		}
		moreTitle = (TextView) findViewById(R.id.title_name);
		moreTitle.setText(text);
		rightImageBt = (ImageButton) findViewById(R.id.right_btn);
		if (rightDrawable != null) {
			rightImageBt.setBackgroundDrawable(rightDrawable);
		}
		mContext = context;
	}

	private void setBackgroundDrawable(int res_drawable) {
		
	}

	public void setMoreTitle(int resId) {
		setMoreTitle(this.getContext().getString(resId));
	}

	public void  setMoreTitle(String title) {
		moreTitle.setText(title);
	}
	
	/**
	 * The Integer is unboxed for setBackgroundResource, so passing null throws
	 * NullPointerException.
	 */
	public void setRightButtonImg(Integer imgid) {
		if(rightImageBt != null)
			rightImageBt.setBackgroundResource(imgid);
	}
	
	/**
	 * Only stores resid as the button's tag; the shown image does not change.
	 */
	public void setRightButtonImgTag(String resid) {
		if(rightImageBt != null)
			rightImageBt.setTag(resid);
	}
	
	public void setRightListener(OnClickListener l) {
		rightImageBt.setOnClickListener(l);
	}
	public TextView getTextView(){
		return moreTitle;
	}
	
	/**
	 * Changes only the right button's visibility, and the row itself stays as it is.
	 */
	public void setVisible(int visib){
		rightImageBt.setVisibility(visib);
	}
	public View getRightView() {
		return rightImageBt;
	}
}
