/*
 * Side panel of four template items, filled in order from a list of resource schemas. When
 * hasGoods is set, the fourth slot shows a more-services background instead of the fourth schema,
 * and the same background appears when fewer than four schemas arrive. A broadcast receiver for
 * the resource-downloaded action refills the items from the last list. A flag keeps that receiver
 * registered at most once between attach and detach.
 */
package com.cylalix.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.wicity.china.R;

import java.util.List;
import java.util.Map;

public class SideAppTemNew extends LinearLayout {

	Context context;
	private ModernTemplateItemNew[] items;
	/**
	 * Public map that is not read or written anywhere in this class.
	 */
	public Map<String,String> iconKeyMap;

	private NewSideTemplateItem modernTemplateItem1;
	private NewSideTemplateItem modernTemplateItem2;
	private NewSideTemplateItem modernTemplateItem3;
	private NewSideTemplateItem modernTemplateItem4;

	
	List<ResourceSchema> resource;
	public boolean hasGoods;
	/**
	 * Guards register and unregister, so repeated attaches, or the constructor followed by an
	 * attach, register the receiver only once.
	 */
	private boolean receiverRegistered;



	public SideAppTemNew(Context context) {
		this(context, null);
	}

	public SideAppTemNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView(context);
		// The receiver is registered here and in onAttachedToWindow, and removed in onDetachedFromWindow.
		registReciver();
	}

	private void initView(Context context) {

		inflate(context, R.layout.main_side_layout, this);

		modernTemplateItem1 = (NewSideTemplateItem) findViewById(R.id.newSideTemplateItem1);
		modernTemplateItem2 = (NewSideTemplateItem) findViewById(R.id.newSideTemplateItem2);
		modernTemplateItem3 = (NewSideTemplateItem) findViewById(R.id.newSideTemplateItem3);
		modernTemplateItem4 = (NewSideTemplateItem) findViewById(R.id.newSideTemplateItem4);

		resetAll();
	}

	private void resetAll(){
		modernTemplateItem1.reset();
		modernTemplateItem2.reset();
		modernTemplateItem3.reset();
		modernTemplateItem4.reset();
	}
	
	/**
	 * Resets every slot before filling, so a shorter list clears leftovers, and items past the
	 * fourth are ignored. With three schemas and hasGoods true, slots 1 to 3 get schemas and slot
	 * 4 gets the more-services background. With null, nothing is filled and resource becomes null.
	 */
	public void setColumnData(List<ResourceSchema> schemas) {
		resetAll();
		resource=schemas;
		if (schemas != null) {
			int size = 0;
			for (int i = 0; i < schemas.size(); i++) {
				size=i+1;
				switch (size) {
				case 1:
					modernTemplateItem1.setModernTemplateItem(schemas.get(i),"squarelogo");
					break;
				case 2:
					modernTemplateItem2.setModernTemplateItem(schemas.get(i),"squarelogo");
					break;
				case 3:
					modernTemplateItem3.setModernTemplateItem(schemas.get(i),"squarelogo");
					break;
				case 4:
					if (!hasGoods) {
						modernTemplateItem4.setModernTemplateItem(schemas.get(i),"squarelogo");
					}else{
						modernTemplateItem4.setMoreServieBg(context);
					}
					break;
				default:
					break;
				}
			}
			// size ends as the list length, so this branch covers lists of zero to three schemas;
			// four or more are handled in case 4.
			if (size<4) {
				if (hasGoods) {
					modernTemplateItem4.setMoreServieBg(context);
				}
			}
		}
	}


	public boolean isHasGoods() {
		return hasGoods;
	}

	/**
	 * Takes effect on the next setColumnData call; nothing is redrawn here.
	 */
	public void setHasGoods(boolean hasGoods) {
		this.hasGoods = hasGoods;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registReciver();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unRegistReciver();
	}

    private void registReciver(){
		if (receiverRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter("com.cylalix.wcity.china.res.has.download");
		context.registerReceiver(refreshReceiver, filter);
		receiverRegistered = true;
	}
	
	private void unRegistReciver(){
		if (!receiverRegistered) {
			return;
		}
		context.unregisterReceiver(refreshReceiver);
		receiverRegistered = false;
	}
	
	/**
	 * Refills from the stored list, so a download broadcast that arrives before any setColumnData
	 * call does nothing.
	 */
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (resource!=null) {
				setColumnData(resource);
			}
			
		}
	};
}
