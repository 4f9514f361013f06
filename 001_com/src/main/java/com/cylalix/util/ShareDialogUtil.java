package com.cylalix.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.DialogItem;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom dialogs of the resource menu: a list of DialogItems, and the share menu of an app or
 * goods item with the text that a share sends.
 */
public class ShareDialogUtil {

	/** The page that the last share text points at (the item's share address). */
	public static String shareTargetUrl;

	/** Shows the items one under the other at the bottom; a tap closes the dialog and runs the item. */
	public static Dialog showItemDialog(Context context, List<DialogItem> items, int style) {
		final Dialog dialog = new Dialog(context, style);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (final DialogItem item : items) {
			View row = inflater.inflate(item.getLayoutId(), list, false);
			if (row instanceof TextView) {
				((TextView) row).setText(item.getTextId());
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					item.onClick();
				}
			});
			list.addView(row);
		}
		dialog.setContentView(list);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		return dialog;
	}

	/** The share menu of an app or goods item: by message or by mail. */
	public static Dialog showGoodsDialog(final Context context, final AppAndGoods goods, int style, boolean isOther) {
		List<DialogItem> items = new ArrayList<DialogItem>();
		items.add(new DialogItem(R.string.share_title, R.layout.custom_dialog_title));
		items.add(new DialogItem(R.string.msg, R.layout.custom_dialog_normal) {
			@Override
			public void onClick() {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", buildShareText(context, goods.getType(), goods));
				context.startActivity(intent);
			}
		});
		items.add(new DialogItem(R.string.email, R.layout.custom_dialog_normal) {
			@Override
			public void onClick() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, goods.getType(), goods));
				intent.setType("text/plain");
				context.startActivity(Intent.createChooser(intent, ""));
			}
		});
		items.add(new DialogItem(R.string.share_cancel, R.layout.custom_dialog_cancel));
		return showItemDialog(context, items, style);
	}

	/** The same menu for an item that a light app hands on together with its resource. */
	public static Dialog showGoodsDialogForRN(Context context, AppAndGoods goods, int style, ResourceSchema resource) {
		return showGoodsDialog(context, goods != null ? goods : resource, style, false);
	}

	/**
	 * The item's own share text when it has one, else the tip for a shop, a goods item or an app;
	 * shareTargetUrl becomes the item's share address.
	 */
	public static String buildShareText(Context context, String type, AppAndGoods item) {
		shareTargetUrl = item.getShareurl();
		if (!TextUtils.isEmpty(item.getSharecontent())) {
			return item.getSharecontent();
		}
		if ("ShopInfo".equals(type)) {
			return context.getString(R.string.share_shop_tips, item.getName());
		} else if ("GoodsInfo".equals(type)) {
			return context.getString(R.string.share_goods_tips, item.getName());
		}
		return context.getString(R.string.share_tips, item.getName());
	}
}
