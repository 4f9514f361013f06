/*
 * Keeps the app's call history in memory, grouped by day and by number, and loads it through
 * background tasks from the system call log, the app's own ORMLite table, or both. It writes,
 * updates and deletes entries in both stores, and answers questions about a number: whether it
 * belongs to the account owner, a buddy or the address book, whether it is blacklisted, which
 * region it belongs to, and whether it is an emergency or mobile number. It also turns call times
 * into relative Chinese labels and runs dialpad T9 searches. createInstance must run before
 * getInstance and init. Dial searches are queued by callLogSearch(String) and run one at a time on
 * a single-thread executor; each search checks keyWord so that a newer keyword stops older work,
 * and results and changes are announced as EBDial events on the default EventBus.
 */
package com.obvalin.rongfly.core.modules.calllog;

import android.content.Context;
import android.os.Build;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.UsefulNumberBean;
import com.zentezo.strangecallssdk.data.Constant;
import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.xmlobject.contact.BlackInfo;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBDial;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.calllog.getcalltask.RFGetDBCallLogAsyncTask;
import com.obvalin.rongfly.core.modules.calllog.getcalltask.RFGetSystemAndDBCallLogAsyncTask;
import com.obvalin.rongfly.core.modules.calllog.getcalltask.RFGetSystemCallLogAsyncTask;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogCombineItem;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogCombineItemInDaySet;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogItem;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogPhoneNumberInfo;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogPhoneNumberSet;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogs;
import com.obvalin.rongfly.core.modules.calllog.model.RFPhoneNumberBelongInfo;
import com.obvalin.rongfly.core.modules.calllog.model.RFUsefulNumberBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.utils.AddressBookHelper;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.T9Util;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.obvalin.util.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电话管理器 在这里记录和管理电话
 */
public class RFCallLogMgr extends RFBaseManager {
	/**
	 * Set once by createInstance; getInstance asserts it exists.
	 */
	private static RFCallLogMgr instance = null;

	/**
	 * 任务线程唯一标识
	 */
	private CallLogSearchThread callLogSearchThread;
	/**
	 * Created lazily on the first search; being single-threaded, it runs queued searches one at a
	 * time in submission order.
	 */
	private ExecutorService searchExecutor;
	/**
	 * Application context passed to createInstance; it is used for the content resolver, the load
	 * tasks and shared preferences.
	 */
	Context context = null;

	/**
	 * Day-grouped combined call entries; adding, finding and removing records all go through it,
	 * and clear empties it.
	 */
	private RFCallLogCombineItemInDaySet combineItemInDaySet = new RFCallLogCombineItemInDaySet();

	/**
	 * Per-number information built from combined items; it backs number lookups and the dial
	 * search.
	 */
	private RFCallLogPhoneNumberSet phoneNumberSet = new RFCallLogPhoneNumberSet();

	private RFGetSystemCallLogAsyncTask systemCallLogTask;

	/**
	 * Created in init only when the SDK type is not PUBAPP; getNumberBelongAndProvider and
	 * getNumberProviderCode read from it.
	 */
	private RFPhoneNumberBelongDAO phoneNumberBelongDao;

	private RFGetDBCallLogAsyncTask dbCallLogTask;

	private RFGetSystemAndDBCallLogAsyncTask systemAndDbCallLogTask;

	/**
	 * 获取到的高端号码list
	 */
	private List<RFUsefulNumberBean> usefulNumberList = new ArrayList<RFUsefulNumberBean>();

	/**
	 * 紧急号码列表
	 */
	private String[] emergencyNumbers = { "110", "119", "120", "999", "122",
			"112", "12395", "95119" };

	/**
	 * Passed as the record limit to every load task.
	 */
	private int queryLimit = 300;// 最近300条记录

	/**
	 * 未接来电的个数
	 */
	private int unRead;

	// 年月日 格式
	SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日",
			Locale.CHINA);
	// 月 日 格式
	SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日",
			Locale.CHINA);
	// 星期 格式
	SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.CHINA);
	// 年份第一天
	SimpleDateFormat yearDayFormat = new SimpleDateFormat("yyyy年1月1日",
			Locale.CHINA);
	// 小时 分钟 格式
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

	// --------------------------------搜索t9文本部分
	/**
	 * 搜索关键字 也是搜索会话的ID记录
	 */
	private String keyWord;

	/**
	 * keyWord marks the current search session: each T9 search and the search thread compare their
	 * keyword against it, and they stop or skip posting once it differs, so callers set it before
	 * calling callLogSearch.
	 */
	public String getmKeyWord() {
		return keyWord;
	}

	public void setmKeyWord(String mKeyWord) {
		this.keyWord = mKeyWord;
	}

	/**
	 * Each cache holds one keyword that found nothing; a later keyword containing it returns null
	 * without scanning, e.g. cache "82" makes "823" skip, while "7" clears the cache and scans.
	 */
	private StringBuffer contactSearchCache = new StringBuffer();
	private StringBuffer publicPlatformSearchCache = new StringBuffer();
	private StringBuffer usefulNumberSearchCache = new StringBuffer();

	/**
	 * 是否需要重新加载电话记录
	 */
	private boolean needReload = false;

	/**
	 * Changing unRead here does not persist it; init reads the stored count and addCallLogToDB
	 * increments it for missed calls.
	 */
	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	public int getUnRead() {
		return unRead;
	}

	/**
	 * 获取管理器
	 */
	public static RFCallLogMgr getInstance() {
		RFAssert.rfAssert(instance != null);

		return instance;
	}

	/**
	 * Must run exactly once and before init; a second call fails the assertion because instance is
	 * already set.
	 */
	public static void createInstance(Context context) {
		RFAssert.rfAssert(instance == null);

		instance = new RFCallLogMgr();
		instance.context = context;
	}

	/**
	 * Call logs load only when the SDK type is neither HWX nor PUBAPP: system and stored logs
	 * together when the database can be loaded, otherwise the system log alone. The unread count
	 * is read in every case.
	 */
	@Override
	public void init() {
		if (RFConfig.sdkType != RFSdkType.PUBAPP) {
			phoneNumberBelongDao = new RFPhoneNumberBelongDAO(context);
		}
		if (RFConfig.sdkType != RFSdkType.HWX
				&& RFConfig.sdkType != RFSdkType.PUBAPP) {
			// 初始化陌生电话的SDK
			Constant.isHaveBaiDuMapSdk(false);
			if (RFDataBaseManager.getInstance().isCanLoadDB()) {
				loadSystemAndDbCallLogs();
			} else {
				getCallLogFromSys();
			}
		}
		// 获取未接来电的初始值
		unRead = SharedPreferenceUtils
				.getSharedPreference(context, "setting_call_log").getValue(
						"setting_call_Log_unread_count", 0);
	}

	/**
	 * cancel(true) may interrupt running load tasks; emptying the day set and setting needReload
	 * makes the next readSystemCallLog reload from the system log.
	 */
	@Override
	public void clear() {
		if (dbCallLogTask != null)
			dbCallLogTask.cancel(true);
		if (systemAndDbCallLogTask != null)
			systemAndDbCallLogTask.cancel(true);
		if (systemCallLogTask != null)
			systemCallLogTask.cancel(true);
		combineItemInDaySet.clear();
		needReload = true;
	}

	/**
	 * Every call queues the keyword and submits the same runnable again. Because run drains the
	 * queue to its last element, a burst such as "2", "23", "234" may search only "234", and the
	 * later runs find the queue empty and do nothing.
	 */
	public void callLogSearch(String keyword) {
		if (searchExecutor == null)
			searchExecutor = Executors.newSingleThreadExecutor();
		if (callLogSearchThread == null)
			callLogSearchThread = new CallLogSearchThread();
		searchQueue.offer(keyword);
		searchExecutor.execute(callLogSearchThread);
	}

	/**
	 * Loads only the app's stored logs, and only when the database is loadable and the type is not
	 * HWX.
	 */
	public void initCallLogInfoFromDb() {
		// HWX 版本不从数据库加载数据
		if (RFDataBaseManager.getInstance().isCanLoadDB()) {
			if (RFConfig.sdkType != RFSdkType.HWX) {
				loadDbCallLogs();
			}
		}
	}

	/**
	 * Reloads only after clear has set needReload; resetting the flag stops repeated calls from
	 * querying again.
	 */
	public void readSystemCallLog() {
		if (needReload) {
			getCallLogFromSys();
			needReload = false;
		}
	}

	/**
	 * 读取数据库里缓存的电话记录
	 */
	private void loadDbCallLogs() {
		// Each load replaces the task field, so clear can cancel only the most recently started
		// task of each kind.
		dbCallLogTask = new RFGetDBCallLogAsyncTask(context, queryLimit);
		dbCallLogTask.execute();
	}

	/**
	 * 从系统数据库读取电话记录
	 */
	public void getCallLogFromSys() {
		systemCallLogTask = new RFGetSystemCallLogAsyncTask(context, queryLimit);
		systemCallLogTask.execute();
	}

	private void loadSystemAndDbCallLogs() {
		systemAndDbCallLogTask = new RFGetSystemAndDBCallLogAsyncTask(context,
				queryLimit);
		systemAndDbCallLogTask.execute();
	}

	/**
	 * 获取号码信息
	 * 
	 * @param phoneNumberS
	 */
	public RFCallLogPhoneNumberInfo getPhoneNumberInfo(String phoneNumberS) {
		// Delegates lookup by number string to the per-number set.
		return phoneNumberSet.getPhoneNumberInfo(phoneNumberS);
	}

	/**
	 * 新建号码信息
	 * 
	 * @param combineItem
	 */
	public void newPhoneNumberInfo(RFCallLogCombineItem combineItem) {
		phoneNumberSet.newPhoneNumber(combineItem);
	}

	/**
	 * 移除一个组合记录
	 * 
	 * @param combineHashCode
	 * @param addToDB
	 */
	public void removeCombineRecord(int combineHashCode, boolean addToDB) {
		// The addToDB flag is forwarded unchanged to the day set.
		combineItemInDaySet.removeCallLogCombineItem(combineHashCode, addToDB);
	}

	/**
	 * 移除一个组合记录(重复代码)
	 * 
	 * @param item
	 * @param addToDB
	 */
	public void removeCallLogCombineItemByObject(RFCallLogCombineItem item,
			boolean addToDB) {
		combineItemInDaySet.removeCallLogCombineItem(item, addToDB);
	}

	/**
	 * 查找一个组合记录
	 * 
	 * @param day
	 * @param combineHashCode
	 */
	public RFCallLogCombineItem findCombineRecord(String day,
			int combineHashCode) {
		// Combined records are keyed by their day string together with a combine hash code.
		return combineItemInDaySet.findCombineItem(day, combineHashCode);
	}

	/**
	 * 加入一个组合记录
	 * 
	 * @param id
	 * @param number
	 * @param date
	 * @param duration
	 * @param callState
	 * @param callType
	 * @param multiSize
	 */
	public void addCallLogItem(long id, String number, long date, int duration,
			RFCallLogItem.CallState callState, RFCallLogItem.CallType callType, int multiSize) {
		// When addItem reports true, the combined record holding the new item is looked up by the
		// item's day and combine hash and registered in the per-number set.
		RFCallLogItem callLogItem = new RFCallLogItem(id, number, date,
				duration, callState, callType, multiSize);
		if (combineItemInDaySet.addItem(callLogItem))// 加一个电话
		{
			newPhoneNumberInfo(findCombineRecord(callLogItem.getDay(),
					callLogItem.getCombineHashCode()));
		}
	}

	public void updateContactInfo(RFContactInfo info) {
		phoneNumberSet.updateContactInfo(info);
	}

	public void updateContactInfoAll() {
		phoneNumberSet.updateContactInfoAll();
	}

	/**
	 * 电话记录搜索
	 * 
	 * @param qwerty
	 *            搜索关键字
	 * @param searchlimit
	 *            数量
	 * @return 搜索结果
	 */
	public List<RFCallLogPhoneNumberInfo> callLogSearch(String qwerty,
			int searchlimit) {
		return phoneNumberSet.searchByQwerty(qwerty, searchlimit);
	}

	/**
	 * get number province
	 * 
	 * @param phoneNumber
	 */
	public RFPhoneNumberBelongInfo getNumberBelongAndProvider(String phoneNumber) {
		// Requires the DAO created in init, which is created only when the SDK type is not PUBAPP.
		return phoneNumberBelongDao.getPhoneNumberInfo(phoneNumber);
	}

	/**
	 * get provider code
	 * 
	 * @param phoneNumber
	 */
	public int getNumberProviderCode(String phoneNumber) {
		return phoneNumberBelongDao.getNumberProviderCode(phoneNumber);
	}

	/**
	 * 设置图像,如果没有号码就使用默认图片
	 * 
	 * @param portraitImageView
	 * @param def
	 * @param phone
	 */
	public void setPortraitImageView(InstrumentedDraweeView portraitImageView,
			int def, String phone) {
		if (phone != null) {
			RFUriInfo rfUriInfo = new RFUriInfo();
			rfUriInfo.setTel(phone);
			PortraitUtils.setPortrait(portraitImageView, rfUriInfo);
		} else {
			FrescoUtils.setImageUrl(portraitImageView, "res:///" + def);
		}
	}

	/**
	 * 获取更新时的时间
	 * 
	 * @param strDate
	 * @return
	 */
	public String getCallLogTime(long strDate) {
		// msgDate is the elapsed time in seconds. Example at 15:00: a call at 14:20 gives 2400 s
		// and "40分钟之前"; a call at 09:00 the same day gives 21600 s, under the 54000 s since
		// midnight, so "09:00"; a call at 20:00 the previous day gives 68400 s, under 54000 +
		// 86400, so "昨天".
		long curCurrentTimeLong = System.currentTimeMillis();
		long msgDate = (curCurrentTimeLong - strDate) / 1000;

		Date date = new Date(strDate);// 消息时间
		Date curDate = new Date(curCurrentTimeLong);// 当前时间
		String dateS;

		// Integer division rounds minutes down, e.g. 150 s shows "2分钟之前".
		if (msgDate < 60) { // 一分钟之内，刚刚
			dateS = "刚刚";
		} else if (msgDate < 3600) { // 一个小时之内 n分钟之前
			dateS = msgDate / 60 + "分钟之前";
		} else {
			// 得到当日0点
			Date curHourDate = null;
			// Formatting and then parsing with the date-only pattern drops the time of day and
			// yields today's midnight; if parsing fails, a full day is used instead.
			String curHourStr = fullDateFormat.format(curDate);// 当前日期

			try {
				curHourDate = fullDateFormat.parse(curHourStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long secondInDay = 24 * 3600;// 一天有多少秒
			long secondStarOfDay = 0;// 今天零点到此刻已过去的秒数
			if (curHourDate != null) {
				secondStarOfDay = (curCurrentTimeLong - curHourDate.getTime()) / 1000;
			} else {
				secondStarOfDay = secondInDay;// 24 * 3600
			}

			if (msgDate < secondStarOfDay)// 时间小于从今天零点到此刻已过去的
			{
				dateS = timeFormat.format(date);// 以消息时间的 小时显示

			} else if (msgDate < secondStarOfDay + secondInDay)// 时间是今天以前的24小时内，昨天
			{
				dateS = "昨天";
			}// 显示本周内接受信息的 周几
			else if (msgDate < secondStarOfDay + secondInDay * 6) // 六天以内
			{
				dateS = weekdayFormat.format(date);
			} else {
				// yearDayFormat writes the current year with a literal 1月1日, which fullDateFormat
				// parses back as midnight on January 1; if parsing fails, nYearDay equals msgDate
				// and the full date is shown.
				String curYearStr = yearDayFormat.format(curDate);// 获得今年 1月1日
				Date frontYear = null;

				try {
					frontYear = fullDateFormat.parse(curYearStr);// 转换成格式
				} catch (ParseException e) {
					e.printStackTrace();
				}

				long nYearDay = msgDate;// 今年1月1日到现在的秒数
				if (frontYear != null) {
					nYearDay = (curCurrentTimeLong - frontYear.getTime()) / 1000;
				}
				// 今年的消息只显示月日
				if (msgDate < nYearDay) {
					dateS = monthDayFormat.format(date);// m月d日
				} else {
					dateS = fullDateFormat.format(date);// y年m月d日
				}
			}
		}
		return dateS;
	}

	/**
	 * Exact string match against the fixed list; numbers with prefixes, spaces or dashes do not
	 * match.
	 */
	public boolean isEmergencyNumber(String phoneNumberS) {
		boolean isE = false;
		for (String s : emergencyNumbers) {
			if (phoneNumberS.equals(s)) {
				isE = true;
			}
		}
		return isE;
	}

	/**
	 * 获取手机飞行模式是否开启
	 * 
	 * @return 是否开启
	 */
	public boolean isAirplaneMode() {
		// The airplane-mode setting is read from Settings.System below API 17 and from
		// Settings.Global from API 17 on; a missing value defaults to 0, meaning off.
		int status = 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			status = android.provider.Settings.System.getInt(
					this.context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0);
			return status == 0 ? false : true;
		} else {
			status = android.provider.Settings.Global.getInt(
					this.context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0);
			return status == 0 ? false : true;
		}
	}

	/**
	 * @param context
	 * @param phoneNumberS
	 * @return 0 好友或自己 1 通讯录成员 2 陌生号码 3 黑名单(联系人或关系为1) 4 通讯录或陌生号码的黑名单
	 */
	public int getContactIdentity(Context context, String phoneNumberS) {
		// An empty number returns 0. The first blacklist entry whose mobileNo equals the number
		// exactly is taken. A buddy gives 3 if blacklisted, else 0. Any other blacklisted number
		// gives 4, raised to 3 when that entry's relation is "1". Other numbers give 0 when they
		// are the owner's, otherwise 1 if in the address book and 2 if unknown.
		int nContactIdentity = 0;
		boolean isSelf = false;
		// 判断是否自己
		isSelf = isOwner(phoneNumberS);
		BlackInfo tempBlack = new BlackInfo();
		boolean isExcitsBlackList = false; // 判断是否在黑名单中
		// 在黑名单中，判断是飞信用户还是普通用户
		if (!TextUtils.isEmpty(phoneNumberS)) {
			// 遍历黑名单列表
			List<BlackInfo> listBlack = RFContactMgr.getInstance()
					.getBlackList();
			int nBlackLen = listBlack.size();
			for (int index = 0; index < nBlackLen; index++) {
				if (phoneNumberS.equals(listBlack.get(index).mobileNo)) {
					tempBlack = listBlack.get(index);
					// 是黑名单成员
					isExcitsBlackList = true;
					break;
				} else {
					// 不存在于黑名单中
					isExcitsBlackList = false;
				}
			}
			// 如果是飞信联系人，判断是否在黑名单中
			RFUriInfo rfUriInfo = new RFUriInfo();
			rfUriInfo.setTel(phoneNumberS);
			RFContactInfo tempContact = null;
			tempContact = RFContactMgr.getInstance().getBuddyInfo(rfUriInfo);

			if (tempContact != null) {
				if (isExcitsBlackList) {
					// 联系人中的黑名单用户
					nContactIdentity = 3;
				} else {
					nContactIdentity = 0;
				}
			} else {
				RFContactInfo temAddressContact = AddressBookHelper
						.getInstance().getAddressBookInfo(phoneNumberS);
				if (temAddressContact != null) {
					if (isExcitsBlackList) {
						// 是通讯录中的黑名单用户
						nContactIdentity = 4;
						// The blacklist flag is written onto the contact object the helper
						// returned; for unknown numbers it goes onto a local object that is not
						// stored.
						temAddressContact.setIsBlack(1);
						if (tempBlack.relation.equals("1")) {
							nContactIdentity = 3;
						}
					} else {
						// 普通通讯录成员
						temAddressContact.setIsBlack(0);
						if (isSelf) {
							nContactIdentity = 0;
						} else {
							nContactIdentity = 1;
						}
					}
				} else {

					// 如果陌生人判断是不是自己
					RFContactInfo temAddressBook = new RFContactInfo();
					temAddressBook.setPhone(phoneNumberS);
					if (isExcitsBlackList) {
						// 是通讯录中的黑名单用户
						nContactIdentity = 4;
						if (tempBlack.relation.equals("1")) {
							nContactIdentity = 3;
						}
						temAddressBook.setIsBlack(1);
					} else {
						temAddressBook.setIsBlack(0);
						if (isSelf) {
							nContactIdentity = 0;
						} else {
							nContactIdentity = 2;
						}
					}
				}
			}
		}
		return nContactIdentity;
	}

	/**
	 * 判断是不是自己的号码 是否本手机的号码选本机的
	 * 
	 * @param strNumber
	 *            号码
	 * @return 布尔值
	 */
	public boolean isOwner(String strNumber) {
		// Only strings matching the mobile pattern are checked, and the account must have a
		// positive number. A digits-only string is compared numerically, while any other string,
		// such as one starting with "+86", passes if it contains the account number.
		boolean bIsOwner = false;
		boolean isMobile = isMobileNumber(strNumber);
		if (isMobile) {
			RFAccount rfan = RFAccountMgr.getInstance().currentAccount();

			if (!TextUtils.isEmpty(strNumber) && rfan != null
					&& rfan.getMobilenum() > 0) {
				if (TextUtils.isDigitsOnly(strNumber)) {// 是数字
					bIsOwner = Long.parseLong(strNumber) == rfan.getMobilenum();
				} else {
					// 字符形式搜索
					bIsOwner = strNumber.contains(String.valueOf(rfan
							.getMobilenum()));
				}
			}
		}
		return bIsOwner;
	}

	/**
	 * Returns 0 when the number is empty or no buddy matches it.
	 */
	public int getContactUserId(String number) {
		int id = 0;
		if (number != null && !TextUtils.isEmpty(number)) {
			RFUriInfo rfUriInfo = new RFUriInfo();
			rfUriInfo.setTel(number);
			RFContactInfo contactInfo = RFContactMgr.getInstance()
					.getBuddyInfo(rfUriInfo);
			if (contactInfo != null) {
				id = contactInfo.getContactUserId();
			}
		}
		return id;
	}

	/**
	 * 获取当前联系人的ID
	 * 
	 * @param context
	 * @return 联系人ID
	 */
	public long getContactId(Context context, String phoneNumberS) {
		// Returns 0 when the number is empty or not in the address book; getContactRawId and
		// getLookUpKey follow the same pattern, with 0 and "" as their defaults.
		long contactId = 0;
		if (!TextUtils.isEmpty(phoneNumberS)) {
			RFContactInfo addressBookContactInfo = AddressBookHelper
					.getInstance().getAddressBookInfo(phoneNumberS);
			// 在通讯录中
			if (addressBookContactInfo != null) {
				contactId = addressBookContactInfo.getContactId();
			}
		}
		return contactId;
	}

	/**
	 * 获取当前联系人的原始ID
	 * 
	 * @param context
	 * @return 联系人ID
	 */
	public long getContactRawId(Context context, String phoneNumberS) {
		long rawId = 0;
		if (!TextUtils.isEmpty(phoneNumberS)) {
			RFContactInfo addressBookContactInfo = AddressBookHelper
					.getInstance().getAddressBookInfo(phoneNumberS);
			// 在通讯录中
			if (addressBookContactInfo != null) {
				rawId = addressBookContactInfo.getRawContactId();
			}
		}
		return rawId;
	}

	/**
	 * 获取当前联系人的查找KEY
	 * 
	 * @param context
	 * @return 联系人key
	 */
	public String getLookUpKey(Context context, String phoneNumberS) {
		String lookUpKey = "";
		if (!TextUtils.isEmpty(phoneNumberS)) {
			RFContactInfo addressBookContactInfo = AddressBookHelper
					.getInstance().getAddressBookInfo(phoneNumberS);
			// 在通讯录中
			if (addressBookContactInfo != null) {
				lookUpKey = addressBookContactInfo.getLookUpKey();
			}
		}
		return lookUpKey;
	}

	/**
	 * 是不是联系人
	 * 
	 * @param phoneNumberS
	 */
	public boolean isFriend(String phoneNumberS) {
		if (!TextUtils.isEmpty(phoneNumberS)) {
			RFUriInfo rfUriInfo = new RFUriInfo();
			rfUriInfo.setTel(phoneNumberS);
			RFContactInfo tempContact = null;
			tempContact = RFContactMgr.getInstance().getBuddyInfo(rfUriInfo);
			if (tempContact != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除记录
	 * 
	 * @param combineItem
	 */
	public void removeCallLogs(RFCallLogCombineItem combineItem) {
		// Items marked normal come from the system call log and are deleted through the content
		// resolver; others are deleted by id from the app table. The in-memory day set is left
		// unchanged here.
		if (combineItem != null) {
			for (RFCallLogItem item : combineItem.getCallItems()) {
				if (item.isNormal()) {
					removeCallLogFromSystem(item.getM_id());
				} else {
					removeCallLogFromDB(item.getM_id());
				}
			}
		}
	}

	/**
	 * 加载对应数据库的所有电话记录
	 * 
	 * @return 电话记录list
	 */
	public List<RFCallLogs> getAllCallLogsFromDB() {
		// Rows come back newest first by the "date" column; null is returned when there is no DAO
		// or the query fails, so callers must handle null.
		try {
			Dao dao = RFDatabase.getInstance().getDao(
					RFCallLogs.class);
			if (dao != null) {
				return dao.queryBuilder()
						.orderBy("date", false).query();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存电话记录到数据库中
	 * 
	 * @param number
	 * @param date
	 * @param duration
	 * @param type
	 * @param state
	 * @param multiSize
	 */
	public long addCallLogToDB(String number, long date, int duration,
			int type, int state, int multiSize) {
		// Returns the new row id, or -1 when the insert fails, in which case memory, the unread
		// count and events are left untouched. multiSize is passed only to the in-memory item, not
		// saved in the row.
		long id = -1;
		RFCallLogs callLogs = new RFCallLogs();
		callLogs.setNumber(number);
		callLogs.setDate(date);
		callLogs.setDuration(duration);
		callLogs.setType(type);
		callLogs.setState(state);
		try {
			Dao dao = RFDatabase.getInstance().getDao(
					RFCallLogs.class);
			dao.create(callLogs);
			id = callLogs._id;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (id != -1) {
			// state holds system call-log type values, which is why it is compared with
			// MISSED_TYPE and converted by fromSystemType.
			if (state == CallLog.Calls.MISSED_TYPE) {
				unRead++;
				EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.updateUnReadCount));
			}
			addCallLogItem(id, number, date, duration,
					RFCallLogItem.fromSystemType(state),// 把系统的类型传过去
					RFCallLogItem.getCallType(type), multiSize);
			EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.updateDial));
		}
		LogObvalin.e("RF_Dial_RFCallLogMgr", "rowId = " + id
				+ ";addCallLogToDB number = " + number);
		return id;
	}

	/**
	 * 更新数据库记录
	 * 
	 * @param id
	 * @param number
	 */
	public void updateCallLogToDB(long id, String number) {
		// The stored row's number is rewritten first; a database error is only printed, and the
		// in-memory update below still runs.
		LogObvalin.e("RF_Dial_RFCallLogMgr", "updateCallLogToDB number = "
				+ number);
		try {
			Dao dao = RFDatabase.getInstance().getDao(
					RFCallLogs.class);
			UpdateBuilder ub = dao.updateBuilder();
			ub.updateColumnValue("number", number);
			ub.where().eq("_id", id);
			ub.update();
		} catch (Exception e) {
			e.printStackTrace();
		}

		RFCallLogItem findItem = null;
		RFCallLogCombineItem combineItem = null;
		boolean iremove = false;
		List<RFCallLogCombineItem> combineList = combineItemInDaySet
				.getCallLogs(false);
		for (RFCallLogCombineItem item : combineList) {
			for (RFCallLogItem callItem : item.getCallItems()) {
				// Only a multi-dial item with this id is moved; other items keep their old number
				// in memory.
				if (callItem.getM_id() == id && callItem.isDialMulti()) {
					combineItem = item;
					findItem = callItem;
					item.removeItem(callItem);
					iremove = true;
					break;
				}
			}
			if (iremove)
				break;
		}
		if (iremove) {
			// An emptied combined record is dropped without writing to the database, and the item
			// is re-added with multiSize 1 so that it regroups under the new number.
			if (combineItem.getItemCount() == 0) {
				removeCallLogCombineItemByObject(combineItem, false);// 不加入数据库
			}
			if (findItem != null) {// 重新加进来
				addCallLogItem(findItem.getM_id(), number, findItem.getDate(),
						findItem.getDuration(), findItem.getCallState(),
						findItem.getCallType(), 1);
			}
			EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.updateDial));
		}

	}

	/**
	 * 删除电话记录
	 * 
	 * @param id
	 */
	public int removeCallLogFromDB(long id) {
		// Returns the count of deleted rows, or -1 on a SQL error; the id is cast to int for
		// deleteById.
		int ret = -1;

		try {
			Dao dao = RFDatabase.getInstance().getDao(
					RFCallLogs.class);
			ret = dao.deleteById((int) id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 删除系统电话记录
	 * 
	 * @param id
	 * @return 删除的条目
	 */
	public int removeCallLogFromSystem(long id) {
		// Deletes by _ID from the system call log and returns the number of rows removed.
		return this.context.getContentResolver().delete(
				CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=?",
				new String[] { id + "" });
	}

	/**
	 * 判断是不是移动电话号码
	 * 
	 * @param strNumber
	 */
	public boolean isMobileNumber(String strNumber) {
		// Accepts an optional "+86" or "86", then 1, one of 3, 4, 5, 7 or 8, then nine digits; for
		// example "+8613912345678" matches and "12345" does not. The pattern is compiled again on
		// each call.
		String strPattern = "^((\\+86)|(86))?1[34578]\\d{9}$";// 移动电话号码的正则表达式
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strNumber);
		return m.matches();
	}

	/**
	 * 获取所有电话记录
	 * 
	 * @return 电话记录
	 */
	public LinkedList<RFCallLogCombineItem> getAllCallLogCombineItem(
			boolean isSort) {
		return combineItemInDaySet.getCallLogs(isSort);
	}

	/**
	 * Null or empty input returns null. Buddies are scanned first, then the expanded address book,
	 * into one result list, and a limit of 0 means unlimited. A null return also means the keyword
	 * changed mid-scan or the empty-result cache skipped the search.
	 */
	public List<RFContactInfo> searchContactByT9(final String qwerty, int limit) {
		if (qwerty == null || qwerty.equals("")) {
			return null;
		}

		if (contactSearchCache.length() > 0) {
			if (qwerty.contains(contactSearchCache.toString())) {
				return null;
			} else {
				contactSearchCache.delete(0, contactSearchCache.length());
			}
		}

		List<RFContactInfo> searchResult = new ArrayList<RFContactInfo>();

		List<RFContactInfo> contactList = new ArrayList<RFContactInfo>();
		contactList.addAll(RFContactMgr.getInstance().getContactList());

		// The shared contact objects themselves are annotated with match type, keywords and
		// position, so every holder of those objects sees the latest search's values.
		for (RFContactInfo cs : contactList) {
			if (!qwerty.equals(keyWord))
				return null;

			// When the limit is reached, the next element hits the else branch and ends the loop.
			if (limit == 0 || searchResult.size() < limit) {

				PinyinSearchUnit namePinyinSearchUnit = cs
						.getNamePinyinSearchUnit();
				PinyinSearchUnit nickNamePinyinSearchUnit = cs
						.getNickNamePinyinSearchUnit();

				// A match is tried on the name pinyin first, then the nickname pinyin, then the
				// phone substring; the first that succeeds sets the match fields.
				if (true == T9Util.match(namePinyinSearchUnit, qwerty)) {
					cs.setSearchByType(Searchable.SearchByType.SearchByName);
					cs.setMatchKeywords(namePinyinSearchUnit.getMatchKeyword());
					// 匹配关键字在本地名称中的起始位置
					cs.setMatchStartIndex(cs.getLocalName().indexOf(
							cs.getMatchKeywords().toString()));
					cs.setMatchLength(cs.getMatchKeywords().length());
					searchResult.add(cs);
				} else if (true == T9Util.match(nickNamePinyinSearchUnit,
						qwerty)) {
					cs.setSearchByType(Searchable.SearchByType.SearchByName);
					cs.setMatchKeywords(nickNamePinyinSearchUnit
							.getMatchKeyword());
					cs.setMatchStartIndex(cs.getNickName().indexOf(
							cs.getMatchKeywords().toString()));
					cs.setMatchLength(cs.getMatchKeywords().length());
					searchResult.add(cs);
				} else {
					// Entries with isFriend 0 check each of their phones, and each matching phone
					// adds the contact again and overwrites its main phone; others check only the
					// main phone.
					if (cs.getIsFriend() == 0) {
						for (RFContactInfo.ContactPhone phone : cs.getPhones()) {
							if (phone.getPhoneNumber().contains(qwerty)) {
								cs.setPhone(phone.getPhoneNumber());
								cs.setSearchByType(Searchable.SearchByType.SearchByPhoneNumber);
								cs.setMatchKeywords(qwerty);
								cs.setMatchStartIndex(cs.getPhone().indexOf(
										qwerty));
								cs.setMatchLength(qwerty.length());
								searchResult.add(cs);
							}
						}
					} else {
						if (!TextUtils.isEmpty(cs.getPhone())
								&& cs.getPhone().contains(qwerty)) {
							cs.setSearchByType(Searchable.SearchByType.SearchByPhoneNumber);
							cs.setMatchKeywords(qwerty);
							cs.setMatchStartIndex(cs.getPhone().indexOf(qwerty));
							cs.setMatchLength(qwerty.length());
							searchResult.add(cs);
						}
					}
				}
			} else if (searchResult.size() == limit) {
				break;
			}
		}

		List<RFContactInfo> expandAddressBookList = new ArrayList<RFContactInfo>();
		expandAddressBookList.addAll(RFContactMgr.getInstance().getExpandAddressBookList());

		for (RFContactInfo cs : expandAddressBookList) {
			if (!qwerty.equals(keyWord))
				return null;

			if (limit == 0 || searchResult.size() < limit) {
				PinyinSearchUnit namePinyinSearchUnit = cs
						.getNamePinyinSearchUnit();

				if (true == T9Util.match(namePinyinSearchUnit, qwerty)) {
					cs.setSearchByType(Searchable.SearchByType.SearchByName);
					cs.setMatchKeywords(namePinyinSearchUnit.getMatchKeyword());
					cs.setMatchStartIndex(cs.getDisplayName().indexOf(
							cs.getMatchKeywords().toString()));
					cs.setMatchLength(cs.getMatchKeywords().length());
					searchResult.add(cs);
				} else {
					if (!TextUtils.isEmpty(cs.getPhone())
							&& cs.getPhone().contains(qwerty)) {
						cs.setSearchByType(Searchable.SearchByType.SearchByPhoneNumber);
						cs.setMatchKeywords(qwerty);
						cs.setMatchStartIndex(cs.getPhone().indexOf(qwerty));
						cs.setMatchLength(qwerty.length());
						searchResult.add(cs);
					}
				}
			} else if (searchResult.size() == limit) {
				break;
			}
		}

		// The keyword is cached only when nothing was found and no cache is already set.
		if (searchResult.size() <= 0 && contactSearchCache.length() <= 0) {
			contactSearchCache.append(qwerty);
		}

		return searchResult;
	}

	/**
	 * Works like the contact search but matches only the platform name pinyin, with the same null
	 * returns, limit and empty-result cache.
	 */
	public List<RFPublicPlatformInfo> searchPublicPlatformByT9(
			final String qwerty, int limit) {
		if (qwerty == null || qwerty.equals("")) {
			return null;
		}

		if (publicPlatformSearchCache.length() > 0) {
			if (qwerty.contains(publicPlatformSearchCache.toString())) {
				return null;
			} else {
				publicPlatformSearchCache.delete(0,
						publicPlatformSearchCache.length());
			}
		}

		List<RFPublicPlatformInfo> searchResult = new ArrayList<RFPublicPlatformInfo>();
		List<RFPublicPlatformInfo> platformList = new ArrayList<RFPublicPlatformInfo>();
		platformList.addAll(RFPublicPlatformMgr.getInstance().getPlatformList());

		for (RFPublicPlatformInfo cs : platformList) {
			if (!qwerty.equals(keyWord))
				return null;
			if (limit == 0 || searchResult.size() < limit) {
				PinyinSearchUnit namePinyinSearchUnit = cs
						.getNamePinyinSearchUnit();

				if (true == T9Util.match(namePinyinSearchUnit, qwerty)) {
					cs.setSearchByType(Searchable.SearchByType.SearchByName);
					cs.setMatchKeywords(namePinyinSearchUnit.getMatchKeyword());
					cs.setMatchStartIndex(cs.getName().indexOf(
							cs.getMatchKeywords().toString()));
					cs.setMatchLength(cs.getMatchKeywords().length());
					searchResult.add(cs);
				}
			} else if (searchResult.size() == limit) {
				break;
			}
		}

		if (searchResult.size() <= 0 && publicPlatformSearchCache.length() <= 0) {
			publicPlatformSearchCache.append(qwerty);
		}

		return searchResult;
	}

	public List<RFCallLogPhoneNumberInfo> searchCallLogDial(
			final String qwerty, int limit) {
		return phoneNumberSet.searchForDial(qwerty, limit);
	}

	/**
	 * Numbers arrive joined by "&", e.g. "a&b&c" gives three entries. Unless the login carrier is
	 * one of two accepted strings, only a toast is requested.
	 */
	public void gotoMultiDialBack(RFMultiCallInterface callback,
			String phonenumbers) {
		if (phonenumbers == null)
			return;

		String carrier = RFLoginMgr.getInstance().getLoginBean().getCarrier();
		if (carrier == null
				|| (!carrier.equals("CMCC") && !carrier.equals("CMHK"))) {
			callback.openShowToast();
		} else {
			List<String> l = Arrays.asList(phonenumbers.split("&"));
			int len = l.size();
			List<RFMultSelectInfo> rfMultSelectInfoList = new ArrayList<RFMultSelectInfo>();
			List<RFContactInfo> choosePaticipantsList = new ArrayList<RFContactInfo>();
			for (int index = 0; index < len; ++index) {
				String number = l.get(index);
				RFUriInfo rfUriInfo = new RFUriInfo();
				rfUriInfo.setTel(number);
				// A contact is sought as a buddy first, then in the address book; otherwise a
				// generic contact is built from the number and filed under the "#" index key.
				RFContactInfo contactInfo = RFContactMgr.getInstance()
						.getBuddyInfo(rfUriInfo);
				if (contactInfo == null) {
					contactInfo = RFContactMgr.getInstance()
							.getAddressBookInfoByNum(number);
				}
				if (contactInfo == null) {
					rfUriInfo.setFromname(number);
					contactInfo = RFContactMgr.getInstance().getContactInfo(
							rfUriInfo);
					contactInfo.setIndexKey("#");
				}

				rfUriInfo.setUid(contactInfo.getContactUserId());
				String sid = "" + contactInfo.getSid();
				rfUriInfo.setSid(sid);
				RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
				// The display name falls back to the raw number when the contact has none.
				if (!StringUtils.isNullOrEmpty(contactInfo.getDisplayName())) {
					rfMultSelectInfo.setDisplayName(contactInfo
							.getDisplayName());
				} else {
					rfMultSelectInfo.setDisplayName(number);
				}
				rfMultSelectInfo.setUri(RFUriInfo.parseUri(rfUriInfo));
				rfMultSelectInfoList.add(rfMultSelectInfo);
				choosePaticipantsList.add(contactInfo);
			}
			// 超过5人时先选择参与者
			if (len > 5) {
				callback.openMultiCallSelectContacts(choosePaticipantsList);
			} else {
				callback.startMultiFreeCallActivity(null, rfMultSelectInfoList);
			}
		}

	}

	/**
	 * Same flow as the other T9 searches, but the phone match is tried only when
	 * VerifyUtil.posIntFormat accepts the keyword, and the empty-result cache is updated only when
	 * the list is non-empty.
	 */
	public List<RFUsefulNumberBean> searchUsefulNumberByT9(String qwerty,
			int limit) {
		if (qwerty == null || qwerty.equals("")) {
			return null;
		}

		if (usefulNumberSearchCache.length() > 0) {
			if (qwerty.contains(usefulNumberSearchCache.toString())) {
				return null;
			} else {

				usefulNumberSearchCache.delete(0,
						usefulNumberSearchCache.length());
			}
		}

		List<RFUsefulNumberBean> searchResult = new ArrayList<RFUsefulNumberBean>();
		LogObvalin.d("RF_Dial_RFCallLogMgr",
				" 黄页 mRFUsefulNumber.size() = " + usefulNumberList.size());

		List<RFUsefulNumberBean> numberList = new ArrayList<RFUsefulNumberBean>();
		numberList.addAll(usefulNumberList);
		if (numberList.size() > 0) {
			for (RFUsefulNumberBean cs : numberList) {
				if (!qwerty.equals(keyWord))
					return null;
				if (limit == 0 || searchResult.size() < limit) {
					PinyinSearchUnit namePinyinSearchUnit = cs
							.getNamePinyinSearchUnit();

					if (true == T9Util.match(namePinyinSearchUnit, qwerty)) {
						cs.setSearchByType(Searchable.SearchByType.SearchByName);
						cs.setMatchKeywords(namePinyinSearchUnit
								.getMatchKeyword());
						cs.setMatchStartIndex(cs.getName().indexOf(
								cs.getMatchKeywords().toString()));
						cs.setMatchLength(cs.getMatchKeywords().length());
						searchResult.add(cs);
					} else {
						if (!TextUtils.isEmpty(cs.getPhone())
								&& VerifyUtil.posIntFormat(qwerty)
								&& cs.getPhone().contains(qwerty)) {

							cs.setSearchByType(Searchable.SearchByType.SearchByPhoneNumber);
							cs.setMatchKeywords(qwerty);
							cs.setMatchStartIndex(cs.getPhone().indexOf(qwerty));
							cs.setMatchLength(qwerty.length());
							searchResult.add(cs);
						}
					}
				} else if (searchResult.size() == limit) {
					break;
				}
			}
			if (searchResult.size() <= 0 && usefulNumberSearchCache.length() <= 0) {
				usefulNumberSearchCache.append(qwerty);
			}
		}
		return searchResult;
	}

	/**
	 * 刷新系统的电话记录
	 */
	public void addSystemCallLog() {
		// Each call starts a new plain thread that runs MediaScanCompletedListener with this
		// manager.
		new Thread(new MediaScanCompletedListener(this)).start();
	}

	/**
	 * Converts and appends every bean; the list is never cleared or deduplicated here, so repeated
	 * calls add entries again.
	 */
	public void addUsefulNumber(List<UsefulNumberBean> mUsefulNumberBeans) {
		if (mUsefulNumberBeans != null) {
			for (UsefulNumberBean mUsefulNumberBean : mUsefulNumberBeans) {
				RFUsefulNumberBean rfUsefulNumberBean = new RFUsefulNumberBean(
						mUsefulNumberBean);
				usefulNumberList.add(rfUsefulNumberBean);
			}
		}
	}

	/**
	 * 获取高端号码
	 */
	public void getUsefulNumber() {
		// Each call starts a new plain thread that runs CoreBridge with this manager.
		new Thread(new CoreBridge(this)).start();
	}

	/**
	 * 跳群聊发起免费通话的接口
	 * 
	 * @param callback
	 * @param groupdName
	 * @param mobiles
	 */
	public void FreeCallLogForGroup(RFMultiCallInterface callback,
			String groupdName, List<String> mobiles) {
		if (mobiles == null)
			return;
		String carrier = RFLoginMgr.getInstance().getLoginBean().getCarrier();
		if (carrier == null
				|| (!carrier.equals("CMCC") && !carrier.equals("CMHK"))) {
			callback.openShowToast();
		} else {
			int len = mobiles.size();
			List<RFMultSelectInfo> rfMultSelectInfoList = new ArrayList<RFMultSelectInfo>();
			for (int index = 0; index < len; ++index) {
				String number = mobiles.get(index);
				RFUriInfo rfUriInfo = new RFUriInfo();
				rfUriInfo.setTel(number);
				RFContactInfo contactInfo = RFContactMgr.getInstance()
						.getBuddyInfo(rfUriInfo);
				if (contactInfo == null) {
					contactInfo = RFContactMgr.getInstance().getAddressInfo(
							rfUriInfo);
				}
				if (contactInfo == null) {
					contactInfo = RFContactMgr.getInstance().getContactInfo(
							rfUriInfo);
				}
				rfUriInfo.setUid(contactInfo.getContactUserId());
				String sid = "" + contactInfo.getSid();
				rfUriInfo.setSid(sid);
				RFMultSelectInfo rfMultSelectInfo = new RFMultSelectInfo();
				if (!StringUtils.isNullOrEmpty(contactInfo.getDisplayName())) {
					rfMultSelectInfo.setDisplayName(contactInfo
							.getDisplayName());
				} else {
					rfMultSelectInfo.setDisplayName(number);
				}
				rfMultSelectInfo.setUri(RFUriInfo.parseUri(rfUriInfo));
				rfMultSelectInfoList.add(rfMultSelectInfo);
			}
			callback.startMultiFreeCallActivity(groupdName, rfMultSelectInfoList);
		}
	}

	private final int queueCapacity = 3;// 队列容量
	/**
	 * Shared between callers of callLogSearch and the executor thread; the concurrent queue lets
	 * both sides offer and poll without locking.
	 */
	Queue<String> searchQueue = new ConcurrentLinkedQueue<String>();

	/**
	 * 拨号盘搜索线程
	 * 
	 */
	class CallLogSearchThread extends Thread {
		/**
		 * Drains the queue down to its newest keyword, then runs the contact, platform, call-log
		 * number and useful-number searches in that order. Each result is posted with types 1 to 4
		 * while the keyword is still current, followed by a final updateSearch event. A search
		 * skipped by its cache returns null, which is posted as the list.
		 */
		@Override
		public void run() {
			super.run();
			if (!searchQueue.isEmpty()) {
				String qwerty = searchQueue.poll();
				// 取最新一个
				while (!searchQueue.isEmpty()) {
					qwerty = searchQueue.poll();
				}
				if (qwerty == null)
					return;
				// -----------------------------处理搜索命令----------------------------------------------
				// 联系人中搜索
				List<RFContactInfo> sec = new ArrayList<RFContactInfo>();
				if (qwerty.equals(keyWord)) {
					sec = searchContactByT9(qwerty, 0);
				}

				if (qwerty.equals(keyWord)) {
					EBDial ebDial = new EBDial(
							EBDial.EBEventDial.updateSearchList);
					ebDial.setType(1);
					ebDial.setmSearchList(sec);
					EventBus.getDefault().post(ebDial);
				}

				List<RFPublicPlatformInfo> spp = new ArrayList<RFPublicPlatformInfo>();
				if (qwerty.equals(keyWord)) {
					spp = searchPublicPlatformByT9(qwerty, 0);
				}

				if (qwerty.equals(keyWord)) {
					EBDial ebDial = new EBDial(
							EBDial.EBEventDial.updateSearchList);
					ebDial.setType(2);
					ebDial.setmSearchList(spp);
					EventBus.getDefault().post(ebDial);
				}

				List<RFCallLogPhoneNumberInfo> ss = new ArrayList<RFCallLogPhoneNumberInfo>();

				// 电拨搜索
				if (qwerty.equals(keyWord)) {
					ss = searchCallLogDial(qwerty, 0);
				}

				if (qwerty.equals(keyWord)) {
					EBDial ebDial = new EBDial(
							EBDial.EBEventDial.updateSearchList);
					ebDial.setType(3);
					ebDial.setmSearchList(ss);
					EventBus.getDefault().post(ebDial);
				}

				List<RFUsefulNumberBean> sun = new ArrayList<RFUsefulNumberBean>();

				// 黄页 搜索
				if (qwerty.equals(keyWord)) {
					sun = searchUsefulNumberByT9(qwerty, 0);
				}

				if (qwerty.equals(keyWord)) {
					EBDial ebDial = new EBDial(
							EBDial.EBEventDial.updateSearchList);
					ebDial.setType(4);
					ebDial.setmSearchList(sun);
					EventBus.getDefault().post(ebDial);
				}

				// 结束
				if (qwerty.equals(keyWord)) {
					EventBus.getDefault().post(new EBDial(EBDial.EBEventDial.updateSearch));
				}
			}
		}
	}

}
