/*
 * Keeps the signed-in user's profile in memory, mirrors it into a local ORMLite table keyed by
 * user_id, and reports outcomes as EBPersonal events on the default EventBus. A process-wide
 * singleton is built by createInstance with a Context, and then init loads the profile and stored
 * notices from the database and prepares the portrait folder. Public request methods forward to a
 * PersonalProtocolHttpHelper that init creates with this manager. The package-private on...
 * methods take HTTP results, update in-memory state, the account's stored profile version and the
 * database, then post a success or failure event. Version checks compare the account's stored
 * numbers with server values to decide which lists to reload.
 */
package com.obvalin.rongfly.core.modules.personal;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.protobuffer.args.contact.VipStatusNotify;
import com.obvalin.androidprotocol.protobuffer.args.personal.BNProfileInfoChangedReqArgs;
import com.obvalin.androidprotocol.xmlobject.personal.Config;
import com.obvalin.androidprotocol.xmlobject.personal.ConfigArgs;
import com.obvalin.androidprotocol.xmlobject.personal.CustomConfigs;
import com.obvalin.androidprotocol.xmlobject.personal.VersionInfo;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.common.SharedPreferencesConfig;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBPersonal;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.personal.model.NoticeMsg;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfoType;
import com.obvalin.rongfly.core.modules.personal.model.UserDefinedConfigs;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.utils.StorageUtils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Overrides the clear and init hooks of RFBaseManager; the single instance lives in the static
 * field and is reached through getInstance.
 */
public class RFPersonalMgr extends RFBaseManager {

	/**
	 * Set once by createInstance; getInstance asserts it is non-null, so createInstance must run
	 * before any other use.
	 */
	private static RFPersonalMgr instance = null;
	/**
	 * Null until init runs; saveCustomConfigSettings reads and writes it, so custom configs can
	 * only be saved after init.
	 */
	private SharedPreferenceUtils preferences;
	/**
	 * The in-memory profile: the constructor and clear reset it to an empty PersonalInfo,
	 * initPersonalFromDb and onGetPersonalInfo replace it, and getPersonalInfoFromDB falls back to
	 * it when no row is found.
	 */
	private PersonalInfo personalInfo;
	/**
	 * Starts empty and is replaced as a whole by initPersonalNotice; cacheOrUpdateNoticeToDB and
	 * deleteNoticeFromDB change only the table, not this list.
	 */
	private List<NoticeMsg> noticeList;
	private Context context = null;
	/**
	 * Created in init with this manager and the context; the ...ByHttp methods, updatePortrait,
	 * getPersonalQRCode and getVersionCode all go through it, so they need init to have run first.
	 */
	private PersonalProtocolHttpHelper protocolHelper = null;
	/**
	 * Replaced by the object passed to onGetUserDefinedConfig or onSetUserDefinedConfig.
	 */
	private UserDefinedConfigs userDefinedConfigs;
	/**
	 * Absolute path of the portrait folder, set in init only when external storage is mounted and
	 * the SDK type is neither HWX nor PUBAPP; otherwise it stays null.
	 */
	private String portraitPath;

	/**
	 * Returns the folder prepared in init, not a portrait file; see getPortraitPath for the file
	 * path.
	 */
	public String getmPortraitPath() {
		return portraitPath;
	}

	/**
	 * The last CustomConfigs handed to saveCustomConfigSettings, from savePersonalCustomConfig or
	 * onSetUserConfig.
	 */
	private CustomConfigs customConfig;

	public CustomConfigs getCustomConfig() {
		return customConfig;
	}

	/**
	 * Set by onSetUserConfig only when the list it receives is non-null, so a null result keeps
	 * the previous list.
	 */
	private List<Config> configs;

	public List<Config> getConfigs() {
		return configs;
	}

	/**
	 * Fields start as empty objects so getPersonalInfo and getNoticeList return non-null values
	 * before any database load.
	 */
	private RFPersonalMgr() {
		personalInfo = new PersonalInfo();
		userDefinedConfigs = new UserDefinedConfigs();
		noticeList = new ArrayList<NoticeMsg>();
	}

	public static RFPersonalMgr getInstance() {
		RFAssert.rfAssert(instance != null);
		return instance;
	}

	public PersonalInfo getPersonalInfo() {
		return this.personalInfo;
	}

	/**
	 * A second call trips the RFAssert check; the stored context is later used by init for
	 * preferences, the HTTP helper and storage paths.
	 */
	public static void createInstance(Context ctx) {
		RFAssert.rfAssert(instance == null);
		instance = new RFPersonalMgr();
		instance.context = ctx;
	}

	@Override
	public void clear() {
		// Only the profile is reset; notices, configs and the portrait path keep their values.
		personalInfo = new PersonalInfo();
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		// t3, t4 and t5 are each measured from startTime minus the earlier phases, so every log
		// line shows the cost of one phase alone.
		long startTime = System.currentTimeMillis();
		LogObvalin.e("RF_Personal_RFPersonalMgr", "RFPersonalMgr init begin");
		preferences = SharedPreferenceUtils.getDeFaultSharedPreference(context);
		this.protocolHelper = new PersonalProtocolHttpHelper(this, context);

		long t3 = System.currentTimeMillis() - startTime;
		LogObvalin.e("RF_Personal_RFPersonalMgr", "RFPersonalMgr init ,consume = " + t3);
		// 从数据库init
		initPersonalFromDb();
		long t4 = System.currentTimeMillis() - startTime - t3;
		LogObvalin.e("RF_Personal_RFPersonalMgr", "RFPersonalMgr initPersonalFromDb ,consume = " + t4);

		// For HWX and PUBAPP builds init stops after the profile load, so notices are not read and
		// portraitPath stays null.
		if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
			return;
		}

		// 初始化一些通知
		initPersonalNotice();
		long t5 = System.currentTimeMillis() - startTime - t3 - t4;
		LogObvalin.e("RF_Personal_RFPersonalMgr", "RFPersonalMgr initPersonalNotice ,consume = " + t5);

		// 初始化头像
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path2 = StorageUtils.getRFSaveFile(context, "portrait", "/PrinofenX/PrinofenX/.portraits/");
			portraitPath = path2.getAbsolutePath();
			File sdcardDirFolder = new File(this.portraitPath);
			LogObvalin.d("RF_Personal_RFPersonalMgr", "RFPortraitMgr mPortraitPath =  " + this.portraitPath);
			boolean existsbool = sdcardDirFolder.exists();
			if (!existsbool) {
				sdcardDirFolder.mkdirs();
			}
		}

		LogObvalin.e("RF_Personal_RFPersonalMgr", "RFPersonalMgr init end ,total consume = " + (System.currentTimeMillis() - startTime));

	}

	// 初始化其他通知
	public void initPersonalNotice() {
		// Notices are read only when the database manager allows loading and an account is
		// current.
		if (RFDataBaseManager.getInstance().isCanLoadDB()) {
			RFAccount rfAccount = RFAccountMgr.getInstance().currentAccount();
			// The id is turned into text with "" before the emptiness test, and such text is never
			// empty, so any non-null account passes.
			if (rfAccount != null && !TextUtils.isEmpty(rfAccount.getUserid() + "")) {
				try {
					Dao<NoticeMsg, Integer> dao = RFDatabase.getInstance().getDao(NoticeMsg.class);
					// queryForAll replaces the whole list; on an exception the previous list is
					// kept and the error is logged.
					noticeList = dao.queryForAll();
				} catch (Exception e) {
					LogObvalin.e("RF_Personal_RFPersonalMgr", "getPersonalInfoFromDB exception " + e.getMessage(), e);
				}
			} else {
				if (rfAccount != null) {
					LogObvalin.d("RF_Personal_RFPersonalMgr", "initPersonalFromDb rfAccount userId = " + rfAccount.getUserid());
				} else {
					LogObvalin.d("RF_Personal_RFPersonalMgr", "initPersonalFromDb rfAccount == null");
				}
			}
		}
	}

	/**
	 * 更新获取VIP信息
	 * 
	 * @param vipInfo
	 */
	public void updatePersonalVipInfo(PersonalInfo vipInfo) {
		// The event is posted before the row is written, and the in-memory profile is not replaced
		// here; a null argument does nothing.
		if (vipInfo != null) {
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetPersonalVipInfo));
			cacheOrUpdatePersonalInfoToDB(vipInfo);
		}
	}

	/**
	 * Status 1 is the only value treated as VIP; a null profile gives false.
	 */
	public boolean isVip() {
		if (personalInfo != null) {
			if (personalInfo.getStatus() == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 会员状态改变
	 * 
	 * @param vipStatusNotify
	 */
	public void bnVipStatusChanged(VipStatusNotify vipStatusNotify) {
		// Only logs the change and asks RFContactMgr to fetch VIP details by mobile number, which
		// is joined with "" to form text.
		LogObvalin.i("RF_Personal_RFPersonalMgr", "会员状态变更 userId :" + vipStatusNotify.getUserId() + " 手机号 :" + vipStatusNotify.getMobileNo());
		RFContactMgr.getInstance().getVipDetailInfo(vipStatusNotify.getMobileNo() + "");
	}

	/**
	 * Clears the DAO object cache so the lookup reads current rows, then updates when any row has
	 * the same user_id and inserts otherwise. Exceptions are logged and swallowed, so callers
	 * cannot tell whether the write happened.
	 */
	void cacheOrUpdatePersonalInfoToDB(PersonalInfo pinfo) {
		try {
			Dao<PersonalInfo, Integer> dao = RFDatabase.getInstance().getDao(PersonalInfo.class);
			dao.clearObjectCache();
			List<PersonalInfo> pinfolist = dao.queryBuilder().where().eq("user_id", pinfo.getUserId()).query();

			if (pinfolist.size() > 0)
				updatePersonalInfoInDB(dao, pinfo);
			else
				dao.create(pinfo);
		} catch (Exception e) {
			LogObvalin.e("RF_Personal_RFPersonalMgr", "cacheOrUpdatePersonInfoToDB exception " + e.getMessage(), e);
		}

	}

	/**
	 * Builds one UPDATE for the rows matching user_id. Text fields are set only when non-empty, so
	 * a blank nickname keeps the stored one; numeric fields joined with "" always pass their
	 * check; portrait_crc is set only when positive.
	 */
	void updatePersonalInfoInDB(Dao<PersonalInfo, Integer> dao, PersonalInfo pinfo) {
		try {
			UpdateBuilder<PersonalInfo, Integer> updateBuilder = dao.updateBuilder();
			if (!TextUtils.isEmpty(pinfo.getUserId() + "")) {
				updateBuilder.updateColumnValue("user_id", pinfo.getUserId());
			}
			if (!TextUtils.isEmpty(pinfo.getVersion() + "")) {
				updateBuilder.updateColumnValue("version", pinfo.getVersion());
			}
			if (!TextUtils.isEmpty(pinfo.getNickname())) {
				updateBuilder.updateColumnValue("nickname", pinfo.getNickname());
			}
			if (!TextUtils.isEmpty(pinfo.getGender() + "")) {
				updateBuilder.updateColumnValue("gender", pinfo.getGender());
			}
			if (!TextUtils.isEmpty(pinfo.getImpresa())) {
				updateBuilder.updateColumnValue("impresa", pinfo.getImpresa());
			}
			if (!TextUtils.isEmpty(pinfo.getBloodType() + "")) {
				updateBuilder.updateColumnValue("blood_type", pinfo.getBloodType());
			}
			if (!TextUtils.isEmpty(pinfo.getBirthDate())) {
				// A value that splits into three parts on "-", e.g. "1990-05-01", is stored as is;
				// any other value goes through the Date(String) constructor and is reformatted as
				// yyyy-MM-dd. A value that constructor cannot read throws, the catch logs it, and
				// the whole update is skipped.
				String[] Date = pinfo.getBirthDate().split("-");
				if (Date.length != 3) {
					Date date = new Date(pinfo.getBirthDate());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					updateBuilder.updateColumnValue("birth_date", sdf.format(date));
				} else {
					updateBuilder.updateColumnValue("birth_date", pinfo.getBirthDate());
				}
			}
			if (!TextUtils.isEmpty(pinfo.getUserRegion())) {
				updateBuilder.updateColumnValue("user_region", pinfo.getUserRegion());
			}
			if (!TextUtils.isEmpty(pinfo.getMobileNo())) {
				updateBuilder.updateColumnValue("mobile_no", pinfo.getMobileNo());
			}
			if (!TextUtils.isEmpty(pinfo.getUri())) {
				updateBuilder.updateColumnValue("uri", pinfo.getUri());
			}
			if (pinfo.getPortraitCrc() > 0) {
				updateBuilder.updateColumnValue("portrait_crc", pinfo.getPortraitCrc());
			}
			// These three columns are written every time, even when the incoming object holds only
			// default values.
			updateBuilder.updateColumnValue("status", pinfo.getStatus());
			updateBuilder.updateColumnValue("level", pinfo.getLevel());
			updateBuilder.updateColumnValue("payType", pinfo.getPayType());
			// Filtering on the same user_id that was just set limits the update to that user's
			// row.
			updateBuilder.where().eq("user_id", pinfo.getUserId());
			updateBuilder.update();

		} catch (Exception e) {
			LogObvalin.e("RF_Personal_RFPersonalMgr", "个人信息存储更新失败", e);
		}

	}

	/**
	 * Uses the same guards as initPersonalNotice; when they pass, the profile becomes the stored
	 * row, or stays the current object when none is found.
	 */
	public void initPersonalFromDb() {
		if (RFDataBaseManager.getInstance().isCanLoadDB()) {
			RFAccount rfAccount = RFAccountMgr.getInstance().currentAccount();
			if (rfAccount != null && !TextUtils.isEmpty(rfAccount.getUserid() + "")) {
				personalInfo = getPersonalInfoFromDB(rfAccount.getUserid());
			} else {
				if (rfAccount != null) {
					LogObvalin.d("RF_Personal_RFPersonalMgr", "initPersonalFromDb rfAccount userId = " + rfAccount.getUserid());
				} else {
					LogObvalin.d("RF_Personal_RFPersonalMgr", "initPersonalFromDb rfAccount == null");
				}
			}
		}
	}

	/**
	 * queryForFirst gives the first matching row or null, and a query error also leaves null; in
	 * both cases the current in-memory profile is returned instead.
	 */
	public PersonalInfo getPersonalInfoFromDB(int userId) {
		PersonalInfo pInfo = null;
		try {
			Dao<PersonalInfo, Integer> dao = RFDatabase.getInstance().getDao(PersonalInfo.class);
			pInfo = dao.queryBuilder().where().eq("user_id", userId).queryForFirst();
		} catch (Exception e) {
			LogObvalin.e("RF_Personal_RFPersonalMgr", "getPersonalInfoFromDB exception " + e.getMessage(), e);
		}
		if (pInfo == null) {
			// 查不到时返回当前的个人信息
			pInfo = personalInfo;
		}
		return pInfo;
	}

	/**
	 * 获取个人信息-http请求
	 */
	public void getPersonalInfoByHttp(PersonalInfo personalinfo) {
		// This and the forwarders below call the helper created in init, so calling them before
		// init fails on a null helper.
		protocolHelper.getPersonalInfo(personalinfo);
	}

	/**
	 * 获取用户定义的配置-http请求
	 */
	public void getUserDefinedConfigByHttp() {
		protocolHelper.getUserDefinedConfig();
	}

	/**
	 * 修改用户定义的配置-http请求
	 */
	public void setUserDefinedConfigByHttp(String configKey, String configValue, String configNameSpace, String userId, String version) {
		protocolHelper.setUserDefinedConfig(configKey, configValue, configNameSpace, userId, version);
	}

	/**
	 * 更新个人信息配置-http请求
	 */
	public void updatePersonalInfoConfigByHttp(ConfigArgs configArgs, CustomConfigs customConfigs) {
		protocolHelper.updatePersonalInfoConfig(configArgs, customConfigs);
	}

	/**
	 * 更新个人信息-http请求
	 */
	public void updatePersonalInfoByHttp(PersonalInfo p) {
		protocolHelper.updatePersonalInfo(p);
	}

	/**
	 * 更新个人信息的单个字段-http请求
	 */
	public void updatePersonalInfo(String value, PersonalInfoType type) {
		protocolHelper.updatePersonalInfoType(value, type);
	}

	// 获取个人二维码信息
	public void getPersonalQRCode() {
		protocolHelper.getPersonalBarCodeInfo();
	}

	/**
	 * 检查个人信息是否有更新
	 */
	public void bnProfileInfoChanged(BNProfileInfoChangedReqArgs bnchangedReqArgs) {
		// Any difference from the pushed version, higher or lower, triggers a reload; a current
		// account must exist here.
		long personalinfoVersion = RFAccountMgr.getInstance().currentAccount().getPersonalinfoVersion();
		LogObvalin.i("RF_Personal_RFPersonalMgr", bnchangedReqArgs.getProfileInfoVersion() + "PUSH下来的个人信息变更版本号" + "本地版本号:" + personalinfoVersion);
		if (personalinfoVersion != bnchangedReqArgs.getProfileInfoVersion()) {
			getPersonalInfoFromNet();
		}
	}

	/**
	 * 从网络获取个人信息
	 */
	public void getPersonalInfoFromNet() {
		// Only the mobile number is filled in the request object; with no current account nothing
		// is sent.
		RFAccount account = RFAccountMgr.getInstance().currentAccount();
		if (account != null) {
			PersonalInfo personalinfo = new PersonalInfo();
			personalinfo.setMobileNo(account.getMobilenum() + "");
			getPersonalInfoByHttp(personalinfo);
		}
	}

	// 更新头像
	public void updatePortrait(String path) {
		protocolHelper.updatePortrait(path);
	}

	/**
	 * 获取用户定义的配置-http返回的结果
	 */
	void onGetUserDefinedConfig(UserDefinedConfigs userDefinedConfigs) {
		// The result is stored before the event is posted, so subscribers that read the manager
		// see the new values.
		this.userDefinedConfigs = userDefinedConfigs;
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetUserDefinedConfig));
	}

	/**
	 * 获取用户定义的配置-http返回的结果失败
	 */
	void onGetUserDefinedConfigFail() {
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetUserDefinedConfigFail));
	}

	/**
	 * 设置用户定义的配置-http返回的结果
	 */
	void onSetUserDefinedConfig(UserDefinedConfigs userDefinedConfigs) {
		this.userDefinedConfigs = userDefinedConfigs;
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.SetUserDefinedConfig));
	}

	/**
	 * 设置用户定义的配置-http返回的结果失败
	 */
	void onSetUserDefinedConfigFail() {
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.SetUserDefinedConfigFail));
	}

	/**
	 * 获取个人信息-http返回的结果
	 */
	void onGetPersonalInfo(PersonalInfo personalinfo) {
		// When the reply's portrait CRC differs from the cached one, a forced portrait refresh is
		// requested for the user's mobile number.
		if (getPersonalInfo() != null) {
			// 头像不一致
			if (getPersonalInfo().getPortraitCrc() != personalinfo.getPortraitCrc()) {
				RFUriInfo rfUriInfo = new RFUriInfo();
				rfUriInfo.setTel(getPersonalInfo().getMobileNo());
				RFPortraitMgr.getInstance().forseUpdatePortrait(rfUriInfo, null);
			}
			// Status, level and payType are copied from the old profile onto the reply, so the VIP
			// fields survive this refresh; the reply then becomes the profile, its version is
			// stored on the account and the row is written.
			personalinfo.setStatus(getPersonalInfo().getStatus());
			personalinfo.setLevel(getPersonalInfo().getLevel());
			personalinfo.setPayType(getPersonalInfo().getPayType());
		}
		this.personalInfo = personalinfo;
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetPersonalInfo));
		long version = personalinfo.getVersion();
		RFAccountMgr.getInstance().updatePersonalinfoVersion(version);
		cacheOrUpdatePersonalInfoToDB(personalinfo);
	}

	/**
	 * 获取个人信息-http返回的结果失败
	 */
	void onGetPersonalInfoFail() {
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetPersonalInfoFail));
	}

	/**
	 * 设置个人信息-http返回的结果
	 */
	void onSetPersonalInfo(PersonalInfo personalinfo) {
		// Unlike onGetPersonalInfo, this leaves the in-memory profile unchanged; it only stores
		// the version on the account and writes the given object to the database.
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.SetPersonalInfo));
		long version = personalinfo.getVersion();
		RFAccountMgr.getInstance().updatePersonalinfoVersion(version);
		cacheOrUpdatePersonalInfoToDB(personalinfo);
	}

	/**
	 * 个人信息-http返回的结果失败
	 */
	void onGetPersonalInfoError() {
		// Posts the same GetPersonalInfoFail event as onGetPersonalInfoFail, so subscribers cannot
		// tell the two cases apart.
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.GetPersonalInfoFail));
	}

	/**
	 * 设置用户定好的配置-http返回的结果
	 */
	void onSetUserConfig(List<Config> configs, CustomConfigs customConfigs) {
		// Null arguments keep the earlier values; the success event is posted in every case.
		if (configs != null) {
			this.configs = configs;
		}
		if (customConfigs != null) {
			saveCustomConfigSettings(customConfigs);
		}
		LogObvalin.e("RF_Personal_RFPersonalMgr", "更改设置成功");
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.SetUserConfig));
	}

	/**
	 * 设置用户定好的配置-http返回的结果失败
	 */
	void onSetUserConfigFail() {
		LogObvalin.e("RF_Personal_RFPersonalMgr", "更改设置失败");
		EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.SetUserConfigFail));
	}

	/**
	 * 设置个人信息-http返回的结果
	 */
	void updatePersonalInfoByType(String value, PersonalInfoType type) {
		// Each case sets one field on the in-memory profile, writes the whole profile through
		// cacheOrUpdatePersonalInfoToDB and posts its event. Gender and blood type go through
		// Integer.parseInt, so "2" sets 2, while a non-numeric value throws before anything
		// changes; other types are ignored.
		switch (type) {
		case nickname:
			getPersonalInfo().setNickname(value);
			cacheOrUpdatePersonalInfoToDB(getPersonalInfo());
			// 修改群组中我的昵称
			RFClusterMgr.getInstance().updateGroup(RFClusterMgr.getInstance().getGroupList(), value);
			// 发布个人信息的改变
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateNickName));
			break;
		case gender:
			getPersonalInfo().setGender(Integer.parseInt(value));
			cacheOrUpdatePersonalInfoToDB(getPersonalInfo());
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateGender));
			break;
		case impresa:
			getPersonalInfo().setImpresa(value);
			cacheOrUpdatePersonalInfoToDB(getPersonalInfo());
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.updateImpresa));
			break;
		case blood_type:
			getPersonalInfo().setBloodType(Integer.parseInt(value));
			cacheOrUpdatePersonalInfoToDB(getPersonalInfo());
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateBloodType));
			break;
		case birth_date:
			getPersonalInfo().setBirthDate(value);
			cacheOrUpdatePersonalInfoToDB(getPersonalInfo());
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateBirthDate));
			break;
		case user_region:
			getPersonalInfo().setUserRegion(value);
			cacheOrUpdatePersonalInfoToDB(getPersonalInfo());
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateUserRegion));
			break;
		default:
			break;
		}
	}

	void onUpdatePersonalInfoFail(PersonalInfoType type) {
		// Maps each field type to its failure event; types not listed post nothing.
		switch (type) {
		case nickname:
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateNickNameFail));
			break;
		case gender:
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateGenderFail));
			break;
		case impresa:
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.updateImpresaFail));
			break;
		case blood_type:
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateBloodTypeFail));
			break;
		case birth_date:
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateBirthDateFail));
			break;
		case user_region:
			EventBus.getDefault().post(new EBPersonal(EBPersonal.EBEventPersonal.UpdateUserRegionFail));
			break;
		default:
			break;
		}
	}

	/**
	 * Expects the value wrapped as <c custom_config_value="..." />: the text between the markers
	 * is Base64-decoded, turned into a String with the platform charset and parsed by Gson into
	 * CustomConfigs, whose version is then set to the config name. Empty values and values too
	 * short to hold both markers are ignored.
	 */
	public void savePersonalCustomConfig(String custom_configName, String custom_configValue) {
		if (TextUtils.isEmpty(custom_configValue)) {
			return;
		}
		String preCondition = "<c custom_config_value=";
		String postCondition = "\" />";
		String content = "";
		if (custom_configValue.length() > preCondition.length() + postCondition.length()) {
			content = custom_configValue.substring("<c custom_config_value=\"".length(), custom_configValue.length() - "\" />".length());
			byte[] bytes = Base64.decode(content, Base64.DEFAULT);
			String jsonResult = new String(bytes);
			Gson gson = new Gson();
			CustomConfigs customConfigs = gson.fromJson(jsonResult, CustomConfigs.class);
			customConfigs.setVersion(custom_configName);
			if (customConfigs != null) {
				saveCustomConfigSettings(customConfigs);
			}
		}
	}

	/**
	 * The object is always kept in memory, but preferences are written only when its version is
	 * empty or differs from the stored RF_SETTING_VERSION. With stored "3" and incoming "3"
	 * nothing is written; with incoming "4" the version and each non-null field overwrite their
	 * preference keys.
	 */
	private void saveCustomConfigSettings(CustomConfigs customConfigs) {
		if (customConfigs != null) {
			customConfig = customConfigs;
			String version = preferences.getValue(SharedPreferencesConfig.RF_SETTING_VERSION, "");
			if (!TextUtils.isEmpty(customConfigs.getVersion()) && customConfigs.getVersion().equals(version)) {

			} else {
				if (customConfigs.getVersion() != null)
					preferences.setValue(SharedPreferencesConfig.RF_SETTING_VERSION, customConfigs.getVersion());
				if (customConfigs.getBackupAddress() != null)
					preferences.setValue("setting_auto_backup_contacts", customConfigs.getBackupAddress());
				if (customConfigs.getRecommendAddress() != null)
					preferences.setValue("setting_recommand_address_book", customConfigs.getRecommendAddress());
				if (customConfigs.getRecommendFriends() != null)
					preferences.setValue("setting_recommand_prinofen", customConfigs.getRecommendFriends());
				if (customConfigs.getAllowTenState() != null)
					preferences.setValue("setting_allow_strangers_see_10_circle", customConfigs.getAllowTenState());
			}
		}
	}

	/**
	 * 用户登录成功设置用户信息
	 * 
	 * @param nickName
	 * @param mobileno
	 * @param userId
	 */
	public void loginSetUserInfo(String nickName, String mobileno, int userId) {
		// Sets three fields on the existing profile object without touching the database.
		personalInfo.setMobileNo(mobileno);
		personalInfo.setNickname(nickName);
		personalInfo.setUserId(userId);
	}

	/**
	 * Returns "" when there is no mobile number. Otherwise it builds a lookup by phone, copies the
	 * portrait CRC from the contact manager's record when one exists, and asks RFPortraitMgr for
	 * the file path, passing a PersonalPortraitCallback bound to this manager.
	 */
	public String getPortraitPath() {
		String path = "";
		if (personalInfo != null && !TextUtils.isEmpty(personalInfo.getMobileNo())) {
			RFUriInfo uri = new RFUriInfo();
			uri.setTel(personalInfo.getMobileNo());
			RFUriInfo rfUriInfo = RFContactMgr.getInstance().getPortraitInfo(uri);
			if (rfUriInfo != null) {
				uri.setPortraitCrc(rfUriInfo.getPortraitCrc());
			}
			path = RFPortraitMgr.getInstance().getContactPortraitPath(uri, new PersonalPortraitCallback(this));
		}
		return path;
	}

	/**
	 * 消息通知存数据库
	 */
	public void cacheOrUpdateNoticeToDB(NoticeMsg noticeMsg) {
		// Rows are keyed by type: when any row has the same type, count, hasNotice, mobile and
		// userId are overwritten on every such row; otherwise the notice is inserted. Errors are
		// logged and swallowed.
		try {
			Dao<NoticeMsg, Integer> dao = RFDatabase.getInstance().getDao(NoticeMsg.class);
			List<NoticeMsg> noticeMsgTem = dao.queryBuilder().where().eq("type", noticeMsg.getType()).query();
			if (noticeMsgTem != null && noticeMsgTem.size() > 0) {
				UpdateBuilder<NoticeMsg, Integer> updateBuilder = dao.updateBuilder();
				updateBuilder.updateColumnValue("count", noticeMsg.getCount());
				updateBuilder.updateColumnValue("hasNotice", noticeMsg.isHasNotice());
				updateBuilder.updateColumnValue("mobile", noticeMsg.getMobile());
				updateBuilder.updateColumnValue("userId", noticeMsg.getUserId());
				updateBuilder.where().eq("type", noticeMsg.getType());
				updateBuilder.update();
			} else {
				dao.create(noticeMsg);
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Personal_RFPersonalMgr", "cacheNoticeToDB" ,e);
		}
	}

	/**
	 * Removes every row of the given type; noticeList in memory keeps them until
	 * initPersonalNotice runs again.
	 */
	public void deleteNoticeFromDB(int type) {
		try {
			Dao<NoticeMsg, Integer> dao = RFDatabase.getInstance().getDao(NoticeMsg.class);
			DeleteBuilder<NoticeMsg, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("type", type);
			deleteBuilder.delete();
		} catch (Exception e) {
			LogObvalin.e("RF_Personal_RFPersonalMgr", "cacheNoticeToDB" ,e);
		}
	}

	public List<NoticeMsg> getNoticeList() {
		return noticeList;
	}

	/**
	 * Any exception from the helper, including a null helper before init, is printed and
	 * swallowed.
	 */
	public void getVersionCode() {
		try {
			protocolHelper.getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查版本号并刷新
	 */
	void checkVersionAndRefresh(VersionInfo versionInfo) {
		// Each of five lists is reloaded only when the account's stored version is strictly lower
		// than the server's; e.g. stored contact version 5 against server 7 reloads contacts,
		// while equal or higher values skip. Unlike bnProfileInfoChanged, a higher local profile
		// version causes no reload, and a current account must exist.
		RFAccount account =  RFAccountMgr.getInstance().currentAccount();
		long ContactGroupVersion = account.getContactgroupVersion();
		long ContactListInfoVersion = account.getContactinfoVersion();
		long ProfileInfoVersion = account.getPersonalinfoVersion();
		long BlackListVersion = account.getContactblacklistVersion();
		long groupListVersion = account.getGrouplistVersion();
		LogObvalin.i("RF_Personal_RFPersonalMgr", "群组列表版本号：" + groupListVersion);
		LogObvalin.i("RF_Personal_RFPersonalMgr", "返回的各版本号：" + "contactListInfoVersion：" + versionInfo.contactListInfoVersion + "contactGroupVersion:" + versionInfo.contactGroupVersion
				+ "pgGroupListInfoVersion:" + versionInfo.pgGroupListInfoVersion + "profileInfoVersion:" + versionInfo.profileInfoVersion);

		if (ContactListInfoVersion < versionInfo.contactListInfoVersion) {
			RFContactMgr.getInstance().getContactsByHttp();
		}

		if (ContactGroupVersion < versionInfo.contactGroupVersion) {
			RFContactMgr.getInstance().getBuddylistByHttp();
		}

		if (groupListVersion < versionInfo.pgGroupListInfoVersion) {
			RFClusterMgr.getInstance().getGroupListByHttp();
		}

		if (ProfileInfoVersion < versionInfo.profileInfoVersion) {
			getPersonalInfoFromNet();
		}

		if (BlackListVersion < versionInfo.blacklistVersion) {
			RFContactMgr.getInstance().getBlackListByHttp();
		}
	}

	/**
	 * 刷新所有信息
	 */
	void refreshAllInfoFromNet() {
		// Requests the same five reloads as checkVersionAndRefresh without comparing any versions.
		RFContactMgr.getInstance().getContactsByHttp();
		RFContactMgr.getInstance().getBuddylistByHttp();
		RFClusterMgr.getInstance().getGroupListByHttp();
		getPersonalInfoFromNet();
		RFContactMgr.getInstance().getBlackListByHttp();
	}

	/**
	 * Deletes every VersionInfo row before inserting, so the table holds at most one row; if the
	 * insert fails after the delete, the table stays empty and the error is only logged.
	 */
	public void cacheVersionToDB(VersionInfo versionInfo) {
		try {
			Dao<VersionInfo, Integer> dao = RFDatabase.getInstance().getDao(VersionInfo.class);
			DeleteBuilder<VersionInfo, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.delete();
			dao.create(versionInfo);
		} catch (Exception e) {
			LogObvalin.e("RF_Personal_RFPersonalMgr", "cacheVersionToDB exception" + e);
		}
	}
}
