/*
 * Shows a list of news items as a vertically scrolling ticker, packing two items into each page of
 * a ViewFlipper. The constructors load the in and out marquee animations and set a 3000 ms flip
 * interval. setViews then rebuilds the pages and starts flipping. Each row click reports the
 * item's index in the list to the listener set through setOnItemClickListener.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cylalix.bean.MMNews;
import com.cylalix.wicity.china.R;

import java.util.List;

public class AutoVerticalView extends ViewFlipper{

	private Context mContext;
	private boolean isSetAnimDuration = false;
	private int interval = 3000;
	private int animDuration = 500;
	private OnItemClickListener onItemClickListener;
	
	public AutoVerticalView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public AutoVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		setFlipInterval(interval);
		
		Animation animIn = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_marquee_in);
		// The flag is false at this point, so the durations stored in the animation resources are
		// used.
		if (isSetAnimDuration) {
			animIn.setDuration(animDuration);
		}
		setInAnimation(animIn);
		Animation animOut = AnimationUtils.loadAnimation(mContext,
				R.anim.anim_marquee_out);
		if (isSetAnimDuration) {
			animOut.setDuration(animDuration);
		}
		setOutAnimation(animOut);
		
		
	}
	
	public void setViews(List<MMNews> data){
		// A null or empty list returns early, leaving any earlier pages in place and still
		// flipping.
		if(data == null || data.size() == 0){
			return;
		}
		// Clearing first means a repeated call replaces the pages instead of appending to them.
		removeAllViews();
		int size = data.size();
		// Each pass fills one page with items i and i+1; with 5 items the pages start at 0, 2 and
		// 4, and the last page holds only item 4.
		for(int i = 0; i < size; i+= 2){
			LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.news_item, null);
			// The loop index is copied into a final local so the anonymous listener can capture
			// it; the listener field is read at click time, so it may be set after setViews.
			final int position = i;
			layout.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			((TextView)layout.findViewById(R.id.tv1)).setText(data.get(i).getTitle());
			((TextView)layout.findViewById(R.id.title_tv1)).setText(data.get(i).getColumnName());
			// If there is no second item, the else branch hides the second row, as happens for the
			// last page of an odd-length list.
			if(i+1 < size){
				final int itemIndex = i;
				layout.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(itemIndex + 1);
						}
					}
				});
				((TextView)layout.findViewById(R.id.tv2)).setText(data.get(i+1).getTitle());
				((TextView)layout.findViewById(R.id.title_tv2)).setText(data.get(i+1).getColumnName());
			}else{
				layout.findViewById(R.id.rl2).setVisibility(View.GONE);
			}
			addView(layout);
		}
		// Flipping starts only after every page has been added.
		startFlipping();
	}
	
	
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	public interface OnItemClickListener{
		void onItemClick(int position);
	
	}
	
}
