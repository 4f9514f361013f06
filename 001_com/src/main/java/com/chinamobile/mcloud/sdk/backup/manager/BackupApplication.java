/*
 * Initialises the backup module when the host SDK calls init: it keeps the Application in static
 * fields, sets up toasts, and fills the McsConfig store with client identity, network, retry,
 * timeline and server-address settings. Server addresses come from a private preferences file,
 * with GlobalConstants values as defaults and as the fallback when any address is empty. signOut
 * hands off to CloudSdkBackupSignOutUtil.
 */
package com.chinamobile.mcloud.sdk.backup.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.mcloud.sdk.backup.bean.GlobalConstants;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.DeviceInfoRecordUtil;
import com.chinamobile.mcloud.sdk.backup.util.CloudSdkBackupSignOutUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.huawei.mcs.api.patch.HttpConfig;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.trans.util.StringUtils;

public class BackupApplication implements CloudSdkApplication.IApplication{

	public static Context mContext;
	public static Application mApplication;

	@Override
	public void init(Application application) {
		// Both statics are set before initModule, which reads mContext, and initMcsConfig, which
		// reads mApplication.
		mApplication = application;
		mContext = application;

		initModule();
	}

	private void initModule() {
		if (mContext == null) {
			return;
		}

		ToastUtil.init(mContext);
		initMcsConfig();
	}

	public void initMcsConfig(){
		// McsRuntime is initialised with the Application before any McsConfig value is written.
		McsRuntime.init(mApplication);
		// 客户端类型
		McsConfig.setString("applicationClientType", "414");
		//版本号，客户端版本
		McsConfig.setString("applicationVersion", "200");
		// Only filled when no channel is already configured, so a value set elsewhere is kept.
		if (StringUtils.isEmpty(McsConfig.get("AppChannel"))) {
			McsConfig.setString("AppChannel", "10000023");
		}

		// 取消Response的GZIP压缩
		McsConfig.setBoolean("Mcs_GZip_Response", false);

		McsConfig.setString("NET_SNIFFER_MODEL", "HTTP");

		// readCfgFile uses mApplication, so init must have run first; if mApplication is null the
		// resulting exception is caught and printed, leaving the addresses unset.
		readCfgFile();
		HttpConfig.setConnectTimeout(30000);
		HttpConfig.setReadTimeout(30000);
		HttpConfig.setBufferSize(64 * 1024);
		McsConfig.setString("hiCloud_userroot_id", "00019700101000000001");
		// 网络稳定性检测值
		McsConfig.setInt("NetMonitor_StableSignal_Mobile", 10);
		McsConfig.setInt("NetMonitor_StableSignal_WIFI", 20);
		// 设置最大的诊断次数
		McsConfig.setInt("NET_SNIFFER_RETRY", 100);
		// 设置ping的类型
		McsConfig.setString("NET_PING_MODEL", "DUMMY");

		McsConfig.setInt("HiCloud_TransTask_MaxTotal", 10);// 传输任务最大个数
		McsConfig.setInt("HiCloud_FileTask_Threads", 2);// 每个文件上传下载线程数
		McsConfig.setInt("Mcs_Network_RetryCount", 6);
		McsConfig.setInt("Mcs_Http_RetryCount", 6);
		McsConfig.setInt("Mcs_Service_RetryCount", 6);
		McsConfig.setBoolean("HiCloud_TransTask_DelTmpFile", false);// 不自动删除传输任务的临时文件

		McsConfig.setBoolean("HiCloud_TimeLine_Backup_App", false);

		McsConfig.setBoolean("HiCloud_TimeLine_Backup_Photo", true);
		McsConfig.setBoolean("HiCloud_TimeLine_Backup_Video", true);

		McsConfig.setBoolean("HiCloud_TimeLine_Restore_App", false);
		McsConfig.setBoolean("HiCloud_TimeLine_Restore_Photo", true);
		McsConfig.setBoolean("HiCloud_TimeLine_Restore_Video", true);

		McsConfig.setString("HiCloudMsgBackupThreads", "1");

		// 添加auth403处理
		McsConfig.setString("Mcs_Http_RetryCode", "403");
		// The singleton is initialised before its device info is read and stored under
		// DEVICE_INFO.
		DeviceInfoRecordUtil.getInstance().init();
		McsConfig.set("DEVICE_INFO", DeviceInfoRecordUtil.getInstance().getDeviceInfo());
	}

	/** 读取aas/ose地址 */
	private void readCfgFile(){
		try{
			SharedPreferences revfile = mApplication.getSharedPreferences("mcs_server_cfg_hidden", Context.MODE_PRIVATE);
			try {
				// Each address is read with its GlobalConstants value as the default and stored
				// with a trailing slash appended; an empty value aborts the sequence by throwing
				// into the catch below.
				String tmpUrl = revfile.getString("aas_url_https", GlobalConstants.Common.AAS_URL_HTTPS);
				if (StringUtils.isEmpty(tmpUrl)) {
					throw new Exception("get aas https url fail ...");
				}
				McsConfig.setString("addr_aas_https",tmpUrl+"/");
				tmpUrl = revfile.getString("aas_url_http", GlobalConstants.Common.AAS_URL_HTTP);
				if (StringUtils.isEmpty(tmpUrl)) {
					throw new Exception("get aas http url fail ...");
				}
				McsConfig.setString("addr_aas",tmpUrl+"/");
				// The OSE addresses are written only when McsConfig has none yet, so previously
				// configured values survive; the AAS addresses are always overwritten.
				if (StringUtils.isEmpty(McsConfig.get("addr_rif")))
				{
					tmpUrl = revfile.getString("ose_url", GlobalConstants.Common.OSE_URL);
					if (StringUtils.isEmpty(tmpUrl)) {
						throw new Exception("get ose url fail ...");
					}
					McsConfig.setString("addr_rif", tmpUrl+"/");
				}
				if (StringUtils.isEmpty(McsConfig.get("addr_rif_https")))
				{
					tmpUrl = revfile.getString("ose_url_https", GlobalConstants.Common.OSE_URL_HTTPS);
					if (StringUtils.isEmpty(tmpUrl)) {
						throw new Exception("get ose url https fail ...");
					}
					McsConfig.setString("addr_rif_https", tmpUrl+"/");
				}
			} catch (Exception e) {
				// Any empty address resets both AAS addresses to the defaults, even one already
				// read successfully, while OSE addresses are again filled only if still empty.
				McsConfig.setString("addr_aas", GlobalConstants.Common.AAS_URL_HTTP + "/");
				McsConfig.setString("addr_aas_https", GlobalConstants.Common.AAS_URL_HTTPS + "/");

				if (StringUtils.isEmpty(McsConfig.get("addr_rif")))
				{
					McsConfig.setString("addr_rif", GlobalConstants.Common.OSE_URL+
							"/");
				}
				if (StringUtils.isEmpty(McsConfig.get("addr_rif_https")))
				{
					McsConfig.setString("addr_rif_https", GlobalConstants.Common.OSE_URL_HTTPS+
							"/");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 注销登录
	 */
	@Override
	public void signOut(Application application) {
		CloudSdkBackupSignOutUtil.onSignOut(application);
	}
}
