package com.cylalix.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.bean.ShapeInfo;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The share dialog: one row per target (icon and name) at the bottom of the screen. A tap closes
 * it and hands the app's share text to the target: a message, a mail, or the system's share
 * chooser for the other apps.
 */
public class ShapeAppTools {

	private static final ShapeAppTools appTools = new ShapeAppTools();

	public static ShapeAppTools getAppTools() {
		return appTools;
	}

	public Dialog createCustomDialog(final Context context, List<ShapeInfo> shapes, int style) {
		final Dialog dialog = new Dialog(context, style);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xFFFFFFFF);
		for (final ShapeInfo shape : shapes) {
			View row = LayoutInflater.from(context).inflate(R.layout.shape_app_item, list, false);
			((ImageButton) row.findViewById(com.czp.library.R.id.icon)).setImageResource(shape.getId());
			((TextView) row.findViewById(R.id.name)).setText(shape.getName());
			View.OnClickListener share = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					share(context, shape.getId(), shape.getName());
				}
			};
			row.setOnClickListener(share);
			row.findViewById(com.czp.library.R.id.icon).setOnClickListener(share);
			list.addView(row);
		}
		dialog.setContentView(list);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		return dialog;
	}

	private void share(Context context, int target, String name) {
		String text = context.getString(R.string.share_tips, name);
		Intent intent;
		if (target == R.drawable.msg) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else if (target == R.drawable.email) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_TEXT, text);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent = Intent.createChooser(intent, context.getString(R.string.share_title));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			com.cylalix.util.ToastUtil.showShortToast(R.string.share_no_app);
		}
	}
}
