/*
 * Shows an icon with a count badge. setMessageCount hides the badge at zero, shows the number
 * below 100 and shows "99+" from 100 upward. addMsg raises the stored count by one through the
 * same path.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class MessageButton extends RelativeLayout {
	private TextView bar_num;
	private WebImageView img_view;
	
	private int msgCount;

	public MessageButton(Context context) {
		this(context, null);
	}

	public MessageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MessageButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.message_layout, this, true);
		bar_num = (TextView)mView.findViewById(R.id.bar_num);
		img_view = (WebImageView)mView.findViewById(R.id.bar_iv);
	}
	
	
	public void setMessageCount(int msgCount) {
		this.msgCount = msgCount;
		if(msgCount == 0){
			bar_num.setVisibility(View.GONE);
		}
		else{
			bar_num.setVisibility(View.VISIBLE);
			// Example: 99 shows "99" and 100 shows "99+". A negative count is not zero, so it is
			// shown as a number.
			if (msgCount < 100) {
				bar_num.setText("" + msgCount);
			} else {
				bar_num.setText("99+");
			}
		}
		invalidate();
	}
    
    public void setImage(int resId){
    	img_view.setImageResource(resId);
    }
    
    public void setWebImage(String url){
    	img_view.setURLAsync(url,true,R.drawable.ic_launcherandlife);
    }
    
    public void addMsg(){
    	setMessageCount(msgCount + 1);
    }
}
