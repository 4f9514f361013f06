/*
 * Keeps the logged-in account in memory and saves it to per-number preference stores, with a
 * separate "lastaccount" store for the most recent successful login. createInstance must run once
 * before getInstance; it sets the context and calls init, which opens the last-account store and
 * then loadAccount. loadAccount restores an account through judgeAccount when auto-login is on.
 * setAccount writes the same keys that judgeAccount reads, and each update method changes one
 * field on both currentAccount and the open store. The accountPrefs field is shared: it points at
 * whichever "<mobilenum>_rfaccount" store judgeAccount or setAccount opened last.
 */
package com.obvalin.rongfly.core.modules.account;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.Encrypt;
import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;

/**
 * 用户账号管理
 */
public class RFAccountMgr extends RFBaseManager
{
	/** 静态变量，该类的对象实例 */
	private static RFAccountMgr instance = null;

	/** 存放账户信息 */
	private SharedPreferenceUtils accountPrefs;

	/** 存放最后一次登录成功的账户信息 */
	private SharedPreferenceUtils lastAccountPrefs;

	/** log tag */
	private final String logTag = "RF_Login_" + "RFAccountMgr";

	/** context */
	private Context context = null;

	// 当前登录的用户，即用户是否已经登录
	private RFAccount currentAccount;
	/** 密钥：用于对以上敏感或者重要的数据进行加密存储 */
	private String aesKey;

	private RFAccountMgr()
	{
		context = null;
		currentAccount = null;
		// The key is the MD5 digest of a fixed string, so every run derives the same key. Values
		// encrypted by one run can therefore be decrypted in the next.
		aesKey = MD5Util.getMD5("fnonce" + "+" + "rsaPublicKey" + "+" + "masterKey");
	}

	public static RFAccountMgr getInstance()
	{
		// Only valid after createInstance; otherwise the assertion fails and the null instance is
		// returned.
		RFAssert.rfAssert(instance != null);
		return instance;
	}

	public static void createInstance(Context context)
	{
		// createInstance is meant to be called once, before any getInstance call.
		RFAssert.rfAssert(instance == null);

		instance = new RFAccountMgr();
		// The context is set after construction, because the constructor nulls it, and before
		// init, which needs it to open the stores.
		instance.context = context;
		instance.init();
	}

	@Override
	public void init()
	{
		// The last-account store must be open before loadAccount, which reads the mobile number
		// and auto-login flag from it.
		lastAccountPrefs = SharedPreferenceUtils.getAccountSharedPreference(context, "lastaccount");
		loadAccount();
	}

	@Override
	public void clear()
	{
		// Turning auto-login off first means the next startup's loadAccount will not restore this
		// account.
		getInstance().updateLastAccount(false);
		currentAccount = null;
		// Only the session keys of the currently open per-number store are blanked. userid and the
		// other fields stay, so judgeAccount can still rebuild an account for that number later.
		if (null != accountPrefs)
		{
			accountPrefs.setValue("fnonce", "");
			accountPrefs.setValue("rsaPublicKey", "");
			accountPrefs.setValue("masterKey", "");
			accountPrefs.setValue("counter", 0L);
			accountPrefs.setValue("ssoSessionId", "");
		}
	}

	public RFAccount currentAccount()
	{
		return currentAccount;
	}

	private void loadAccount()
	{
		LogObvalin.e(logTag, "loadAccount beg");

		// 如果设置了自动登录
		long lastUserMobileNum = lastAccountPrefs.getValue("mobilenum", 0L);
		// Both values default when the keys were never written (0 and false), so a first run
		// restores nothing.
		boolean autologin = lastAccountPrefs.getValue("autologin", false);

		LogObvalin.e(logTag, "loadAccount " + "lastUserMobileNum = " + lastUserMobileNum + ";autologin = " + autologin);

		// A restored account needs both the flag and a recorded number; if judgeAccount finds no
		// saved account, currentAccount stays null.
		if (autologin && lastUserMobileNum > 0)
		{
			RFAccount account = judgeAccount(lastUserMobileNum);
			if (account != null)
			{
				currentAccount = account;
			}
		}

		LogObvalin.e(logTag, "loadAccount mCurrentAccount = " + currentAccount);
	}

	public RFAccount judgeAccount(long mobileNum)
	{
		RFAccount account = null;
		// This reassigns the shared accountPrefs even when no account is found. Later update calls
		// then write into this number's store.
		accountPrefs = SharedPreferenceUtils.getAccountSharedPreference(context, mobileNum + "_rfaccount");
		// 获取基本的字段值
		String ssousername = accountPrefs.getValue("ssousername", "");
		// Stored passwords pass through openSecret, so both encrypted values and values saved as
		// plain text come back readable.
		String ssopassword = openSecret(accountPrefs.getValue("ssopassword", ""));
		String ssotoken = accountPrefs.getValue("ssotoken", "");
		int userid = accountPrefs.getValue("userid", 0);
		// The number set on the account comes from the store's own "mobilenum" key, not from the
		// parameter.
		long mobilenum = accountPrefs.getValue("mobilenum", 0l);
		int sid = accountPrefs.getValue("sid", 0);
		String sdkcertid = accountPrefs.getValue("sdkCertID", "");
		String sstoken = accountPrefs.getValue("sstoken", "");
		String nickname = accountPrefs.getValue("nickname", "");
		int logintype = accountPrefs.getValue("logintype", 0);
		String password = openSecret(accountPrefs.getValue("password", ""));
		String ka = accountPrefs.getValue("ka", "");
		long cloudcontactVersion = accountPrefs.getValue("cloudcontactVersion", 0l);
		long contactgroupVersion = accountPrefs.getValue("contactgroupVersion", 0l);
		long contactinfoVersion = accountPrefs.getValue("contactinfoVersion", 0l);
		long personalinfoVersion = accountPrefs.getValue("personalinfoVersion", 0l);
		long contactblackinfoVersion = accountPrefs.getValue("contactblackinfoVersion", 0l);
		long groupListVersion = accountPrefs.getValue("groupListVersion", 0l);
		long orgAddressVersion = accountPrefs.getValue("orgAddressVersion", 0l);
		long orgStructureVersion = accountPrefs.getValue("orgStructureVersion", 0l);
		String loginid = accountPrefs.getValue("loginid", "");
		String portraitcrc = accountPrefs.getValue("portraitCrc", "");
		long configExVersion = accountPrefs.getValue("configExVersion", 0l);
		long relatedConfigVersion = accountPrefs.getValue("relatedConfigVersion", 0l);
		long unrelatedConfigVersion = accountPrefs.getValue("unrelatedConfigVersion", 0l);
		String masterKey = accountPrefs.getValue("masterKey", "");
		long counter = accountPrefs.getValue("counter", 0l);
		String carrier = accountPrefs.getValue("carrier", "");
		String ssoSessionId = accountPrefs.getValue("ssoSessionId", "");

		LogObvalin.e(logTag, "judgeAccount userid = " + userid);
		// 敏感信息不输出明文
		LogObvalin.e(logTag, "judgeAccount password = " + (TextUtils.isEmpty(password) ? "" : "***"));
		LogObvalin.e(logTag, "judgeAccount ka = " + (TextUtils.isEmpty(ka) ? "" : "***"));
		LogObvalin.e(logTag, "judgeAccount mobilenum = " + mobilenum);
		LogObvalin.e(logTag, "judgeAccount nickname = " + nickname);

		// A positive userid is what marks the store as holding a saved account. For a number with
		// no saved data, userid reads as its default 0 and null is returned.
		if (userid > 0)
		{
			account = new RFAccount();
			account.setSsoUserName(ssousername);
			account.setSsoPassword(ssopassword);
			account.setSsoToken(ssotoken);
			account.setUserid(userid);
			account.setMobilenum(mobilenum);
			account.setSid(sid);
			account.setSdkCertID(sdkcertid);
			account.setSstoken(sstoken);
			account.setNickname(nickname);
			account.setLogintype(logintype);
			account.setPassword(password);
			account.setKa(ka);
			account.setLoginId(loginid);
			account.setPortraitCrc(portraitcrc);
			account.setCloudcontactVersion(cloudcontactVersion);
			account.setContactgroupVersion(contactgroupVersion);
			account.setContactinfoVersion(contactinfoVersion);
			account.setPersonalinfoVersion(personalinfoVersion);
			account.setContactblacklistVersion(contactblackinfoVersion);
			account.setGrouplistVersion(groupListVersion);
			account.setOrgAddressVersion(orgAddressVersion);
			account.setOrgStructureVersion(orgStructureVersion);
			account.setConfigExVersion(configExVersion);
			account.setRelatedConfigVersion(relatedConfigVersion);
			account.setUnrelatedConfigVersion(unrelatedConfigVersion);
			if (!TextUtils.isEmpty(masterKey))
			{
				// An empty stored masterKey is skipped, so the account's master key is left unset
				// rather than decrypted.
				account.setMasterKey(Encrypt.aesDecrypt(masterKey, aesKey));
			}
			account.setCounter(counter);
			account.setCarrier(carrier);
			account.setSsoSessionId(ssoSessionId);
		}

		return account;
	}

	/**
	 * 账号登录成功 更新当前账户
	 */
	public void setAccount(RFAccount account)
	{
		// account must be non-null, since its mobile number is read to choose the store.
		currentAccount = account;

		LogObvalin.e(logTag, "setAccount account = " + account);

		// The account goes to its own per-mobile store, the one that judgeAccount reads back.
		accountPrefs = SharedPreferenceUtils.getAccountSharedPreference(context, account.getMobilenum() + "_rfaccount");
		accountPrefs.setValue("ssousername", account.getSsoUserName());
		// Both password fields go through sealSecret here and through openSecret in judgeAccount,
		// so the pair must stay in step.
		accountPrefs.setValue("ssopassword", sealSecret(account.getSsoPassword()));
		accountPrefs.setValue("ssotoken", account.getSsoToken());
		accountPrefs.setValue("userid", account.getUserid());
		accountPrefs.setValue("mobilenum", account.getMobilenum());
		accountPrefs.setValue("sid", account.getSid());
		accountPrefs.setValue("sdkCertID", account.getSdkCertID());
		accountPrefs.setValue("sstoken", account.getSstoken());
		accountPrefs.setValue("nickname", account.getNickname());
		accountPrefs.setValue("logintype", account.getLogintype());
		accountPrefs.setValue("ka", account.getKa());
		accountPrefs.setValue("password", sealSecret(account.getPassword()));
		accountPrefs.setValue("loginid", account.getLoginId());
		accountPrefs.setValue("portraitCrc", account.getPortraitCrc());
		accountPrefs.setValue("cloudcontactVersion", account.getCloudcontactVersion());
		accountPrefs.setValue("orgAddressVersion", account.getOrgAddressVersion());
		accountPrefs.setValue("orgStructureVersion", account.getOrgStructureVersion());
		accountPrefs.setValue("contactgroupVersion", account.getContactgroupVersion());
		accountPrefs.setValue("contactinfoVersion", account.getContactinfoVersion());
		accountPrefs.setValue("personalinfoVersion", account.getPersonalinfoVersion());
		accountPrefs.setValue("contactblackinfoVersion", account.getContactblacklistVersion());
		accountPrefs.setValue("groupListVersion", account.getGrouplistVersion());
		accountPrefs.setValue("configExVersion", account.getConfigExVersion());
		accountPrefs.setValue("relatedConfigVersion", account.getRelatedConfigVersion());
		accountPrefs.setValue("unrelatedConfigVersion", account.getUnrelatedConfigVersion());
		if (!TextUtils.isEmpty(account.getMasterKey()))
		{
			// An empty master key writes nothing, so any value already in this store is kept,
			// while every other field is overwritten.
			accountPrefs.setValue("masterKey", Encrypt.AES(account.getMasterKey(), aesKey));
		}
		accountPrefs.setValue("counter", account.getCounter());
		accountPrefs.setValue("carrier", account.getCarrier());
		accountPrefs.setValue("ssoSessionId", account.getSsoSessionId());
	}

	/** Passwords are stored encrypted with aesKey, as masterKey is; empty values stay as they are. */
	private String sealSecret(String secret)
	{
		return TextUtils.isEmpty(secret) ? secret : Encrypt.AES(secret, aesKey);
	}

	/** A value that aesKey does not decrypt was stored before passwords were encrypted, and reads as stored. */
	private String openSecret(String stored)
	{
		// For an empty stored value, secret stays null and the empty value is returned unchanged.
		// Only a non-null decryption result replaces the stored text.
		String secret = TextUtils.isEmpty(stored) ? null : Encrypt.aesDecrypt(stored, aesKey);
		return secret != null ? secret : stored;
	}

	/** 登录成功更新最后一次登录的账户信息 */
	public void setLastAccount(RFAccount account)
	{
		LogObvalin.e(logTag, "setLastAccount account = " + account);
		// 设置最后一次登录的账户信息
		lastAccountPrefs.setValue("userid", account.getUserid());
		lastAccountPrefs.setValue("mobilenum", account.getMobilenum());
		lastAccountPrefs.setValue("nickname", account.getNickname());
		lastAccountPrefs.setValue("portraitCrc", account.getPortraitCrc());
		lastAccountPrefs.setValue("autologin", true);
		lastAccountPrefs.setValue("reasoncode", 200);
	}

	public void updateLastAccount(boolean autoLogin, int reasonCode)
	{
		// The reason code is kept alongside the flag and is read back by getLastAccountReasonCode,
		// which gives 0 if none was ever written.
		lastAccountPrefs.setValue("autologin", autoLogin);
		lastAccountPrefs.setValue("reasoncode", reasonCode);
	}

	public void updateLastAccount(boolean autoLogin)
	{
		// Only the flag changes, and the stored reason code is left as it was.
		lastAccountPrefs.setValue("autologin", autoLogin);
	}

	public long getLastAccountMobilenum()
	{
		// Returns 0 when no login has been recorded; loadAccount and isMobileFromAccount both
		// treat 0 as none.
		return lastAccountPrefs.getValue("mobilenum", 0L);
	}

	public int getLastAccountUserId()
	{
		return lastAccountPrefs.getValue("userid", 0);
	}

	public boolean getLastAccountAutoLogin()
	{
		return lastAccountPrefs.getValue("autologin", false);
	}

	public int getLastAccountReasonCode()
	{
		return lastAccountPrefs.getValue("reasoncode", 0);
	}

	public void updateAccountPortraitCrc(String portraitCrc)
	{
		// The portrait checksum is written to all three places, including the last-account store.
		// The version updates below write only the first two.
		if (currentAccount != null)
		{
			currentAccount.setPortraitCrc(portraitCrc);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("portraitCrc", portraitCrc);
		}
		// Unlike the two writes above, this one has no null guard, because lastAccountPrefs is
		// opened in init.
		lastAccountPrefs.setValue("portraitCrc", portraitCrc);
	}

	public void updateCloudContactVersion(long cloudcontactversion)
	{
		// Like every update below, each target is guarded. Before any account has been loaded or
		// set, accountPrefs is null and only the in-memory account, if any, changes.
		if (currentAccount != null)
		{
			currentAccount.setCloudcontactVersion(cloudcontactversion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("cloudcontactVersion", cloudcontactversion);
		}
	}

	public void updateContactinfoVersion(long contactinfoversion)
	{
		if (currentAccount != null)
		{
			currentAccount.setContactinfoVersion(contactinfoversion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("contactinfoVersion", contactinfoversion);
		}
	}

	public void updateContactGroupListVersion(long contactgroupversion)
	{
		if (currentAccount != null)
		{
			currentAccount.setContactgroupVersion(contactgroupversion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("contactgroupVersion", contactgroupversion);
		}
	}

	/** 黑名单版本号 */
	public void updateBkListVersion(long contactblackversion)
	{
		if (currentAccount != null)
		{
			currentAccount.setContactblacklistVersion(contactblackversion);
		}
		if (accountPrefs != null)
		{
			// The stored key is "contactblackinfoVersion", the same key judgeAccount reads into
			// the blacklist version.
			accountPrefs.setValue("contactblackinfoVersion", contactblackversion);
		}
	}

	public void updatePersonalinfoVersion(long personalinfoVersion)
	{
		LogObvalin.e(logTag, "personal version:" + personalinfoVersion);
		if (currentAccount != null)
		{
			currentAccount.setPersonalinfoVersion(personalinfoVersion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("personalinfoVersion", personalinfoVersion);
		}
	}

	public void updateGroupListVersion(long grouplistversion)
	{
		if (currentAccount != null)
		{
			currentAccount.setGrouplistVersion(grouplistversion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("groupListVersion", grouplistversion);
		}
	}

	public void updateConfigExVersion(long configExVersion)
	{
		if (currentAccount != null)
		{
			currentAccount.setConfigExVersion(configExVersion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("configExVersion", configExVersion);
		}

	}

	public void updateRelatedConfigVersion(long relatedVersion)
	{
		if (currentAccount != null)
		{
			currentAccount.setRelatedConfigVersion(relatedVersion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("relatedConfigVersion", relatedVersion);
		}
	}

	public void updateUnrelatedConfigVersion(long unrelatedVersion)
	{
		if (currentAccount != null)
		{
			currentAccount.setUnrelatedConfigVersion(unrelatedVersion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("unrelatedConfigVersion", unrelatedVersion);
		}
	}

	public void updateOrgAddressVersionVersion(long OrgAddressVersion)
	{
		if (currentAccount != null)
		{
			currentAccount.setOrgAddressVersion(OrgAddressVersion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("orgAddressVersion", OrgAddressVersion);
		}
	}

	public void updateOrgStructureVersionVersion(long OrgStructureVersion)
	{
		if (currentAccount != null)
		{
			currentAccount.setOrgStructureVersion(OrgStructureVersion);
		}
		if (accountPrefs != null)
		{
			accountPrefs.setValue("orgStructureVersion", OrgStructureVersion);
		}
	}

	/**
	 * 保存用户的masterKey，加密后存储
	 */
	public synchronized void updateMasterKey(String masterKey)
	{
		// This method and updateCounter are synchronized on the manager, so a master-key write and
		// a counter write never interleave. The other update methods are not synchronized.
		if (currentAccount != null)
		{
			currentAccount.setMasterKey(masterKey);
		}
		if (accountPrefs != null)
		{
			// The stored form is the AES text that judgeAccount decrypts back with the same
			// aesKey.
			accountPrefs.setValue("masterKey", Encrypt.AES(masterKey, aesKey));
		}
	}

	/**
	 * 保存用户的counter值
	 */
	public synchronized void updateCounter(long counter)
	{
		if (currentAccount != null)
		{
			currentAccount.setCounter(counter);
		}
		if (accountPrefs != null)
		{
			// The counter is stored as plain text, and clear resets it to 0.
			accountPrefs.setValue("counter", counter);
		}
	}

	/**
	 * 判断是否手机号码
	 * 
	 * @return true:手机号码、false：登录账号
	 */
	public boolean isMobileFromAccount()
	{
		// The string comes from a long, so an unrecorded number becomes "0". That case returns
		// false without reaching VerifyUtil.
		String mobileStr = "" + RFAccountMgr.getInstance().getLastAccountMobilenum();
		if (!TextUtils.isEmpty(mobileStr) && !mobileStr.equals("0"))
		{
			return VerifyUtil.isMobileNum(mobileStr);
		}
		else
		{
			return false;
		}
	}

}
