/*
 * Counts down mSecLeft on a Handler in 100 ms ticks and calls onTimeout when the count reaches
 * zero, e.g. the default 6 fires after about 600 ms.
 */
package com.zendarel.bussiness.bootscreenad;

import android.os.Handler;

public class TimeoutTool {
	private static final int DEFAULT_DELAYED = 100;
	private boolean isStop = false;
	private long mSecLeft = 6;//时间剩余数（0.1秒数）
	private TimeoutToolListener mListener = null;
	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isStop) {
				try {
					mSecLeft--;
					// With no listener at zero, or a starting count of zero or less, the count
					// goes below zero and ticks continue until stop.
					if (mSecLeft == 0 && mListener != null) {
						mListener.onTimeout();
					} else {
						mHandler.postDelayed(this, DEFAULT_DELAYED);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	public TimeoutToolListener getListener() {
		return mListener;
	}

	public long getSecLeft() {
		return mSecLeft;
	}

	public void setListener(TimeoutToolListener mListener) {
		this.mListener = mListener;
	}

	public void setSecLeft(long secLeft) {
		this.mSecLeft = secLeft;
	}

	public void start() {
		mHandler.postDelayed(mRunnable, DEFAULT_DELAYED);
	}

	public void stop() {
		mHandler.removeCallbacks(mRunnable);
		// isStop is never reset, so start after stop schedules a run that does nothing.
		isStop = true;
	}

	public interface TimeoutToolListener {
		void onTimeout();
	}
}
