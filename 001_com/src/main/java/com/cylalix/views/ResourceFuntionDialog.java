/*
 * Builds and shows bottom-sheet style action menus for one resource: favouriting or unfavouriting,
 * subscribing, sharing, uninstalling a widget and adding a launcher shortcut. Callers first call
 * getInstance, which stores the Context in a static field and creates a fresh customDialog. They
 * then call one of the show or add methods, which store the resource in mResourceSchema. The menu
 * item click handlers read that field only when tapped. Network actions go through
 * CollectionManager or SubscribeTask, whose listeners show and dismiss one loading dialog and
 * report results with toasts. Shortcut creation loads an icon from the image cache or disk, pads
 * it onto a square background and broadcasts a launcher install intent.
 */
package com.cylalix.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prinofen.shareplatform.ShareCallback;
import com.prinofen.shareplatform.ShareConfig;
import com.prinofen.shareplatform.model.SharePlatformInfo;
import com.tencent.tauth.Tencent;
import com.cylalix.WicityApplication;
import com.cylalix.web.page.WebPageOpener;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BAEManager;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.shape.SNSSinaAuthActivity;
import com.cylalix.activity.share.QQShareActivity;
import com.cylalix.activity.usercenter.CollectionChoiceSortActivity;
import com.cylalix.history.ResourceHistory;
import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.DialogItem;
import com.cylalix.bean.SnsSite;
import com.cylalix.bean.req.Collection;
import com.cylalix.bean.req.SubscribeMsg;
import com.cylalix.bean.resp.CollectionResp;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.SubscribeMsgSchema;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.manager.CollectionManager;
import com.cylalix.task.SubscribeTask;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ShareDialogUtil;
import com.cylalix.util.ShareSession;
import com.cylalix.util.Tools;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.china.wxapi.WXEntryActivity;
import com.cylalix.wicity.core.image.AppCore;
import com.cylalix.wicity.core.image.disk.entry.DiskEntry;
import com.cylalix.wicity.core.image.loader.ImageLoaderFactory;
import com.cylalix.wicity.core.image.cache.CacheKey;
import com.cylalix.wicity.core.image.cache.Cache;
import com.cylalix.wicity.core.image.cache.ImageStore;
import com.cylalix.wicity.core.image.decode.BitmapDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

/**
 * Process-wide singleton whose menus all read the shared static mContext and customDialog, so a
 * later getInstance call changes the target of dialogs already built by this instance.
 */
public class ResourceFuntionDialog {
	/**
	 * Created lazily by getInstance and kept until resetInstance clears it.
	 */
	private static ResourceFuntionDialog mInstance;
	/**
	 * Overwritten by every getInstance call; every dialog, intent and toast in this class uses
	 * whatever value was stored last.
	 */
	private static Context mContext;
	
	/**
	 * Holds only the most recent loading dialog, so showDialog replaces the reference and
	 * dismissDialog closes only that one.
	 */
	private Dialog mProgressDialog;
	
	/**
	 * Rebuilt from scratch by execApp and execFavApp; the first entry is always a title row and
	 * the last a cancel row.
	 */
	private List<DialogItem> mItems = new ArrayList<DialogItem>();
	private List<DialogItem> mShareItems = new ArrayList<DialogItem>();
	private List<SnsSite> snsSitelist = new ArrayList<SnsSite>();
	
	/**
	 * Read lazily by every click handler, so the resource that a tapped item acts on is the one
	 * stored most recently, not necessarily the one the menu was built for.
	 */
	private ResourceSchema mResourceSchema;
	private CollectionSchema mCollectionSchema;
	/**
	 * Only getInstance assigns this, so addWidgetShare must run after at least one getInstance
	 * call.
	 */
	static Dialog customDialog;
	
	/**
	 * Dismisses any menu still on screen and always creates a new Dialog, even when the singleton
	 * already exists; the context argument replaces the static one on every call.
	 */
	public static ResourceFuntionDialog getInstance(Context context){
		mContext = context;
		if(customDialog != null && customDialog.isShowing()){
			customDialog.dismiss();
		}
		customDialog = new Dialog(mContext, R.style.resfunctiondialog);
		
		if(mInstance == null)
			mInstance = new ResourceFuntionDialog(context);
		return mInstance;
	}
	
	public static void resetInstance(){
		mInstance = null;
	}
	
	public void ShowButtomFunctionDialog(AppAndGoods mResourceSchema,boolean mIsOther){
		
		ShareDialogUtil.showGoodsDialog(mContext, mResourceSchema, R.style.resfunctiondialog , mIsOther);
	}
	public void ShowButtomFunctionDialogForRN(AppAndGoods mResourceSchema,ResourceSchema resourceSchema){
		
		ShareDialogUtil.showGoodsDialogForRN(mContext, mResourceSchema, R.style.resfunctiondialog , resourceSchema);
	}
	
	/**
	 * Shows the menu for an item already in the user's favourites; nothing is shown when either
	 * argument is null, but both fields are still overwritten.
	 */
	public void ShowFavButtomFunctionDialog(ResourceSchema resourceSchema , CollectionSchema mCollectionSchema){
		mResourceSchema = resourceSchema;
		this.mCollectionSchema = mCollectionSchema;
		if(mResourceSchema == null || this.mCollectionSchema == null){
		}else{
			execFavApp();
			ShareDialogUtil.showItemDialog(mContext,mItems,R.style.CustomDialogNew);
		}
	}
	
	/**
	 * The context argument is ignored; getInstance stores the context statically instead.
	 */
	public ResourceFuntionDialog(Context context) {
	}
	
	/**
	 * Builds the menu for a resource not yet favourited: title, favourite, optional subscribe,
	 * share, optional uninstall, shortcut, cancel.
	 */
	private void execApp(){
		mItems = new ArrayList<DialogItem>();
		mItems.add(new DialogItem(R.string.bottomfuntion_title, R.layout.custom_dialog_title));
			mItems.add(new DialogItem(R.string.bottomfuntion_title_fav, R.layout.custom_dialog_normal)
			{
				public void onClick() {
					// The login flag is checked at tap time, so a user who logs in after the menu
					// opens can favourite without rebuilding it.
					if (Preferences.getInstance().getBoolean("is_login", false)) {
						// 收藏
						if (mResourceSchema != null) {
							CollectionSchema collectionSchema = new CollectionSchema();
							collectionSchema.setColumnid(mResourceSchema.getMcserviceid());
							collectionSchema.setNodeid(mResourceSchema.getMcserviceid());
							collectionSchema.setNodetype("1");
							collectionSchema.setPortaltype("2");
							
							// Unlike addFavorite, this attaches the full resource to the
							// collection entry before it is passed to the sort-choice screen.
							collectionSchema.setColumnresource(mResourceSchema);
							
							Bundle bundle = new Bundle();
							bundle.putSerializable("collection",collectionSchema);
							Intent intent = new Intent(mContext, CollectionChoiceSortActivity.class);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
					else {
						toLogin();
					}
				}
			});
			// Concatenating with an empty string turns a null subscribemsg into the text "null",
			// so null never matches and never throws.
			if ((""+mResourceSchema.getSubscribemsg()).equals("0")) { // 可以订阅
				mItems.add(new DialogItem(R.string.bottomfuntion_title_subscibe, R.layout.custom_dialog_normal)
				{
					public void onClick() {
						if (Preferences.getInstance().getBoolean("is_login", false)) {
							subscibe(mResourceSchema);
						}
						else {
							toLogin();
						}
					}
				});
			}
			mItems.add(new DialogItem(R.string.bottomfuntion_title_share, R.layout.custom_dialog_normal)
			{
				@Override
				public void onClick() {
					boolean isLogon =  Preferences.getInstance().getBoolean("is_login", false);
					addShare("");
					ShareDialogUtil.showItemDialog(mContext,mShareItems,R.style.CustomDialogNew);
				}
			});
			
			if (mResourceSchema.getPortallist() != null && mResourceSchema.getPortallist().size() > 0) {
				// The widget id of the first portal is captured when the menu is built; the
				// uninstall handler later uses this captured id.
				final String appId = mResourceSchema.getPortallist().get(0).getWidgetid();
				if (!TextUtils.isEmpty(appId)) {
					// Installation is checked only at build time, so the uninstall row is missing
					// for widgets installed while the menu is open.
					boolean isInstall = WidgetManager.getInstance().isInstalled(appId);
					if (isInstall) {
						mItems.add(new DialogItem(R.string.bottomfuntion_title_uninstall, R.layout.custom_dialog_normal) {
							@Override
							public void onClick() {
								if (mResourceSchema.getPortallist() == null || mResourceSchema.getPortallist().size() <= 0) {
									return;
								}
								
								// Uninstalling needs a second confirmation: the widget entity is
								// looked up and removed only after the user accepts the confirm
								// dialog.
								DialogUtil.DialogClickListener listener = new DialogUtil.DialogClickListener(){
									@Override
									public void onClick(Dialog dialog) {
										DialogUtil.dismiss(dialog);
										
										final WidgetApplication app = BAEManager.getInstance(mContext).getWgtEntity(mContext, appId);
										WidgetManager.getInstance().uninstallWidget(app);
									}
								};
								DialogUtil.showConfirm(mContext, mContext.getResources().getString(com.czp.library.R.string.app_name), 
									mContext.getResources().getString(R.string.app_uninstall), listener);
							}
						});
					}
				}
			}
			mItems.add(new DialogItem(R.string.bottomfuntion_title_shortcut, R.layout.custom_dialog_normal)
			{
				@Override
				public void onClick() {
					addShortCut(mContext, mResourceSchema);
				}
			});

		mItems.add(new DialogItem(R.string.share_cancel, R.layout.custom_dialog_cancel));
	}
	
	/**
	 * Same layout as execApp, except the favourite row becomes an unfavourite row that calls
	 * deleteFav with no login check.
	 */
	private void execFavApp(){
		mItems = new ArrayList<DialogItem>();
		mItems.add(new DialogItem(R.string.bottomfuntion_title, R.layout.custom_dialog_title));
			mItems.add(new DialogItem(R.string.bottomfuntion_title_unfav, R.layout.custom_dialog_normal)
			{
				public void onClick() {
					//我的收藏
					deleteFav(mResourceSchema);
				}
			});
			
			if ((""+mResourceSchema.getSubscribemsg()).equals("0")) { // 可以订阅
				mItems.add(new DialogItem(R.string.bottomfuntion_title_subscibe, R.layout.custom_dialog_normal)
				{
					public void onClick() {
						if (Preferences.getInstance().getBoolean("is_login", false)) {
							subscibe(mResourceSchema);
						}
						else {
							toLogin();
						}
					}
				});
			}
			mItems.add(new DialogItem(R.string.bottomfuntion_title_share, R.layout.custom_dialog_normal)
			{
				@Override
				public void onClick() {
					boolean isLogon =  Preferences.getInstance().getBoolean("is_login", false);
					addShare("");
					ShareDialogUtil.showItemDialog(mContext,mShareItems,R.style.CustomDialogNew);
				}
			});
			
			if (mResourceSchema.getPortallist() != null && mResourceSchema.getPortallist().size() > 0) {
				final String appId = mResourceSchema.getPortallist().get(0).getWidgetid();
				if (!TextUtils.isEmpty(appId)) {
					boolean isInstall = WidgetManager.getInstance().isInstalled(appId);
					if (isInstall) {
						mItems.add(new DialogItem(R.string.bottomfuntion_title_uninstall, R.layout.custom_dialog_normal) {
							@Override
							public void onClick() {
								if (mResourceSchema.getPortallist() == null || mResourceSchema.getPortallist().size() <= 0) {
									return;
								}
								
								DialogUtil.DialogClickListener listener = new DialogUtil.DialogClickListener(){
									@Override
									public void onClick(Dialog dialog) {
										DialogUtil.dismiss(dialog);
										
										final WidgetApplication app = BAEManager.getInstance(mContext).getWgtEntity(mContext, appId);
										WidgetManager.getInstance().uninstallWidget(app);
									}
								};
								DialogUtil.showConfirm(mContext, mContext.getResources().getString(com.czp.library.R.string.app_name), 
									mContext.getResources().getString(R.string.app_uninstall), listener);
							}
						});
					}
				}
			}
			mItems.add(new DialogItem(R.string.bottomfuntion_title_shortcut, R.layout.custom_dialog_normal)
			{
				@Override
				public void onClick() {
					addShortCut(mContext, mResourceSchema);
				}
			});

		mItems.add(new DialogItem(R.string.share_cancel, R.layout.custom_dialog_cancel));
	}

	/**
	 * 加快键
	 */
	private static Bitmap generatorAppIcon(Context context, Bitmap icon){
		// Canvas size comes from the platform launcher icon dimension, so the result is square
		// whatever the source icon's shape.
		int s = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
		Bitmap bg = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bg);

		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		// The whole source is scaled into the whole square. For example, a 96x64 icon with s = 48
		// is stretched to 48x48 rather than letterboxed.
		Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		Rect dst = new Rect(0, 0, s, s);
		// The background colour is painted first, so transparent parts of the icon show it.
		c.drawColor(context.getResources().getColor(R.color.shortcut_bg));
		c.drawBitmap(icon, src, dst, null);

		return bg;
	}
	
	/**
	 * Finds the icon URL among the resource's params, then tries the memory cache and falls back
	 * to the disk store. It returns null when neither holds the image, and it propagates disk read
	 * errors.
	 */
	private static Bitmap getAppIcon(Context context, ResourceSchema resourceSchema) throws Exception {
		
		String icon = "";
		List<ParamSchema> data = resourceSchema.getParamSchemas();
		if(data != null){
			// Every param is scanned and a later matching entry overwrites an earlier one, so the
			// last match wins. With no match the initial value is used as the lookup key.
			for(int i =0;i<data.size();i++)
				icon = "".equals(data.get(i).getKey())? data.get(i).getValue():icon;
		}
		
		Bitmap bitmap = null;
		AppCore appCore = ImageLoaderFactory.getImageLoader(context);
		Cache cache = appCore.getCache();
		
		ImageStore store = appCore.getImageStore();
		if(cache == null){
			bitmap = getFromDisk(icon, store);
		}else{
			CacheKey key = new CacheKey(icon);
			Cache.CacheResult result = cache.get(key);
			// A cache hit whose bitmap is null is treated like a miss and falls back to disk.
			if(result!=null){
				bitmap = result.bitmap;
				if(bitmap == null)
					bitmap = getFromDisk(icon, store);
			}else
				bitmap = getFromDisk(icon, store);
		}
		
		return bitmap;
	}
	
	/**
	 * Returns null when the store has no entry for the URL; nothing is fetched from the network
	 * here.
	 */
	public static Bitmap getFromDisk(String url, ImageStore store) throws IOException {
		Bitmap bitmap = null;
		CacheKey key = new CacheKey(url);
		DiskEntry entry = store.findEntry(key);
		if (entry != null) {
			ImageStore.EntryReader reader = new ImageStore.EntryReader(key, entry);

			InputStream is = reader.open();
			// The finally block closes the stream even when decoding throws, and the exception
			// still reaches the caller.
			try {
				bitmap = BitmapDecoder.decode(is);
			} finally {
				is.close();
			}
		}

		return bitmap;
	}

	/**
	 * Quietly does nothing when the resource has no portals, no client portal matches, or that
	 * portal has an empty display mode. Otherwise it records the resource in history, shows a
	 * toast and broadcasts the shortcut request.
	 */
	public static void addShortCut(Context context, ResourceSchema resourceSchema){
		
		if(resourceSchema.getPortallist() == null || resourceSchema.getPortallist().size() <=0) return;
		List<PortalSchema> portalschemas = resourceSchema.getPortallist();
			
		if(portalschemas == null || portalschemas.size() == 0) return;
		
		PortalSchema portal = Tools.getClientPortalSchema(portalschemas);
		
		if(portal == null) return;
		
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher not to create a second shortcut if one with the same name exists.
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, resourceSchema.getResname());
		
		Bitmap bitmap;
		try {
			// Any failure while reading the cached icon, as well as a missing icon, falls back to
			// the bundled shortcut drawable, so the icon extra is never built from null.
			bitmap = getAppIcon(context, resourceSchema);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_shortcut);
			}
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_shortcut);
		}
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, generatorAppIcon(context, bitmap));
		
		Intent shortcutintent = new Intent();
		shortcutintent.addCategory(Intent.CATEGORY_LAUNCHER);

		String disModel = portal.getDisplayMode();
		// This early return happens after the icon work but before the history entry, the toast
		// and the broadcast, so nothing visible happens.
		if(TextUtils.isEmpty(disModel))
			return;
		
		// Mode "1" opens the widget container with the widget id. Mode "0" opens the web
		// container, and in that case the widget_uuid extra carries the URL built by Tools. For
		// any other mode no class is set, but the shortcut is still broadcast.
		if (disModel.equals("1")) {
			shortcutintent.setClass(context, AppBAEActivity.class);
			shortcutintent.putExtra("widget_uuid", portal.getWidgetid());
		} else if (disModel.equals("0")) {
			String widgetUUID=Tools.getUrlByPortalSchema(context, resourceSchema);
			shortcutintent.setClass(context, AppWapActivity.class);
			shortcutintent.putExtra("widget_uuid", widgetUUID);
			shortcutintent.putExtra("", resourceSchema.getResname());
		}
		
		if (WebPageOpener.isWebPage(resourceSchema)) {
			shortcutintent.putExtra("", "1");
		}
		
		shortcutintent.putExtra("resId", resourceSchema.getMcserviceid());
		
		// 增加到我的应用列表
		ResourceHistory rh = ResourceHistory.getInstance(context);
		// The history entry is added before the broadcast and whatever the launcher does with it.
		rh.add(resourceSchema);
		// 是否需要重新加载首页标示
		shortcutintent.putExtra("isReloadMainPage", true);
		shortcutintent.putExtra("FLAG_ENTER_IN_FROM_SHORT_CUT", true);
		
		intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutintent);
		// The success toast appears as soon as the broadcast is sent; the launcher's response is
		// never checked.
		ToastUtil.showShortToast("创建快捷方式成功");
		context.sendBroadcast(intent);
	}

	/**
	 * Sends one removal request holding only mCollectionSchema; the resourceSchema argument is not
	 * used. Session, account and user id come from Preferences and default to empty strings when
	 * missing.
	 */
	private void deleteFav(ResourceSchema resourceSchema) {
		List<CollectionSchema> list = new ArrayList<CollectionSchema>();
		list.add(mCollectionSchema);

		String usersessionid = Preferences.getInstance().getString("usessionid", "");
		String useraccount = Preferences.getInstance().getString("useraccount", "");
		String userid = Preferences.getInstance().getString("user_id", "");
		Collection collection = new Collection(usersessionid, useraccount,
				"1", // 删除
				list, userid);
		CollectionManager collectionTask = new CollectionManager(mContext);
		collectionTask
				.setOnWebLoadListener(new OnWebLoadListener<CollectionResp>() {

					@Override
					public void onLoadStart() {
						// onLoadStart opens the loading dialog, and both the error and parsed
						// callbacks close it before toasting.
						showDialog();
					}

					@Override
					public void onLoadError(String msg) {
						dismissDialog();
						showToast(msg);
					}

					@Override
					public void onLoadEnd() {

					}

					@Override
					public void onPaserEnd(CollectionResp result) {
						dismissDialog();
						// ResultUtil decides success from the result code; on failure the toast
						// shows its mapped error text.
						if (ResultUtil.isSuccess(result.getResult())) {
							showToast(mContext
									.getString(R.string.unsubcribe_success));
						} else {
							showToast(ResultUtil.getErrorMessage(result
									.getResult()));
						}
					}
				});
		collectionTask.startLoad("https://clientnew.portal.example/AppClientServer/service/rpc",
				"collectionreq", "20044",
				collection.getMessageStr());
	}

	private void toLogin() {
		showToast(mContext.getString(R.string.you_must_login));
		Intent intent = new Intent(mContext, WicityLoginActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * Checks login again even though callers such as addSub already check it, so it is safe to
	 * call directly. The session id is read before that check.
	 */
	public void subscibe(ResourceSchema resourceSchema) {
		String usersessionid = Preferences.getInstance().getString(
				"usessionid", "");
		if (!Preferences.getInstance().getBoolean("is_login", false)) {
			toLogin();
			return;
		}
		SubscribeMsg msg = new SubscribeMsg(usersessionid, 1, 0, // 0
																	// 订阅
				resourceSchema.getMcserviceid(), "", null);

		SubscribeTask subscribeTask = new SubscribeTask(mContext);
		subscribeTask
				.setOnWebLoadListener(new OnWebLoadListener<SubscribeMsgSchema>() {
					@Override
					public void onLoadStart() {
						showDialog();
					}

					@Override
					public void onLoadError(String msg) {
						// An empty error message leaves the loading dialog open and shows no
						// toast; only a non-empty message dismisses it.
						if (!TextUtils.isEmpty(msg)) {
							dismissDialog();
							showToast(msg);
						}
					}

					@Override
					public void onLoadEnd() {

					}

					@Override
					public void onPaserEnd(SubscribeMsgSchema result) {
						dismissDialog();
						// A null result or empty result string dismisses the loading dialog
						// without any toast.
						if (result != null) {
							String rsultTmp = result.getResult();
							if (rsultTmp != null && rsultTmp.length() > 0) {
								// The first character is the subscription status. A one-character
								// result is judged only by that character, so "0" gives the
								// success toast and "1" the error text. Longer results such as
								// "000" are judged by ResultUtil.isSuccess on the whole string.
								String subscribemsg = rsultTmp.substring(0, 1);// 取订阅状态标示
								if (rsultTmp.length() == 1) {
									if ("0".equals(subscribemsg)) {// 订阅成功
										showToast(mContext.getResources()
												.getString(
														R.string.subscibe_success));
									} else {
										showToast(ResultUtil
												.getErrorMessage(result
														.getResult()));
									}
								} else {
									if (ResultUtil.isSuccess(result.getResult())) {
										showToast(mContext.getResources()
												.getString(
														R.string.subscibe_success));
									} else {
										showToast(ResultUtil
												.getErrorMessage(result
														.getResult()));
									}
								}
							}
						}
					}
				});
		subscribeTask.startLoad("https://clientnew.portal.example/AppClientServer/service/rpc",
				"subscribemsgreq", "20046", msg.getMessageStr());
	}

	/**
	 * Rebuilds mShareItems with a title row, three channel rows and a cancel row. When sharedesc
	 * is empty, each channel uses the share_tips text formatted with the current resource's name,
	 * read at tap time.
	 */
	private void addShare(final String sharedesc){
		String citycode = Preferences.getInstance().getString("citycode", "");
		
		mShareItems = new ArrayList<DialogItem>();
		mShareItems.add(new DialogItem(R.string.share_title,R.layout.custom_dialog_title));
		//新浪微博
		mShareItems.add(new DialogItem(R.string.xinlang, R.layout.custom_dialog_normal)
		{
			@Override
			public void onClick() {
				// FLAG_ACTIVITY_NEW_TASK lets this start even when mContext is not an Activity.
				Intent intent = new Intent(mContext, SNSSinaAuthActivity.class);
				if(TextUtils.isEmpty(sharedesc))
					intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_tips, mResourceSchema.getResname()));
				else
					intent.putExtra(Intent.EXTRA_TEXT, sharedesc);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		//短信分享
		mShareItems.add(new DialogItem(R.string.msg, R.layout.custom_dialog_normal)
		{
			@Override
			public void onClick() {
				// An smsto: URI with no number opens the messaging app and leaves the recipient
				// for the user to choose.
				Uri smsToUri = Uri.parse("smsto:");  
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
				if(TextUtils.isEmpty(sharedesc))
					intent.putExtra("sms_body", mContext.getString(R.string.share_tips, mResourceSchema.getResname()));
				else
					intent.putExtra("sms_body", sharedesc); 
				mContext.startActivity(intent); 
            }  
		});  
		
		//邮件分享
		mShareItems.add(new DialogItem(R.string.email, R.layout.custom_dialog_normal)
		{
			@Override
			public void onClick() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, "");
				if(TextUtils.isEmpty(sharedesc))
					intent.putExtra(Intent.EXTRA_TEXT,  mContext.getString(R.string.share_tips, mResourceSchema.getResname()));
				else
					intent.putExtra(Intent.EXTRA_TEXT, sharedesc);
				intent.setType("text/plain");
				// A chooser is shown so the user picks the mail or text app that receives the
				// ACTION_SEND.
				mContext.startActivity(Intent.createChooser(intent, ""));
			}
		});
		mShareItems.add(new DialogItem(R.string.share_cancel,R.layout.custom_dialog_cancel));
	}
	
	private void getSisteList(){
	}
	
	private void showDialog() {
		// A new loading dialog is created on each call, so two overlapping requests leave the
		// first dialog unreferenced.
		mProgressDialog = DialogUtil.createLoadingDialog(mContext, null);
		mProgressDialog.show();
	}

	private void dismissDialog() {
		DialogUtil.dismiss(mProgressDialog);
	}

	private void showToast(String msg) {
		ToastUtil.showShortToast(msg);
	}

	/**
	 * Stores the resource even when it is null, but builds and shows the share menu only for a
	 * non-null one; sharedesc replaces the default share text.
	 */
	public void addShare(ResourceSchema mResourceSchema , String sharedesc) {
		this.mResourceSchema = mResourceSchema;
		if( mResourceSchema != null){
			addShare(sharedesc);
			ShareDialogUtil.showItemDialog(mContext,mShareItems,R.style.CustomDialogNew);
		}
	}
	public void addShare(ResourceSchema mResourceSchema) {
		this.mResourceSchema = mResourceSchema;
		if( mResourceSchema != null){
			addShare("");
			ShareDialogUtil.showItemDialog(mContext,mShareItems,R.style.CustomDialogNew);
		}
	}

	/**
	 * Same flow as the favourite row in execApp, except that the collection entry carries no
	 * column resource.
	 */
	public void addFavorite(ResourceSchema mResourceSchema){
		// 加入收藏列表
		if (Preferences.getInstance().getBoolean("is_login", false)) {
			if (mResourceSchema != null) {
				CollectionSchema collectionSchema = new CollectionSchema();
				collectionSchema.setColumnid(mResourceSchema.getMcserviceid());
				collectionSchema.setNodeid(mResourceSchema.getMcserviceid());
				collectionSchema.setNodetype("1");
				collectionSchema.setPortaltype("2");
				Bundle bundle = new Bundle();
				bundle.putSerializable("collection",collectionSchema);
				Intent intent = new Intent(mContext, CollectionChoiceSortActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}
		else {
			toLogin();
		}
	}
	

	public void addSub(ResourceSchema mResourceSchema){
		// 订阅
		if (Preferences.getInstance().getBoolean("is_login", false)) {
			subscibe(mResourceSchema);
		}
		else {
			toLogin();
		}
	}
	
	/**
	 * Appends three entries with types 11, 12 and 13 to the caller's list and returns that same
	 * list. The display names reuse the xinlang, msg and more_shape strings.
	 */
	public List<SnsSite> addSnsSite(List<SnsSite> list){

					SnsSite weixin = new SnsSite();
					weixin.setLogoUrl("");
					weixin.setAppKey("");
					weixin.setSnsShareUrl("");
					weixin.setSnsSiteName(mContext.getString(R.string.xinlang));
					weixin.setSnsType(11);
					list.add(weixin);
			
			SnsSite duanxin = new SnsSite();
			duanxin.setLogoUrl("");
			duanxin.setAppKey("");
			duanxin.setSnsShareUrl("");
			duanxin.setSnsSiteName(mContext.getString(R.string.msg));
			duanxin.setSnsType(12);
			list.add(duanxin);

			
			SnsSite emial = new SnsSite();
			emial.setLogoUrl("");
			emial.setAppKey("");
			emial.setSnsShareUrl("");
			emial.setSnsSiteName(mContext.getString(R.string.more_shape));
			emial.setSnsType(13);
			list.add(emial);
		return list;
	}
	/**
	 * Fills the shared customDialog with the goods share layout and wires each channel row. It
	 * prefetches the share image on background threads and shows the sheet only for a live
	 * Activity. Every row dismisses customDialog before starting its share.
	 */
	public void addWidgetShare(ResourceSchema resourceSchema, String mDesc) {
		this.mResourceSchema = resourceSchema;
		final View menu_view = LayoutInflater.from(mContext).inflate(R.layout.res_funtion_dialog_goods,null);
		LinearLayout ll1 = (LinearLayout)menu_view.findViewById(R.id.ll1);
		LinearLayout ll2 = (LinearLayout)menu_view.findViewById(R.id.ll2);
		LinearLayout ll3 = (LinearLayout)menu_view.findViewById(R.id.ll3);
		Button cancel = (Button)menu_view.findViewById(R.id.cancel);
		
		ll1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
				Intent intent = new Intent(mContext, SNSSinaAuthActivity.class);
				// The resource code and name extras travel with the text, so the receiving screen
				// gets the same identifiers as the other channels.
				intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_tips, mResourceSchema.getName()));
				intent.putExtra("FLAG_RES_CODE", mResourceSchema.getCode());
				intent.putExtra("FLAG_RES_NAME", mResourceSchema.getName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		//短信分享
		ll2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
				Uri smsToUri = Uri.parse("smsto:");  
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				
				String type = mResourceSchema.getType();
				// The SMS text comes from ShareDialogUtil.buildShareText using the resource type
				// read at tap time.
				intent.putExtra("sms_body", ShareDialogUtil.buildShareText(mContext, type, mResourceSchema));  
				mContext.startActivity(intent); 
            }  
		});
		//邮件分享
		ll3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, "");
				String type = mResourceSchema.getType();
				// ShopInfo and GoodsInfo types get their own templates; every other type,
				// including null, falls back to share_tips.
				if("ShopInfo".equals(type))
					intent.putExtra(Intent.EXTRA_TEXT,  mContext.getString(R.string.share_shop_tips, mResourceSchema.getName()));
				else if("GoodsInfo".equals(type))
					intent.putExtra(Intent.EXTRA_TEXT,  mContext.getString(R.string.share_goods_tips, mResourceSchema.getName()));
				else
					intent.putExtra(Intent.EXTRA_TEXT,  mContext.getString(R.string.share_tips, mResourceSchema.getName()));
				intent.setType("text/plain");
				mContext.startActivity(Intent.createChooser(intent, ""));
			}
		});

			// Both prefetch threads are fire-and-forget: an IOException is only printed and never
			// affects the sheet.
			final AppCore imageLoader = ImageLoaderFactory.getImageLoader(mContext);
			final String officalUrl = ModernTemplateItemNew.getLogoUrl(mResourceSchema , "red");
			if(! AppUtil.isBlank(officalUrl)){
				new Thread(new Runnable() {
					public void run() {
						try {
							imageLoader.loadImage(officalUrl);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			
			String logoUrl = ModernTemplateItemNew.getLogoUrl(mResourceSchema , "red");
			// The fallback logo replaces the URL when it is blank and again when Tools rejects it
			// as invalid. The chosen value becomes shareImgUrl, which every chat and QQ row passes
			// on.
			if(AppUtil.isBlank(logoUrl)){
				logoUrl = "http://portal.example/static/images/logo.png";
			}
			
			if(!Tools.isValidUrl(logoUrl)){				
				logoUrl =  "http://portal.example/static/images/logo.png";
			}
			
			
			final String shareImgUrl = logoUrl;
			new Thread(new Runnable() {
				public void run() {
					try {
						imageLoader.loadImage(shareImgUrl);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();

			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					customDialog.dismiss();
				}
			});
			
			LinearLayout llWexin = (LinearLayout) menu_view.findViewById(R.id.ll_weixin);
			// When the Activity is hosted inside a parent Activity, the parent's application
			// context is used to initialise the share SDK.
			Activity app = mContext instanceof Activity ? (Activity) mContext : null;
			Context mContext1 = app != null && app.getParent() != null ? app.getParent()
					: mContext;
			WXEntryActivity.initWX(mContext1.getApplicationContext());

			llWexin.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					customDialog.dismiss();
					
					String type = mResourceSchema.getType();
					WXEntryActivity.enterIn(mContext,
							mResourceSchema.getName(), ShareDialogUtil.buildShareText(mContext, type, mResourceSchema), false,
							shareImgUrl,ShareDialogUtil.shareTargetUrl,mResourceSchema.getCode(),mResourceSchema.getName());
				}
			});

			LinearLayout llWexinFirend = (LinearLayout) menu_view
					.findViewById(R.id.ll_weixin_friend);
			llWexinFirend.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					customDialog.dismiss();
					
					String type = mResourceSchema.getType();
					WXEntryActivity.enterIn(mContext, mResourceSchema
							.getName(),ShareDialogUtil.buildShareText(mContext, type, mResourceSchema), true,
							shareImgUrl,ShareDialogUtil.shareTargetUrl,mResourceSchema.getCode(),mResourceSchema.getName());
				}
			});
			
			
			// The SDK instance is created once and kept in ShareSession, so later sheets reuse it.
			if (ShareSession.tencent == null) {
				ShareSession.tencent = Tencent.createInstance("",
						mContext.getApplicationContext(), null);
			}

			
			
			// Unlike the SMS, mail and chat rows, the QQ and nearby rows use the type captured
			// here, when the sheet is built.
			final String type = mResourceSchema.getType();
		
			LinearLayout llqq = (LinearLayout) menu_view.findViewById(R.id.ll_qq);
			llqq.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					customDialog.dismiss();
					if (ShareSession.tencent != null) {
							// The integer 1 here and 2 in the next row are the only difference
							// between the two QQ rows.
							QQShareActivity.startShare(mContext, mResourceSchema.getName(), 					
								
									ShareDialogUtil.buildShareText(mContext, type, mResourceSchema),
									
									ShareDialogUtil.shareTargetUrl, 1, shareImgUrl,mResourceSchema.getCode(),
									mResourceSchema.getName());
					}

				}
			});
			LinearLayout llqqzone = (LinearLayout) menu_view
					.findViewById(R.id.ll_qq_space);
			
			llqqzone.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					customDialog.dismiss();
					
					if (ShareSession.tencent != null) {
							QQShareActivity.startShare(mContext, mResourceSchema.getName(),
									ShareDialogUtil.buildShareText(mContext, type, mResourceSchema),
									ShareDialogUtil.shareTargetUrl, 2, shareImgUrl, mResourceSchema.getCode(),
									mResourceSchema.getName());
					}
				}
			});
			
			LinearLayout llFeixnNear = (LinearLayout) menu_view
					.findViewById(R.id.ll_feixin_near);
			llFeixnNear.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					customDialog.dismiss();
					SharePlatformInfo mSharePlatformInfo = new SharePlatformInfo();
					mSharePlatformInfo.setText(ShareDialogUtil.buildShareText(mContext, type, mResourceSchema));
					mSharePlatformInfo.setmImageUrl(shareImgUrl);
					mSharePlatformInfo.setThumbUrl(shareImgUrl);
					ShareConfig.share(mContext, 1, 2, mSharePlatformInfo, "", "", new ShareCallback() {
						public void onNetError() {
							ToastUtil.showShortToast("网络出现错误");
						}
						public void onFailure(String message) {
							ToastUtil.showShortToast("");
						}
						// Only a completed share with isissue true is logged through PageLogger,
						// with the resource code and name.
						public void onCompleted(boolean isissue) {
							if (isissue) {
								ToastUtil.showShortToast("");
								PageLogger.logShare(mContext, mResourceSchema.getCode(), mResourceSchema.getName(), "Prinofen");
							} else {
								ToastUtil.showShortToast("");
							}
						}
					});
				}
			});

			WindowManager.LayoutParams ls = customDialog.getWindow().getAttributes();
			ls.x = 0;
			ls.y = -1000;
			// Bottom gravity, together with a minimum width larger than any screen, makes the
			// sheet span the full width at the bottom of the window.
			ls.gravity = Gravity.BOTTOM;
			menu_view.setMinimumWidth(10000);
			customDialog.onWindowAttributesChanged(ls);
			customDialog.setCanceledOnTouchOutside(true);
			customDialog.setCancelable(true);
			customDialog.setContentView(menu_view);
			
			// The sheet is shown only for a non-finishing Activity context, because a dialog
			// window needs a live Activity to attach to. Other contexts get the configured dialog
			// but nothing appears.
			if(!(mContext instanceof Activity)) return;
			if(((Activity) mContext).isFinishing()) return;
			if(!customDialog.isShowing()){
				customDialog.show();
			}
		}
}
