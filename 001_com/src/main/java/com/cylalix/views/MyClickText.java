/*
 * A clickable text span drawn in a fixed colour with an underline. A tap opens UserAgreemenAcivity
 * from the Context given at construction.
 */
package com.cylalix.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cylalix.activity.UserAgreemenAcivity;

public class MyClickText extends ClickableSpan{

	private Context context;
	
	public MyClickText(Context context){
		
		this.context = context;
	}
	
	
	@Override
	public void updateDrawState(TextPaint ds){
		
		super.updateDrawState(ds);
		
		ds.setColor(Color.parseColor("#4cbcf1"));
		ds.setUnderlineText(true);//设置下划线
		
	}
	@Override
	public void onClick(View widget) {
		// No new-task flag is added, so the Context must be an Activity for startActivity to
		// succeed.
		Intent intent = new Intent(context, UserAgreemenAcivity.class);
		context.startActivity(intent);
	}

}
