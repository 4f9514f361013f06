/*
 * A tile that inflates magnet_item, loads an image by URL into its WebImageView and colours its
 * own background. A drawable from the styled attributes is used as the background when present.
 * Otherwise the tile uses the IconManager colour keyed by the saved theme_color preference. While
 * attached, it listens for theme-change broadcasts and recolours itself if it has no fixed
 * drawable and custom backgrounds are allowed. The receiver is registered in onAttachedToWindow,
 * unless setAttachedToWindowTag(false) came first, and is unregistered in onDetachedFromWindow.
 */
package com.cylalix.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.icon.IconManager;

import java.util.List;

public class MagnetImageLinearLayout extends LinearLayout{
	/**
	 * Read from styled attribute index 1, default true. When false, theme broadcasts leave the
	 * initial colour in place.
	 */
	private boolean isCanCustomBg = true;
	/**
	 * Read only in onAttachedToWindow, so it must be changed before the view is attached.
	 */
	private boolean isAttachedToWindow = true;

	private Context context;
	/**
	 * Drawable from styled attribute index 4. When it is set, it is the background and theme
	 * broadcasts are ignored.
	 */
	private Drawable temBg;
	
	private View view;
	private WebImageView webImageView;
	private ResourceSchema resourceSchema;
	
	private IconManager themeManager;

	
	/**
	 * <p>Description:图标的监听</p>
	 */
	public interface OnModernItemClickListener{
		public void onItemClick(int classification);
	}
	
	/**
	 * <p>Description:图标的监听</p>
	 */
	private OnModernItemClickListener onModernItemClickListener;
	
	public MagnetImageLinearLayout(Context context) {
		this(context, null);
	}

	public MagnetImageLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Indices 1 and 4 are positions in the ModernTemplateItem styleable and must match the
		// order of its attributes.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ModernTemplateItem);
		this.isCanCustomBg = typedArray.getBoolean(1, true);
		this.temBg = typedArray.getDrawable(4);
		typedArray.recycle();
		view = inflate(context, R.layout.magnet_item, this);
		this.webImageView = (WebImageView) findViewById(R.id.imageView);
		themeManager = IconManager.getInstance();
		if (this.temBg != null) {
			this.setBackgroundDrawable(temBg);
		}else{
			// The colour key is "theme_color_" plus the saved int, so preference 2 gives
			// "theme_color_2", and an unset preference gives "theme_color_0".
			this.setBackgroundColor(themeManager.getColor("theme_color_"+com.cylalix.util.Preferences.getInstance().getInt("theme_color", 0)));
		}
	}
	
	public OnModernItemClickListener getOnModernItemClickListener() {
		return onModernItemClickListener;
	}

	public void setOnModernItemClickListener(OnModernItemClickListener onModernItemClickListener) {
		this.onModernItemClickListener = onModernItemClickListener;
	}
	
	/**
	 * <p>Description:设置图片</p>
	 * @param url
	 */
	public void setModernTemplateItem(String url) {
		// An empty URL leaves the current image unchanged.
		if (!AppUtil.isEmpty(url)) {
			this.webImageView.setURLAsync(url);
		}
	}
	public void setModernTemplateItem(ResourceSchema resourceSchema) {
		 this.resourceSchema = resourceSchema;
		 List<PortalSchema> portallist = resourceSchema.getPortallist();
		 List<ParamSchema> paramSchemas = resourceSchema.getParamSchemas();
		 String logoUrl = "";
		 if (!AppUtil.isEmpty(paramSchemas) && paramSchemas.size() > 0) {
			final int size = paramSchemas.size();
			for (int i = 0; i < size; i++) {
				// Each pass can overwrite logoUrl, so the last entry keyed "officiallogo" wins.
				// With none, logoUrl stays "".
				logoUrl = "officiallogo".equals(paramSchemas.get(i).getKey())? paramSchemas.get(i).getValue():logoUrl;
			}
		  }
			if (portallist != null && AppUtil.isEmpty(logoUrl)) {
				if (Tools.getClientPortalSchema(portallist) != null) {
			   }	
			}
		 // Unlike the String overload, this passes logoUrl on even when it is "".
		 this.webImageView.setURLAsync(logoUrl);
	}
	
	
	/**
	 * <p>Description:主题变化的广播接收</p>
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.cylalix.wicity.china.action_theme_change".equals(action)) {
				if (temBg == null && isCanCustomBg) {

					int themeDefault = intent.getIntExtra(
							"com.cylalix.wicity.china.action_theme_change_param", -1);
					// Values 1 and 0 both recolour from the saved preference. A value of 2, or any
					// other value including the -1 used when the extra is missing, keeps the
					// current background.
					if (themeDefault == 1) {
						int color = themeManager.getColor("theme_color_"+com.cylalix.util.Preferences.getInstance().getInt("theme_color", 0));
						setBackgroundColor(color);
					} else if (themeDefault == 2) {
					} else if (themeDefault == 0) {
						int color = themeManager.getColor("theme_color_"+com.cylalix.util.Preferences.getInstance().getInt("theme_color", 0));
						setBackgroundColor(color);						
					}
				}
			}
		}
	};

	/**
	 * <p>Description:动态注册监听</p>
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching still calls unregisterThemeChange even when nothing was registered here. The
		// catch there absorbs the IllegalArgumentException that unregisterReceiver throws for an
		// unknown receiver.
		if(isAttachedToWindow){
			registerThemeChange();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	    unregisterThemeChange();
	}
	
	private void registerThemeChange(){
		IntentFilter commonFilter = new IntentFilter("com.cylalix.wicity.china.action_theme_change");
		// Registered on the constructor's context, the same context unregisterThemeChange uses, so
		// both calls pair up.
		context.registerReceiver(broadcastReceiver, commonFilter);
	}
	private void unregisterThemeChange(){
		try {
			if (!AppUtil.isEmpty(broadcastReceiver)) {
				context.unregisterReceiver(broadcastReceiver);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 设置附加到窗口时是否注册主题广播
	 * @param isAttachedToWindow
	 */
	public void setAttachedToWindowTag(boolean isAttachedToWindow){
		this.isAttachedToWindow = isAttachedToWindow;
	}
	
}
