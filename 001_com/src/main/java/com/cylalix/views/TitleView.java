/*
 * Builds a title bar from an inflated layout. It has a back control, a centred title, an optional
 * right image button with right text, and an optional close label. The constructor reads four
 * WicityTitle attributes to decide what shows and what the title says. It wires back and close to
 * finish the host Activity. It also widens the back control's touch area on every layout pass. The
 * public setters change text, images, visibility and listeners afterwards. They depend on the
 * constructor having found every view, so the inflated layout must hold all the ids looked up
 * here.
 */
package com.cylalix.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.DensityUtil;
import com.cylalix.wicity.core.StringUtil;

/**
 * 通用标题(左按钮,中间title,右按钮.)
 */
public class TitleView extends LinearLayout {
	private Context mContext;

	private View activityBack;
	private TextView activityName;
	private ImageButton activityRightBtn;
	private TextView rightTv,  closeTv;
	private Float textSize = 0f;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.activity_title, this);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WicityTitle);
		// Attributes are read by index within WicityTitle: 0 is the right-button drawable, 1 is
		// whether the right controls show (default false), 2 is the title text and 3 is the close
		// label. The array is recycled before any view lookup.
		boolean canVisible = a.getBoolean(1, false);
		Drawable canDrawable = a.getDrawable(0);
		String canValue = a.getString(2);
		String closeText = a.getString(3);
		a.recycle();

		activityBack = findViewById(R.id.btn_back);
		activityName = (TextView) findViewById(R.id.title_name);
		activityRightBtn = (ImageButton) findViewById(R.id.right_btn);
		rightTv = (TextView) findViewById(R.id.title_right_tv);
		// With the flag on, both the right text and the right image button show, and the drawable
		// replaces the button image only when one was given. With it off, both are set GONE,
		// whatever the layout says.
		if (canVisible) {
		    rightTv.setVisibility(View.VISIBLE);
		}
		if (canVisible) {
		  activityRightBtn.setVisibility(View.VISIBLE);
			if (canDrawable != null) {
				activityRightBtn.setImageDrawable(canDrawable);
			}
		}
		if (!canVisible) {
			rightTv.setVisibility(View.GONE);
			activityRightBtn.setVisibility(View.GONE);
		}
		closeTv = (TextView)findViewById(R.id.close);
		// The close label keeps its layout visibility unless the attribute holds text.
		if(!StringUtil.isEmpty(closeText)) {
			closeTv.setVisibility(View.VISIBLE);
			closeTv.setText(closeText);
		}
		// Throws ClassCastException unless the view is inflated with an Activity context.
		final Activity temp = (Activity) context;
		
		// One listener serves back and close, so both finish the Activity until a setOnBack method
		// replaces the back listener; close keeps finishing.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				temp.finish();
			}
		};
		activityBack.setOnClickListener(clickListener);
		closeTv.setOnClickListener(clickListener);
		
		// 扩大返回按钮的点击区域
		activityBack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// This runs on every layout pass and replaces the parent's delegate each time. The
				// hit rect is in parent coordinates, and all edges grow outward. At 1px per dp,
				// (0,0,48,48) becomes (-40,-40,128,88).
				Rect r = new Rect();
				activityBack.getHitRect(r);
				r.left -= DensityUtil.dpToPx(40);
				r.right += DensityUtil.dpToPx(80);
				r.top -= DensityUtil.dpToPx(40);
				r.bottom += DensityUtil.dpToPx(40);
				TouchDelegate touch = new TouchDelegate(r, activityBack);
				((View) activityBack.getParent()).setTouchDelegate(touch);
			}
		});
		
		// An empty title attribute falls back to the Activity's own title; a non-empty one is
		// pushed to both the bar and the Activity.
		if (TextUtils.isEmpty(canValue)) {
			activityName.setText(temp.getTitle());
		}else {
			activityName.setText(canValue);
			temp.setTitle(canValue);
		}
		// Read only later, when the listener from setOnBackLogLisener is clicked.
		mContext = context ;
	}
	
	/**
	 * INVISIBLE keeps the button's space in the row, so the title does not shift, and clearing
	 * clickable stops it reacting to taps.
	 */
	public void setLeftButtonGone (){
		activityBack.setVisibility(View.INVISIBLE);
		activityBack.setClickable(false);
	}

	/**
	 * Resolves the string resource and delegates; an unknown id throws
	 * Resources.NotFoundException.
	 */
	public void setTitle(int resid) {
		String title = getContext().getString(resid);
		setTitle(title);
	}

	public void setTitle(String title) {
		activityName.setText(title);
	}
	
	public void setRightText(String text) {
		if(rightTv != null) {
			rightTv.setText(text);
		}
	}
	
	public void setRightButtonText (String text){
		if (activityRightBtn != null){
		}
	}
	
	public void setRightButtonImg (Integer img){
		if (activityRightBtn != null){
			activityRightBtn.setImageResource(img);
		}
	}
	
	public void setRightButtonImgTag (String tag){
		if (activityRightBtn != null){
			activityRightBtn.setTag(tag);
		}
	}
	
	/**
	 * Replaces the default finish listener on the back control only; close still finishes the
	 * Activity.
	 */
	public void setOnBackLisener(OnClickListener binder) {
		activityBack.setOnClickListener(binder);
	}
	
	public void setRightListener(OnClickListener listener) {
		activityRightBtn.setOnClickListener(listener);
	}
	
	public void setRightTextListener(OnClickListener listener) {
		rightTv.setOnClickListener(listener);
	}
	
	/**
	 * On click, the soft keyboard is hidden through the decor view's window token when the decor
	 * view exists. The Activity then finishes with the right_in/right_out animation.
	 * overridePendingTransition must come right after finish to apply to this exit.
	 */
	public void setOnBackLogLisener(final String str) {
	    activityBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity mActivity = (Activity)mContext;
                View currentFocus = mActivity.getWindow().peekDecorView();
				if (currentFocus != null)  
                {  
				    InputMethodManager mInputMethodManager = (InputMethodManager) mActivity.getSystemService("input_method");  
				    mInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);  
                }
				mActivity.finish(); //销毁当前界面
				mActivity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
	}
	
	public TextView getActivityTextView() {
		return activityName;
	}

	/**
	 * Takes a View visibility constant, such as View.VISIBLE or View.GONE.
	 */
	public void setTextVisible(int visibility){
		rightTv.setVisibility(visibility);
	}
	
	public void setVisible(int visibility){
		activityRightBtn.setVisibility(visibility);
	}
	
	public void setBackVisible(int visibility){
		activityBack.setVisibility(visibility);
	}
	/**
	 * The value is stored even when it is not positive. Only a positive value changes the title
	 * size, in scaled pixels, and lets the title wrap. A null argument throws on unboxing.
	 */
	public void setTextSize(Float rightTextSize){
		this.textSize = rightTextSize;
		if(textSize > 0f){
		activityName.setTextSize(textSize);
		activityName.setSingleLine(false);
		}
		
	}
	
	public void setTTitle(int resid) {
		String title = getContext().getString(resid);
		setTTitle(title);
	}
	
	/**
	 * Shows the close label with the given text; its click still finishes the Activity.
	 */
	public void setTTitle(String title){
		closeTv.setText(title);
		closeTv.setVisibility(View.VISIBLE);
	}
}
