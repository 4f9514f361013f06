/*
 * Drives one ad unit as a message-driven state machine. Callers post codes through sendMsg, which
 * first records the status matching the code and then queues the message, either at the front or
 * after a delay. handleMessage later runs on the looper's thread and hands each code to the
 * listener. The status is shared between posting threads and the handler thread and is guarded by
 * the synchronized getStatus and setStatus. Once exit is set, the status stays fixed and sendMsg
 * drops every further message.
 */
package com.zendarel.bussiness;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.bussiness.AdEnum.Status;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;

public class AdHandler extends Handler
{
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 全局变量及公共定义

	// ad
	private AdEnum.Status mStatus = AdEnum.Status.init;
	/**
	 * Ad unit id sent with every exception logged from handleMessage.
	 */
	private String mAdUnitId = "";

	// msg
	public static final int MSG_INIT = 0;
	/**
	 * Only request, response, show, page timeout, end and exit have a case in handleMessage; init
	 * changes status in sendMsg but is not dispatched.
	 */
	public static final int MSG_REQUEST = 1;
	public static final int MSG_RESPONSE = 2;
	public static final int MSG_SHOW = 3;
	public static final int MSG_PAGE_TIMEOUT = 4;
	public static final int MSG_END = 5;
	public static final int MSG_CLEAR_MSG = 6;
	public static final int MSG_EXIT = 7;
	public static final int MSG_AD_DESTROY = 8;

	/**
	 * Only max changes behaviour: it puts the message at the front of the queue and ignores the
	 * delay; normal and min both go through sendMessageDelayed.
	 */
	public enum Priority
	{
		max, normal, min,
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 接口定义
	public interface AdHandlerListener
	{
		/**
		 * 执行退出
		 */
		void procMsgExit();

		/**
		 * 处理广告请求
		 */
		void procMsgRequest(Message msg);

		/**
		 * 处理广告响应
		 */
		void procMsgResponse();

		/**
		 * 执行广告显示
		 */
		void procMsgShow();

		/**
		 * 广告请求超时
		 */
		void procMsgTimeout(Message msg);

		/**
		 * 执行广告结束流程
		 */
		void procMsgEnd(Message msg);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 函数定义

	/**
	 * 构造广告handler
	 */
	public AdHandler(Looper looper, AdHandlerListener lis, String adUnitId)
	{
		// The looper decides which thread runs handleMessage and therefore the listener callbacks.
		super(looper);
		mListener = lis;
		mAdUnitId = adUnitId;
	}

	/**
	 * 获取状态。
	 */
	public synchronized Status getStatus()
	{
		return mStatus;
	}

	/**
	 * 开放给用户使用的消息接口，从外部发送消息，消息处理依然在handler中进行。
	 */
	public void sendMsg(int type)
	{
		// Posts with normal priority and no delay, so the status changes now and the listener runs
		// when the queue reaches the message.
		sendMsg(obtainMessage(type), Priority.normal, 0);
	}

	@Override
	public void handleMessage(Message msg)
	{
		// A listener exception is caught here rather than escaping into the looper; the ad's
		// status becomes end unless it is already exit.
		try
		{
			switch (msg.what)
			{
				case MSG_REQUEST:
					mListener.procMsgRequest(msg);
					break;
				case MSG_RESPONSE:
					mListener.procMsgResponse();
					break;
				case MSG_SHOW:
					mListener.procMsgShow();
					break;
				case MSG_PAGE_TIMEOUT:
					mListener.procMsgTimeout(msg);
					break;
				case MSG_END:
					mListener.procMsgEnd(msg);
					break;
				case MSG_EXIT:
					mListener.procMsgExit();
					break;
			}
		}
		catch (Exception e)
		{
			setStatus(Status.end);
			e.printStackTrace();
			CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
		}
	}

	/**
	 * 设置当前广告所处的状态。状态为exit后不再改变。
	 */
	public synchronized void setStatus(Status status)
	{
		// The transition is logged before the exit check, so rejected changes appear in the log
		// too.
		Logger.d("Ad_Android_SDK", "setStatus: pre="+mStatus+", cur="+status);
		Logger.writeLog(null, "setStatus: pre="+mStatus+", cur="+status, 2);
		// Exit is terminal: for example, setStatus(end) after exit only logs a warning and the
		// status stays exit.
		if (mStatus == Status.exit)
		{
			Logger.w("Ad_Android_SDK", "Invalid setting of ad status, current status is already exit!");
			return;
		}
		mStatus = status;
	}

	public void sendMsg(int type, int extra)
	{
		// Handler has no obtainMessage(int, int), so extra is boxed to an Integer and carried in
		// msg.obj.
		sendMsg(obtainMessage(type, extra), Priority.normal, 0);
	}

	public void sendMsg(Message msg, int delay)
	{
		sendMsg(msg, Priority.normal, delay);
	}

	/**
	 * 按消息类型设置广告状态后发送消息。
	 * <p>
	 * 优先级的作用仅为在消息队列中将此消息排在最前，并不是强制中断当前消息的执行。
	 */
	protected void sendMsg(Message msg, Priority lv, int delay)
	{
		// 如果退出了，则直接不给出响应。
		if (getStatus() == Status.exit)
		{
			Logger.w_dev("Ad_Android_SDK", "Ad status is exit, invalid request!");
			return;
		}


		// The status is set when the message is posted, not when it is handled, so getStatus
		// already returns show for a SHOW message still waiting out a 500 ms delay.
		switch (msg.what)
		{
			case MSG_INIT:
				setStatus(Status.init);
				break;
			case MSG_REQUEST:
				setStatus(Status.request);
				break;
			case MSG_RESPONSE:
				setStatus(Status.response);
				break;
			case MSG_SHOW:
				setStatus(Status.show);
				break;
			case MSG_EXIT:
				setStatus(Status.exit);
				break;
			case MSG_END:
				setStatus(Status.end);
				break;
		}

		// With max, the delay argument is never used.
		if (Priority.max == lv)
		{
			sendMessageAtFrontOfQueue(msg);
		}
		else
		{
			sendMessageDelayed(msg, delay);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 成员变量

	private AdHandlerListener mListener;
}
