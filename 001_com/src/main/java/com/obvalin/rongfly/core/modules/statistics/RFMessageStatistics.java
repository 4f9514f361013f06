/*
 * Counts sent, answered and received messages by type and by network bucket, and keeps a JSON copy
 * of the totals in shared preferences. sendMsg, sendMsgResponse and receivedMsg each update
 * mCurrentAll and one bucket chosen from the message's net status. Each then calls
 * saveMsgStatisticsToSp, which writes under the key setting_last_msg_total in the rfsetting store,
 * and getMsgStatisticsFromSp reads that copy back. receivedMsgDup changes memory only, so its
 * count reaches storage with the next save. createInstance must come before getInstance, as
 * RFAssert checks.
 */
package com.obvalin.rongfly.core.modules.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.google.gson.Gson;

import java.io.File;

/**
 * 消息层统计类
 * 
 */
public class RFMessageStatistics {
	private static RFMessageStatistics instance = null;

	public RFMessageStatisticsBean mCurrentAll = new RFMessageStatisticsBean();
	public RFMessageStatisticsBean mCurrentWifi = new RFMessageStatisticsBean();
	public RFMessageStatisticsBean mCurrent4G = new RFMessageStatisticsBean();
	public RFMessageStatisticsBean mCurrentOther = new RFMessageStatisticsBean();
	public RFMessageStatisticsBean mHistory = new RFMessageStatisticsBean();

	/** 上下文 */
	private Context context = null;
	private long mSendMsgSucessAllTime = 0;

	private RFMessageStatistics() {
	}

	public static RFMessageStatistics getInstance() {
		RFAssert.rfAssert(instance != null);
		return instance;
	}

	public static void createInstance(Context context) {
		RFAssert.rfAssert(instance == null);
		instance = new RFMessageStatistics();
		instance.init(context);
	}

	public static void destroyInstance() {
	}

	private void init(Context context) {
		this.context = context;
		setup();

	}

	/**
	 * Only the four current buckets are reset. mHistory and the stored JSON are left as they are,
	 * and the next save writes the restarted totals over the stored ones.
	 */
	public void clear() {
		mCurrentAll.clear();
		mCurrentWifi.clear();
		mCurrent4G.clear();
		mCurrentOther.clear();
	}

	private void setup() {
	}

	public void sendMsg(RFBaseMessage msg) {
		mCurrentAll.sendMsgCount++;
		// Type totals and multimedia byte sizes go to mCurrentAll only. Each media case casts to
		// its subclass, so a msgtype that does not match the message's class throws
		// ClassCastException before anything is saved.
		switch (msg.msgtype) {
		case Text:
			mCurrentAll.sendTextMsgCount++;
			break;
		case Image:
			RFImageMessage msgimage = (RFImageMessage) msg;
			mCurrentAll.sendImageMsgCount++;
			// Send size and source size grow by the same amount in each case here.
			mCurrentAll.sendMultimediaSize += msgimage.imagesize;
			mCurrentAll.sourceMultimediaSize += msgimage.imagesize;
			break;
		case Audio:
			RFAudioMessage msgaudio = (RFAudioMessage) msg;
			mCurrentAll.sendVoiceMsgCount++;
			// The audio size comes from the file at sendpath, looked up once for each total, not
			// from a field on the message.
			mCurrentAll.sendMultimediaSize += FileUtil.getFileSizes(new File(msgaudio.sendpath));
			mCurrentAll.sourceMultimediaSize += FileUtil.getFileSizes(new File(msgaudio.sendpath));
			break;
		case Video:
			RFVideoMessage msgvideo = (RFVideoMessage) msg;
			mCurrentAll.sendVideoMsgCount++;
			mCurrentAll.sendMultimediaSize += msgvideo.size;
			mCurrentAll.sourceMultimediaSize += msgvideo.size;
			break;
		case Address:
			mCurrentAll.sendAddressMsgCount++;
			break;
		case Card:
			mCurrentAll.sendCardMsgCount++;
			break;
		default:
			break;
		}

		RFMessageStatisticsBean bean = null;
		// Any status other than 0 and 1 goes to mCurrentOther, as in sendMsgResponse and
		// receivedMsg.
		switch (msg.netstatus) {
		case 0:
			bean = mCurrentWifi;
			break;
		case 1:
			bean = mCurrent4G;
			break;
		case 2:
			bean = mCurrentOther;
			break;
		default:
			bean = mCurrentOther;
			break;
		}

		// Types outside the six named ones go to the bucket's other counter.
		switch (msg.msgtype) {
		case Text:
			bean.sendTextMsgCount++;
			break;
		case Image:
			bean.sendImageMsgCount++;
			break;
		case Audio:
			bean.sendVoiceMsgCount++;
			break;
		case Video:
			bean.sendVideoMsgCount++;
			break;
		case Address:
			bean.sendAddressMsgCount++;
			break;
		case Card:
			bean.sendCardMsgCount++;
			break;
		default:
			bean.sendOtherMsgCount++;
			break;
		}
		// Saved after every send, so storage holds the totals as of the latest event.
		saveMsgStatisticsToSp();
	}

	public void sendMsgResponse(RFBaseMessage msg) {
		RFMessageStatisticsBean bean = null;
		// The bucket choice matches sendMsg, so a message's send and its response land in the same
		// bucket as long as its netstatus has not changed.
		switch (msg.netstatus) {
		case 0:
			bean = mCurrentWifi;
			break;
		case 1:
			bean = mCurrent4G;
			break;
		case 2:
			bean = mCurrentOther;
			break;
		default:
			bean = mCurrentOther;
			break;
		}

		// Only Success and Failed are counted. Any other status leaves every counter as it was but
		// still triggers a save.
		switch (msg.status) {
		case Success:
			mCurrentAll.sendMsgSuccessCount++;
			bean.sendMsgSuccessCount++;

			switch (msg.msgtype) {
			case Text:
				mCurrentAll.sendTextMsgSuccessCount++;
				bean.sendTextMsgSuccessCount++;
				break;
			case Image:
				mCurrentAll.sendImageMsgSuccessCount++;
				bean.sendImageMsgSuccessCount++;
				break;
			case Audio:
				mCurrentAll.sendVoiceMsgSuccessCount++;
				bean.sendVoiceMsgSuccessCount++;
				break;
			case Video:
				mCurrentAll.sendVideoMsgSuccessCount++;
				bean.sendVideoMsgSuccessCount++;
				break;
			case Address:
				mCurrentAll.sendAddressMsgSuccessCount++;
				bean.sendAddressMsgSuccessCount++;
				break;
			case Card:
				mCurrentAll.sendCardMsgSuccessCount++;
				bean.sendCardMsgSuccessCount++;
				break;
			default:
				mCurrentAll.sendOtherMsgSuccessCount++;
				bean.sendOtherMsgSuccessCount++;
				break;
			}
			break;
		case Failed:
			mCurrentAll.sendMsgFailedCount++;
			bean.sendMsgFailedCount++;

			switch (msg.msgtype) {
			case Text:
				mCurrentAll.sendTextMsgFailedCount++;
				bean.sendTextMsgFailedCount++;
				break;
			case Image:
				mCurrentAll.sendImageMsgFailedCount++;
				bean.sendImageMsgFailedCount++;
				break;
			case Audio:
				mCurrentAll.sendVoiceMsgFailedCount++;
				bean.sendVoiceMsgFailedCount++;
				break;
			case Video:
				mCurrentAll.sendVideoMsgFailedCount++;
				bean.sendVideoMsgFailedCount++;
				break;
			case Address:
				mCurrentAll.sendAddressMsgFailedCount++;
				bean.sendAddressMsgFailedCount++;
				break;
			case Card:
				mCurrentAll.sendCardMsgFailedCount++;
				bean.sendCardMsgFailedCount++;
				break;
			default:
				mCurrentAll.sendOtherMsgFailedCount++;
				bean.sendOtherMsgFailedCount++;
				break;
			}
			break;

		}
		saveMsgStatisticsToSp();
	}

	public void receivedMsg(RFBaseMessage msg) {
		RFMessageStatisticsBean bean = null;
		switch (msg.netstatus) {
		case 0:
			bean = mCurrentWifi;
			break;
		case 1:
			bean = mCurrent4G;
			break;
		case 2:
			bean = mCurrentOther;
			break;
		default:
			bean = mCurrentOther;
			break;
		}

		// Received messages are counted in mCurrentAll and the bucket together, and each type is
		// counted in both.
		mCurrentAll.receivedMsgCount++;
		bean.receivedMsgCount++;
		switch (msg.msgtype) {
		case Text:
			mCurrentAll.receivedTextMsgCount++;
			bean.receivedTextMsgCount++;
			break;
		case Image:
			mCurrentAll.receivedImageMsgCount++;
			bean.receivedImageMsgCount++;
			break;
		case Audio:
			mCurrentAll.receivedVoiceMsgCount++;
			bean.receivedVoiceMsgCount++;
			break;
		case Video:
			mCurrentAll.receivedVideoMsgCount++;
			bean.receivedVideoMsgCount++;
			break;
		case Address:
			mCurrentAll.receivedAddressMsgCount++;
			bean.receivedAddressMsgCount++;
			break;
		case Card:
			mCurrentAll.receivedCardMsgCount++;
			bean.receivedCardMsgCount++;
			break;
		default:
			mCurrentAll.receivedOtherMsgCount++;
			bean.receivedOtherMsgCount++;
			break;
		}
		saveMsgStatisticsToSp();
	}

	/** 消息去重次数 */
	public void receivedMsgDup() {
		// Only mCurrentAll tracks duplicates, and nothing is saved here.
		mCurrentAll.receivedMsgDupCount++;
	}

	public long getmSendMsgSucessAllTime() {
		return mSendMsgSucessAllTime;
	}

	public void setmSendMsgSucessAllTime(long mSendMsgSucessAllTime) {
		// Each call adds its argument to the total, so 300 and then 200 give 500.
		this.mSendMsgSucessAllTime += mSendMsgSucessAllTime;
	}

	public void saveMsgStatisticsToSp() {
		SharedPreferenceUtils spu = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
		String old = spu.getValue("setting_last_msg_total", "");
		String json = null;
		Gson gson = new Gson();
		// When a stored copy exists, only the fourteen fields below are overwritten with
		// mCurrentAll's values. Fields outside this list, such as per-type success, failure and
		// received counts, keep what was stored before.
		if (!TextUtils.isEmpty(old)) {
			RFMessageStatisticsBean objBean = gson.fromJson(old, RFMessageStatisticsBean.class);
			// Values are replaced, not added: a stored sendMsgCount of 50 becomes 1 after the
			// first send in a new instance, since mCurrentAll starts at zero.
			objBean.sendMsgCount = mCurrentAll.sendMsgCount;
			objBean.sendMsgSuccessCount = mCurrentAll.sendMsgSuccessCount;
			objBean.sendMsgFailedCount = mCurrentAll.sendMsgFailedCount;
			objBean.receivedMsgCount = mCurrentAll.receivedMsgCount;
			objBean.receivedMsgDupCount = mCurrentAll.receivedMsgDupCount;
			objBean.sendTextMsgCount = mCurrentAll.sendTextMsgCount;
			objBean.sendImageMsgCount = mCurrentAll.sendImageMsgCount;
			objBean.sendVoiceMsgCount = mCurrentAll.sendVoiceMsgCount;
			objBean.sendVideoMsgCount = mCurrentAll.sendVideoMsgCount;
			objBean.sendAddressMsgCount = mCurrentAll.sendAddressMsgCount;
			objBean.sendCardMsgCount = mCurrentAll.sendCardMsgCount;
			objBean.sendOtherMsgCount = mCurrentAll.sendOtherMsgCount;
			objBean.sendMultimediaSize = mCurrentAll.sendMultimediaSize;
			objBean.sourceMultimediaSize = mCurrentAll.sourceMultimediaSize;
			json = gson.toJson(objBean);
		} else {
			// When nothing is stored, the whole of mCurrentAll is written, per-type result counts
			// included.
			json = gson.toJson(mCurrentAll);
		}
		spu.setValue("setting_last_msg_total", json);
	}

	/**
	 * Returns null when nothing has been saved yet. Otherwise it returns a fresh bean parsed from
	 * the stored JSON, which is not linked to mCurrentAll.
	 */
	public RFMessageStatisticsBean getMsgStatisticsFromSp() {
		SharedPreferenceUtils spu = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
		String json = spu.getValue("setting_last_msg_total", "");
		RFMessageStatisticsBean objBean = null;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			objBean = gson.fromJson(json, RFMessageStatisticsBean.class);
		}
		return objBean;
	}
}
