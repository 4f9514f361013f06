/*
 * Shows a group's name, portrait and QR code, and lets the user send or save the card that holds
 * them. onCreate builds the views, then loadGroupQRCode registers for events, reads the group from
 * the intent, shows the portrait and a loading dialog, and asks the cluster manager for the code
 * when a network is connected. The answer comes back as an EBCluster event to onEventMainThread,
 * which decodes its Base64 picture into the image view. The title's right icon opens a bottom menu
 * whose listeners send, save or close; send and save both go through saveQRCodePicture, which
 * renders qrLayout to a PNG in the group portrait folder.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.avatar.CombileBitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.File;

import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.ui.session.activity.RFForwardChatActivity;
import com.obvalin.rongfly.ui.util.ToastUtil;

public class GroupQRCodeActivity extends BaseActivity {
	static final String TAG = "RF_Cluster_" + GroupQRCodeActivity.class.getSimpleName();
	private String uri;
	private RFGroupInfo groupInfo;
	private InstrumentedDraweeView iconView;
	private TextView nickText;
	private ImageView qrImage;
	Bitmap qrBitmap;
	private String qrData = "";
	/**
	 * Group portrait folder, set in loadGroupQRCode; loadIcon and saveQRCodePicture both treat
	 * null as "no folder" and fall back or fail quietly.
	 */
	private File cacheFile;
	/**
	 * The card view that saveQRCodePicture draws, so the saved picture holds whatever it shows at
	 * that moment: name, portrait and code.
	 */
	LinearLayout qrLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_group_qr_code_layout);
		init();
	}

	private void init() {
		initTitleAndViews();
		loadGroupQRCode();
	}

	private void initTitleAndViews() {
		showWindowMiddleTitle(getResources().getString(R.string.rf_str_group_qrcode_title));
		showWindowRightImageView();
		setBackgroundRightView(R.drawable.rf_img_address_more);
		mTitleRightImageView.setOnClickListener(this);
		nickText = (TextView) findViewById(R.id.tv_group_qr_code_nick);
		iconView = (InstrumentedDraweeView) findViewById(R.id.iv_group_qr_code_icon);
		qrImage = (ImageView) findViewById(R.id.iv_group_qr_code_img);
		qrLayout = (LinearLayout) findViewById(R.id.layout_group_qrcode);
	}

	private void loadGroupQRCode() {
		// Registered before the request is sent, so the success or failure event reaches
		// onEventMainThread.
		enableEventBus();
		SystemUtils su = SystemUtils.getInstance();
		// Must be set before loadIcon runs below, because loadIcon looks for the cached portrait
		// inside this folder.
		cacheFile = StorageUtils.getRFSaveFile(mContext, "groupportrait", "/PrinofenX/PrinofenX/" + ".groupportrait/");
		// Read without a null check, so the caller has to put an RFGroupInfo under "GroupInfo".
		groupInfo = (RFGroupInfo) getIntent().getSerializableExtra("GroupInfo");
		nickText.setText(groupInfo.getName());
		uri = groupInfo.getUri();
		loadIcon(uri, iconView);
		showBaseLoadingDialog(R.string.rf_str_group_qrcode);
		// The code is requested only while a network is connected.
		if (su.isNetworkConnected()) {
			RFClusterMgr.getInstance().getGroupQRCode(groupInfo);
		}
	}

	private void showQrCode(Bitmap bitmap) {
		if (bitmap != null) {
			qrImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * Any exception in decoding, such as malformed Base64, is swallowed and leaves the result
	 * null. BitmapFactory also returns null for bytes it can't decode, so callers must accept
	 * null.
	 */
	private Bitmap decodeBase64(String imageBase64) {
		Bitmap decodedBitmap = null;
		try {
			byte[] imageAsBytes = Base64.decode(imageBase64, Base64.DEFAULT);
			decodedBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
		} catch (Exception e) {
		}
		return decodedBitmap;
	}

	public void loadIcon(String path, InstrumentedDraweeView userView) {
		boolean isLoadByPath = false;
		RFUriInfo uinfo = RFUriInfo.parse(path);
		if (cacheFile != null && cacheFile.exists() && CombileBitmapUtils.fileIsExists(cacheFile, uinfo.getTel() + ".png")) {
			path = cacheFile.getAbsolutePath() + "/" + uinfo.getTel() + ".png";
			isLoadByPath = true;
		}
		if (isLoadByPath) {
			FrescoUtils.setImageUrl(userView, Scheme.FILE.wrap(path));
		} else {
			FrescoUtils.setImageUrl(userView, "res:///" + R.drawable.rf_img_group_portrait_default);
		}
	}

	/**
	 * Only the title bar's right icon reacts here, by opening the send/save menu.
	 */
	@Override
	public void onNoDoubleClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.iv_base_titlebar_right_icon:
			createDialog(this, R.style.custom_dialog);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the menu, anchors it at the bottom left with zero offset and stretches it to the
	 * display width, so it sits along the screen's bottom edge. It then wires the send, save and
	 * cancel items to the listeners below.
	 */
	@Override
	public Dialog createDialog(Context context, int style) {
		Dialog dialog;
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rf_qrcode_send_save_dialog, null);
		dialog = new Dialog(context, style);
		/** set layout **/
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		lp.x = 0;
		lp.y = 0;
		layout.setMinimumWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
		dialog.onWindowAttributesChanged(lp);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCancelable(true);
		dialog.setContentView(layout);

		dialog.getWindow().findViewById(R.id.tv_group_qrcode_send).setOnClickListener(new SendQRCodeListener(this, dialog));
		dialog.getWindow().findViewById(R.id.tv_group_qrcode_savepic).setOnClickListener(new SavePicListener(this, dialog));
		dialog.getWindow().findViewById(R.id.tv_backup_no).setOnClickListener(new CloseDialogListener(this, dialog));
		// Showing is skipped when the context isn't an activity or is finishing, since a dialog
		// can't attach to a window being torn down. The dialog is returned either way.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * 下载群二维码回调事件
	 * @param eb
	 */
	public void onEventMainThread(EBCluster eb) {
		switch (eb.getEvent()) {
		case GetGroupBarCodeSuccess:
			dismissBaseLoadingDialog();
			// A failed decode gives null, and showQrCode then leaves the image view as it was; the
			// loading dialog is dismissed in both cases.
			Bitmap bmp = decodeBase64(eb.getBarCodeInfo().getPicture());
			showQrCode(bmp);
			break;
		case GetGroupBarCodeFailure:
			hideBackgroundRightView();// 失败页面,隐藏右上角按键
			dismissBaseLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
	}

	/**
	 * Draws the QR card (name, portrait, code) into "<tel>_qrcode.png" of the group portrait
	 * folder and returns its path, or null when it can't be written.
	 */
	String saveQRCodePicture() {
		if (cacheFile == null) {
			return null;
		}
		// Math.max(1, …) keeps the bitmap at least 1x1. createBitmap rejects a zero width or
		// height, which the layout reports before it has been measured.
		Bitmap card = Bitmap.createBitmap(Math.max(1, qrLayout.getWidth()), Math.max(1, qrLayout.getHeight()), Bitmap.Config.ARGB_8888);
		qrLayout.draw(new android.graphics.Canvas(card));
		// Creates the folder before the stream opens; if creation fails, the open throws an
		// IOException and the method returns null.
		cacheFile.mkdirs();
		File file = new File(cacheFile, RFUriInfo.parse(uri).getTel() + "_qrcode.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			card.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (java.io.IOException e) {
			return null;
		} finally {
			// Runs on both the success and the failure path; the returned path string is
			// unaffected by recycling the bitmap.
			card.recycle();
		}
	}

	/** The menu's send: the QR card goes to the forward screen as an image. */
	static class SendQRCodeListener implements View.OnClickListener {
		private final GroupQRCodeActivity activity;
		private final Dialog dialog;

		SendQRCodeListener(GroupQRCodeActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The menu closes first, so it is gone whether or not the card can be written.
			dialog.dismiss();
			String path = activity.saveQRCodePicture();
			if (path == null) {
				ToastUtil.show(activity, "发送失败");
				return;
			}
			// The forward screen gets the picture as Gson JSON of an RFImageMessage whose only
			// field set here is imgpath, plus the flags false and 1 that that screen reads.
			RFImageMessage image = new RFImageMessage();
			image.imgpath = path;
			android.content.Intent intent = new android.content.Intent(activity, RFForwardChatActivity.class);
			intent.putExtra("ForwardIsMessage", false);
			intent.putExtra("ForwardMessageType", 1);
			intent.putExtra("ForwardMessageContent", new com.google.gson.Gson().toJson(image));
			activity.startActivity(intent);
		}
	}

	/** The menu's save: the QR card is written as a picture. */
	static class SavePicListener implements View.OnClickListener {
		private final GroupQRCodeActivity activity;
		private final Dialog dialog;

		SavePicListener(GroupQRCodeActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			String path = activity.saveQRCodePicture();
			// The toast shows either the failure text or the absolute path the card was written
			// to.
			ToastUtil.show(activity, path == null ? "保存失败" : "已保存到" + path);
		}
	}

	/** The menu's cancel. */
	static class CloseDialogListener implements View.OnClickListener {
		private final Dialog dialog;

		CloseDialogListener(GroupQRCodeActivity activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
