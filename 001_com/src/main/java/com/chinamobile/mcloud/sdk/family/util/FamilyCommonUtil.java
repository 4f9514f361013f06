/*
 * Persists and reads per-user family-cloud state in shared preferences: the current family cloud,
 * the first cloud photo, dynamic info, album sort types, benefit limits and the family account. It
 * also keeps two values only in static memory. Most per-user keys are a fixed prefix joined with
 * the signed-in account encrypted by CloudSdkAesCryptUtil. The getters try that encrypted key
 * first, then fall back to the prefix joined with the plain account, while the setters write only
 * the encrypted form. The account is fetched from CloudSdkAccountManager.getUserInfo on each call,
 * so results follow whoever is signed in at that moment.
 */
package com.chinamobile.mcloud.sdk.family.util;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.DynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloudBenefit;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryavailablebenefit.QueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.family.cache.UsertPhotoSetItem;

import java.util.Map;

public class FamilyCommonUtil {
	/**
	 * Held only in static memory for the process; unlike the first cloud photo it is never written
	 * to preferences.
	 */
	private static CloudPhoto CLOUD_PHOTO;

	/**
	 * Also kept in memory only, set and read through setFullIdPath and getFullIdPath.
	 */
	private static String mFullIdPath;

	public static int getAlbumDetailSortType(String photoId) {
		// The key is "Album_hetail_sort_type|" followed by the encrypted account with photoId
		// appended, matching what setAlbumDetailSortType writes.
		String records = getCommonAccountInfo().account;
		UsertPhotoSetItem sortByType = SharePreferencesUtil.getObject(String.format("%s|%s",
				"Album_hetail_sort_type",
				CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", records) + photoId), UsertPhotoSetItem.class);
		// Falls back to the key built from the plain account; if neither key holds an item, the
		// default sort type 4 is returned.
		if (sortByType == null) {
			sortByType = SharePreferencesUtil.getObject(String.format("%s|%s",
					"Album_hetail_sort_type", records + photoId), UsertPhotoSetItem.class);
			if (sortByType == null) {
				return 4;
			}
		}
		return sortByType.getSortType();
	}

	/**
	 * Builds a fresh object on every call from the current user's account, with accountType always
	 * "1".
	 */
	public static CommonAccountInfo getCommonAccountInfo() {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
		commonAccountInfo.account = userInfo.getAccount();
		commonAccountInfo.accountType = "1";
		return commonAccountInfo;
	}

	public static CloudPhoto getCurrentCloudPhoto() {
		return CLOUD_PHOTO;
	}

	public static DynamicInfo getDynamicInfo() {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String account = userInfo.getAccount();
		DynamicInfo info = SharePreferencesUtil.getObject("dynamic_family_info"
				.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)), DynamicInfo.class);
		// Fallback read under the plain-account key; the result is null when neither key has a
		// value.
		if (info == null) {
			info = SharePreferencesUtil.getObject("dynamic_family_info".concat(account), DynamicInfo.class);
		}
		return info;
	}

	public static String getFamilyAccount() {
		// setFamilyAccount stores the value encrypted; a value that StringUtil.isNumber accepts is
		// returned as is, and anything else is decrypted first.
		String account = SharePreferencesUtil.getString("family_account", "");
		if (!StringUtil.isNumber(account)) {
			account = CloudSdkAesCryptUtil.decrypt("AES_KEY_PLACEHOLDER", account);
		}
		return account;
	}

	public static int getFamilyAlbumLimit() {
		FamilyCloudBenefit familyCloudBenefit = SharePreferencesUtil.getObject(
				"family_cloud_benefit", FamilyCloudBenefit.class);
		// Stays -1 when setBenefit never saved a benefit or when R002 does not parse as an
		// integer; the exception is printed and swallowed.
		int familyId = -1;
		if (null != familyCloudBenefit) {
			try {
				familyId = Integer.parseInt(familyCloudBenefit.R002);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return familyId;
	}

	public static FamilyCloud getFamilyCloud() {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String account = userInfo.getAccount();
		FamilyCloud info = SharePreferencesUtil.getObject("current_family_cloud"
				.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)), FamilyCloud.class);
		if (info == null) {
			info = SharePreferencesUtil.getObject("current_family_cloud".concat(account), FamilyCloud.class);
		}
		return info;
	}

	public static int getFamilyLimit() {
		FamilyCloudBenefit familyCloudBenefit = SharePreferencesUtil.getObject(
				"family_cloud_benefit", FamilyCloudBenefit.class);
		// Same as getFamilyAlbumLimit but parses R006; -1 means nothing was saved or the field is
		// not numeric.
		int familyId = -1;
		if (null != familyCloudBenefit) {
			try {
				familyId = Integer.parseInt(familyCloudBenefit.R006);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return familyId;
	}

	public static CloudPhoto getFirstCloudPhoto() {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String account = userInfo.getAccount();

		CloudPhoto info = SharePreferencesUtil.getObject("family_cloud_photo"
						.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)),
				CloudPhoto.class);
		if (info == null) {
			info = SharePreferencesUtil
					.getObject("family_cloud_photo".concat(account), CloudPhoto.class);
		}
		return info;
	}

	public static String getFullIdPath() {
		return mFullIdPath;
	}

	/**
	 * NetworkUtil.constructFamilyHeader builds the headers from the current user's account and
	 * token, so they change when the session changes.
	 */
	public static Map<String, String> getPostHeaders() {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String account = userInfo.getAccount();
		String authToken = userInfo.getToken();
		return NetworkUtil.constructFamilyHeader(account, authToken);
	}

	public static void saveDynamicInfo(DynamicInfo info) {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String account = userInfo.getAccount();
		// A null info is written as an empty string under the encrypted key, replacing the old
		// value rather than removing the key.
		if (info == null) {
			SharePreferencesUtil.putObject("dynamic_family_info"
					.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)), "");
		} else {
			SharePreferencesUtil.putObject("dynamic_family_info"
					.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)), info);
		}
	}

	/**
	 * Writes only under the encrypted-account key; the plain-account key that
	 * getAlbumDetailSortType falls back to is left untouched, but the encrypted key is read first,
	 * so the new value wins.
	 */
	public static void setAlbumDetailSortType(String photoId, int sortType) {
		String format = String.format("%s|%s", "Album_hetail_sort_type",
				CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER",
						getCommonAccountInfo().account)
						+ photoId);
		UsertPhotoSetItem item = new UsertPhotoSetItem();
		item.setSortType(sortType);
		SharePreferencesUtil.putObject(format, item);
	}

	public static void setBenefit(QueryAvailableBenefitRsp queryAvailableBenefitRsp) {
		// Only a non-null memberBenefitMap is saved, so a null response or map leaves the earlier
		// benefits in place for getFamilyLimit and getFamilyAlbumLimit.
		if (null != queryAvailableBenefitRsp) {
			FamilyCloudBenefit familyCloudBenefit = queryAvailableBenefitRsp.memberBenefitMap;
			if (familyCloudBenefit != null) {
				SharePreferencesUtil.putObject("family_cloud_benefit", familyCloudBenefit);
			}
		}
	}

	public static void setCurrentCloudPhoto(CloudPhoto cloudPhoto) {
		CLOUD_PHOTO = cloudPhoto;
	}

	public static void setFamilyAccount(String familyAccount) {
		// Stored encrypted; getFamilyAccount decrypts it back.
		SharePreferencesUtil.putString("family_account", CloudSdkAesCryptUtil.encrypt(
				"AES_KEY_PLACEHOLDER", familyAccount));
	}

	public static void setFamilyCloud(FamilyCloud info) {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String account = userInfo.getAccount();
		// Same null handling as saveDynamicInfo: an empty string replaces the stored cloud.
		if (info == null) {
			SharePreferencesUtil.putObject("current_family_cloud"
					.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)), "");
		} else {
			SharePreferencesUtil.putObject("current_family_cloud"
					.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)), info);
		}
	}

	public static void setFirstCloudPhoto(CloudPhoto cloudPhoto) {
		UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
		String account = userInfo.getAccount();
		// Written under the encrypted-account key only, which getFirstCloudPhoto checks before its
		// plain-account fallback.
		SharePreferencesUtil.putObject("family_cloud_photo"
					.concat(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account)),
				cloudPhoto);
	}

	public static void setFullIdPath(final String fullIdPathStr) {
		mFullIdPath = fullIdPathStr;
	}


}
