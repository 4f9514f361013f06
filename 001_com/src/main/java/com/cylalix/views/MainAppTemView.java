/*
 * Shows up to eight template tiles, filling them in order from a resource list and refilling them
 * when a download broadcast arrives. The receiver is registered in the constructor and again on
 * attach, with a flag that prevents double registration, and it is unregistered on detach.
 * hasGoods must be set before setColumnData, because it decides whether the eighth tile gets a
 * resource or a setMoreServieBg call.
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

/** 主页分栏模板展示组件
 */

public class MainAppTemView extends LinearLayout {

    /**
     * Holds the last list passed to setColumnData, so the broadcast receiver can redraw the same
     * data.
     */
    List<ResourceSchema> resource;
    Context context;
    /**
     * Guards both calls, so the constructor and onAttachedToWindow do not register twice and
     * detaching does not unregister a receiver that was never registered.
     */
    private boolean receiverRegistered = false;
    public Map<String, String> iconKeyMap;
    public boolean hasGoods = false;

    /**
     * @return the hasGoods
     */
    public boolean isHasGoods() {
        return hasGoods;
    }

    /**
     * @param hasGoods
     *            the hasGoods to set
     */
    public void setHasGoods(boolean hasGoods) {
        this.hasGoods = hasGoods;
    }

    private ModernTemplateItem[] items;
    private ModernTemplateItem modernTemplateItem1;
    ModernTemplateItem modernTemplateItem2;
    private ModernTemplateItem modernTemplateItem3;
    private ModernTemplateItem modernTemplateItem4;
    private ModernTemplateItem modernTemplateItem5;
    private ModernTemplateItem modernTemplateItem6;
    private ModernTemplateItem modernTemplateItem7;
    private ModernTemplateItem modernTemplateItem8;

    public MainAppTemView(Context context) {
        this(context, null);
    }

    public MainAppTemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
        registReciver();
    }

    private void initView(Context context) {
        inflate(context, R.layout.main_apptem_layout, this);

        modernTemplateItem1 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem1);
        modernTemplateItem2 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem2);
        modernTemplateItem3 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem3);
        modernTemplateItem4 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem4);
        modernTemplateItem5 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem5);
        modernTemplateItem6 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem6);
        modernTemplateItem7 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem7);
        modernTemplateItem8 = (ModernTemplateItem) findViewById(R.id.modernTemplateItem8);

        // The tiles start cleared until setColumnData supplies data.
        resetAll();
    }

    private void resetAll() {
        modernTemplateItem1.reset();
        modernTemplateItem2.reset();
        modernTemplateItem3.reset();
        modernTemplateItem4.reset();
        modernTemplateItem5.reset();
        modernTemplateItem6.reset();
        modernTemplateItem7.reset();
        modernTemplateItem8.reset();
    }

    public void setColumnData(List<ResourceSchema> resource) {
        // Clearing first means tiles beyond the new list's size do not keep earlier content.
        resetAll();
        this.resource = resource;
        if (resource != null) {
            int i;
            // Index i maps to tile i+1, and entries past the eighth are ignored. Only the sixth
            // tile uses "rectanglelogo".
            for (i = 0; i < resource.size(); i++) {
                int n = i + 1;
                switch (n) {
                case 1:
                    modernTemplateItem1.setModernTemplateItem(resource.get(i), "squarelogo");
                    break;
                case 2:
                    modernTemplateItem2.setModernTemplateItem(resource.get(i), "squarelogo");
                    break;
                case 3:
                    modernTemplateItem3.setModernTemplateItem(resource.get(i), "squarelogo");
                    break;
                case 4:
                    modernTemplateItem4.setModernTemplateItem(resource.get(i), "squarelogo");
                    break;
                case 5:
                    modernTemplateItem5.setModernTemplateItem(resource.get(i), "squarelogo");
                    break;
                case 6:
                    modernTemplateItem6.setModernTemplateItem(resource.get(i), "rectanglelogo");
                    break;
                case 7:
                    modernTemplateItem7.setModernTemplateItem(resource.get(i), "squarelogo");
                    break;
                case 8:
                    if (hasGoods) {
                        modernTemplateItem8.setMoreServieBg(context);
                    }else{
                        modernTemplateItem8.setModernTemplateItem(resource.get(i), "squarelogo");
                    }
                default:
                    break;
                }
            }
            // With fewer than eight resources and hasGoods set, tile 8 still gets setMoreServieBg.
            // For five resources, tiles 1-5 are filled, tiles 6-7 stay cleared, and tile 8 gets
            // the background.
            if(i<8){
                if(hasGoods){
                    modernTemplateItem8.setMoreServieBg(context);
                }
            }
        }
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

    private void registReciver() {
		if (receiverRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter("com.cylalix.wcity.china.res.has.download");
		// Registers on the Context stored by the constructor, so the unregister call uses the same
		// Context.
		context.registerReceiver(refreshReceiver, filter);
		receiverRegistered = true;
	}

	private void unRegistReciver() {
		if (!receiverRegistered) {
			return;
		}
		context.unregisterReceiver(refreshReceiver);
		receiverRegistered = false;
	}

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws from the stored list, so a broadcast that arrives while no list is stored
			// does nothing.
			if (resource != null) {
                setColumnData(resource);
            }
		}
	};
	
}
