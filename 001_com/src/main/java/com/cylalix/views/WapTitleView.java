/*
 * Builds a title bar for web pages from the activity_wap_title layout. It has a back control, a
 * title, an optional right image button, a collect button and an optional close label. The
 * constructor reads the four WicityTitle attributes and fixes the bounds of the right and collect
 * drawables at 18 dp squares. It wires back and close to finish the host Activity and widens the
 * back touch area on each layout. Its setters change the title, the right button, visibility and
 * the title's position afterwards.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.util.AppUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.DensityUtil;
import com.cylalix.wicity.core.StringUtil;

/**
 * 通用标题(左按钮,中间title,右按钮.)
 */
public class WapTitleView extends LinearLayout {
	private Context mContext;

	private View activityBack;
	private TextView activityName;
	private ImageButton activityRightBtn;
	private TextView closeTv;
	private Float textSize = 0f;

	public WapTitleView(Context context) {
		this(context, null);
	}

	public WapTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.activity_wap_title, this);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WicityTitle);
		// Index 0 is the right drawable, 1 the visibility flag (default false), 2 the title and 3
		// the close label.
		boolean canVisible = a.getBoolean(1, false);
		Drawable canDrawable = a.getDrawable(0);
		String canValue = a.getString(2);
		String closeText = a.getString(3);
		
		a.recycle();

		activityBack = findViewById(R.id.btn_back);
		activityName = (TextView) findViewById(R.id.title_name);
		activityRightBtn = (ImageButton) findViewById(R.id.right_btn);
		// With the flag on, the button shows, and the attribute drawable replaces its image. A
		// missing drawable clears the image, since null is passed straight to setImageDrawable.
		// With the flag off, the layout's visibility stands.
		if (canVisible) {
			activityRightBtn.setVisibility(View.VISIBLE);
			if (canDrawable != null) {
				canDrawable.setBounds(0, 0, AppUtil.dpToPx(context, 18F),
						AppUtil.dpToPx(context, 18F));
			}
			activityRightBtn.setImageDrawable(canDrawable);
		}
		((ImageButton) findViewById(R.id.collect_btn)).getDrawable().setBounds(0, 0, AppUtil.dpToPx(context, 18F),
		        AppUtil.dpToPx(context, 18F));
		closeTv = (TextView)findViewById(R.id.close);
		// Close shows only when its attribute has text.
		if(!StringUtil.isEmpty(closeText)) {
			closeTv.setVisibility(View.VISIBLE);
			closeTv.setText(closeText);
		}
		// Requires an Activity context, or the cast throws ClassCastException.
		final Activity temp = (Activity) context;
		
		// Shared by back and close, so both finish the Activity until a setOnBack method swaps the
		// back listener.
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
				// The hit rect is in parent coordinates, and all edges grow outward. At 1px per
				// dp, (0,0,48,48) becomes (-40,-40,128,88).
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
		// An empty attribute shows the Activity's title; otherwise the text is set on both the bar
		// and the Activity.
		if (TextUtils.isEmpty(canValue)) {
			activityName.setText(temp.getTitle());
		}else {
			activityName.setText(canValue);
			temp.setTitle(canValue);
		}
		mContext = context ;
	}
	
	/**
	 * INVISIBLE keeps the back control's space, so the title stays where it was.
	 */
	public void setLeftButtonGone (){
		activityBack.setVisibility(View.INVISIBLE);
	}

	/**
	 * Looks up the string resource, throwing Resources.NotFoundException for an unknown id.
	 */
	public void setTitle(int resid) {
		String title = getContext().getString(resid);
		setTitle(title);
	}

	public void setTitle(String title) {
		activityName.setText(title);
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
	 * Replaces only the back listener; close still finishes the Activity.
	 */
	public void setOnBackLisener(OnClickListener binder) {
		activityBack.setOnClickListener(binder);
	}
	
	public void setRightListener(OnClickListener listener) {
		activityRightBtn.setOnClickListener(listener);
	}
	
	/**
	 * Finishes and applies the slide transition; the transition must follow finish to apply to
	 * this exit.
	 */
	public void setOnBackLogLisener(final String str) {
	    activityBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity mActivity = (Activity)mContext;
                mActivity.finish(); //销毁当前界面
				mActivity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
	}
	
	public TextView getActivityTextView() {
		return activityName;
	}

	/**
	 * Takes a View visibility constant for the right image button.
	 */
	public void setRightVisible(int visibility){
		activityRightBtn.setVisibility(visibility);
	}
	
	public void setBackVisible(int visibility){
		activityBack.setVisibility(visibility);
	}
	/**
	 * Positive values set the title size in scaled pixels and allow wrapping; others are stored
	 * but change nothing. Null throws on unboxing.
	 */
	public void setTextSize(Float rightTextSize){
		this.textSize = rightTextSize;
		if(textSize > 0F){
		activityName.setTextSize(textSize);
		activityName.setSingleLine(false);
		}
		
	}
	
	public void setTTitle(int resid) {
		String title = getContext().getString(resid);
		setTTitle(title);
	}
	
	/**
	 * Shows the close label with this text; its click finishes the Activity.
	 */
	public void setTTitle(String title){
		closeTv.setText(title);
		closeTv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The argument is applied to the close label as a View visibility constant, such as
	 * View.VISIBLE or View.GONE.
	 */
	public void setRihtButon(int resid){
		closeTv.setVisibility(resid);
	}
	
	/**
	 * Replaces every layout rule and margin the title had with a single CENTER_IN_PARENT rule, so
	 * it takes effect only when the title's parent is a RelativeLayout.
	 */
	public void setNameCenter(){
		RelativeLayout.LayoutParams textparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textparam.addRule(RelativeLayout.CENTER_IN_PARENT);
		activityName.setLayoutParams(textparam);
	}
}
