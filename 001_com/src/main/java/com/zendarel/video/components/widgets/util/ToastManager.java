/*
 * Shows text through one Toast kept in a static field, so all four show methods reuse whichever
 * Toast was built first. Only that first call creates it, from the application context, and sets
 * its gravity and offsets. Later calls from any method keep that position and only swap the text
 * when it differs from oldMsg. oneTime, twoTime and oldMsg are shared by all four methods.
 */
package com.zendarel.video.components.widgets.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;

public class ToastManager {
	protected static Toast toast = null;
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;

	/**
	 * Repeats of oldMsg are shown again only when the clock has moved past oneTime. A new message
	 * replaces the text and is shown at once.
	 */
	public static void showToast(Context context, String s) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			oneTime = System.currentTimeMillis();

		} else {
			twoTime = System.currentTimeMillis();
			if (s.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = s;
				toast.setText(s);
				toast.show();
			}
		}
		oneTime = twoTime;

	}

	public static void showLeftToast(Context context, String s) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
			// Portrait places it a seventh of the device height from the top. Landscape uses half
			// the device width as the vertical offset.
			if (DeviceUtil.isScreenOriatationPortrait(context)) {
				toast.setGravity(Gravity.TOP | Gravity.LEFT,
						MGSVViewDisplayUtil.dp2px(context, 8),
						DeviceUtil.getDeviceHeight(context) / 7);
			} else {
				toast.setGravity(Gravity.LEFT,
						MGSVViewDisplayUtil.dp2px(context, 8),
						DeviceUtil.getDeviceWidth(context) / 2);
			}
			toast.show();
			oneTime = System.currentTimeMillis();

		} else {
			twoTime = System.currentTimeMillis();
			if (s.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = s;
				toast.setText(s);
				toast.show();
			}
		}
		oneTime = twoTime;
	}
	
	public static void showBottomLeftToast(Context context, String s) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
			// Left-aligned, 8 dp in, with half the device width as the vertical offset, whatever
			// the orientation.
			toast.setGravity(Gravity.LEFT,
					MGSVViewDisplayUtil.dp2px(context, 8),
					DeviceUtil.getDeviceWidth(context) / 2);
			toast.show();
			oneTime = System.currentTimeMillis();

		} else {
			twoTime = System.currentTimeMillis();
			if (s.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = s;
				toast.setText(s);
				toast.show();
			}
		}
		oneTime = twoTime;
	}

	public static void showBottomToast(Context context, String s) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
			// Bottom-centred and raised by 12 dp.
			toast.setGravity(Gravity.BOTTOM,
					0,
					MGSVViewDisplayUtil.dp2px(context, 12));
			toast.show();
			oneTime = System.currentTimeMillis();

		} else {
			twoTime = System.currentTimeMillis();
			if (s.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = s;
				toast.setText(s);
				toast.show();
			}
		}
		oneTime = twoTime;

	}
}
