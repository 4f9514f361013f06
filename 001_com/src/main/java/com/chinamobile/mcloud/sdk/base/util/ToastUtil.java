/*
 * Shows toasts on the main thread, dropping requests made while the app is in the background
 * unless marked global, and dropping the same text repeated within two seconds. Calls from other
 * threads are packed into a Message and replayed on the Handler created by init, so init must run
 * on the main thread before any toast is requested. Positive toast ids reuse one cached Toast per
 * id, which cancelToast can cancel, while id 0 creates a fresh Toast each time.
 * showContinuousToast keeps its own Toast and timing fields apart from this path.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.UiThread;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;

public class ToastUtil {

	// 全局
	private static SparseArray<Toast> mToast = new SparseArray<>();
	/**
	 * Id 0 is never cached, so its toasts cannot be cancelled through cancelToast.
	 */
	public static final int TOAST_ID_DEFAULT = 0;
	public static final int TOAST_ID_TRRANSFER = 1;
	public static final int TOAST_ID_SAFEBOX = 2;
	private static Handler sHandler;
	private static Context sAppContext;

	@UiThread
	public static void cancelToast(int toastId) {
		if (toastId > 0) {
			Toast t = mToast.get(toastId);

			if (t != null) {
				t.cancel();
			}

		}
	}

	public static void init(Context context) {

		if (!isMainThread()) {
			throw new RuntimeException("must call in main thread!");
		}
		sAppContext = context;
		// The no-argument Handler binds to the current thread's Looper, which the check above
		// guarantees is the main one.
		sHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// arg2 == 1 carries showOnGlobal and what carries the requested duration.
				showToast(msg.arg1, (String) msg.obj, msg.arg2 == 1, msg.what);
			}
		};

	}

	private static boolean isMainThread() {
		Looper looper = Looper.myLooper();
		return looper != null && looper == Looper.getMainLooper();
	}

	// 复用同一个 Toast 连续显示提示
	public static void showContinuousToast(Context m, String msg) {

		// The first call creates the shared Toast; after that the same text is shown again only if
		// more than FREQUENCY ms passed since the previous call, and a new text is shown at once.
		if (toast == null) {
			toast = Toast.makeText(m, msg, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (msg.equals(oldMsg)) {
				if (twoTime - oneTime > FREQUENCY) {
					toast.show();
				}
			} else {
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
			// The timestamp moves on every call, even suppressed ones, so identical calls each
			// within two seconds of the last keep being dropped.
			oneTime = twoTime;
		}
	}

	private static Toast toast = null;

	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;

	private static final int FREQUENCY = 2000;// 限制toast显示的最小时间——单位毫秒
	private static long lastShowTime;
	private static String msgMsg;// 上次显示的内容，最小间隔内相同内容只显示一次

	/**
	 * 按 toastId 显示提示
	 * 
	 * @param context
	 * @param toastId
	 * @param resId
	 */
	public static void showToast(Context context, int toastId, int resId) {
		showToast(toastId, context.getString(resId), false);
	}

	public static void showTransferToast(Context context, int resId) {
		showToast(TOAST_ID_TRRANSFER, context.getString(resId), false);
	}

	public static void showSafeBoxToast(Context context, int resId) {
		showToast(TOAST_ID_SAFEBOX, context.getString(resId), false);
	}

	public static void showSafeBoxToast(Context context, String resId) {
		showToast(TOAST_ID_SAFEBOX, resId, false);
	}

	/**
	 * 默认提示
	 * 
	 * @param context
	 * @param resId
	 */
	public static void showDefaultToast(Context context, int resId) {
		showToast(TOAST_ID_DEFAULT, context.getString(resId), false);
	}

	public static void showDefaultToast(Context context, String text) {
		showToast(TOAST_ID_DEFAULT, text, false);
	}

	public static void showGlobalToast(Context context, String text) {
		showToast(TOAST_ID_DEFAULT, text, true);
	}

	/**
	 * 指定时长的提示
	 * 
	 * @param context
	 * @param resId
	 */
	public static void showDefaultToast(Context context, int resId, int toastLength) {
		showToast(TOAST_ID_DEFAULT, context.getString(resId), false, toastLength);
	}

	private static void showToast(int toastId, String text, boolean showOnGlobal, int toastLength) {
		if (!showOnGlobal && !CloudSdkLifeCycleManager.getInstance().appIsForeground())
			return;

		// For example, the same text requested 1500 ms after the last shown one is dropped, while
		// at 2500 ms, or with a different text, it goes through.
		Long time = new Long(System.currentTimeMillis()) - new Long(lastShowTime);
		if (time < FREQUENCY && text != null && text.equals(msgMsg)) {
			return;
		}
		// Off the main thread the duration travels in what, the id in arg1 and the global flag in
		// arg2; the throttle fields are only updated when the message is handled.
		if (!isMainThread()) {
			Message msg = sHandler.obtainMessage();
			msg.arg1 = toastId;
			msg.what = toastLength;
			msg.arg2 = 0;
			if (showOnGlobal) {
				msg.arg2 = 1;
			}

			msg.obj = text;
			msg.sendToTarget();
			return;
		}
		msgMsg = text;
		lastShowTime = System.currentTimeMillis();

		// Reusing the cached Toast for an id replaces its text and duration instead of stacking a
		// second toast.
		if (toastId > 0) {
			Toast t = mToast.get(toastId);
			if (t == null) {
				synchronized (ToastUtil.class) {
					t = Toast.makeText(sAppContext, text, toastLength);
					mToast.put(toastId, t);
				}

			} else {
				t.setText(text);
				t.setDuration(toastLength);
			}
			t.show();
		} else {
			Toast.makeText(sAppContext, text, toastLength).show();
		}
	}

	private static void showToast(int toastId, String text, boolean showOnGlobal) {
		// text must not be null; more than 15 characters selects LENGTH_LONG, otherwise
		// LENGTH_SHORT.
		showToast(toastId, text, showOnGlobal, text.length() > 15 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static void showDefaultToast(Context context, String text, int toastLength) {
		showToast(0, text, false, toastLength);
	}

}
