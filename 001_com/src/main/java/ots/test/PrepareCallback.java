package ots.test;

import android.content.Context;
import android.os.Bundle;

import com.chinamobile.ots.util.common.AppVersionUtil;

import app.probe.ProbeServer;
import app.worker.Task;

import storage.StoragePaths;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class PrepareCallback implements Task {
	private TestRunner runner;

	PrepareCallback(TestRunner runner) {
		this.runner = runner;
	}
	@Override
	public final Object execute(Object[] args) {
		this.runner.context.getFilesDir().getAbsolutePath();
		String tpath = StoragePaths.resolve(StoragePaths.testApkDir);//得到ots test的存放路径
		this.runner.apkPath = tpath + File.separator + "OTS_PCAP.apk";
		this.runner.filesDir = this.runner.context.getFilesDir() + File.separator;
		this.runner.loadTest(this.runner.apkPath, this.runner.filesDir);
		Method setup4test;
		try {
			setup4test = this.runner.testClass.getDeclaredMethod("setup4test", Context.class, Bundle.class);
			setup4test.setAccessible(true);
			Bundle bundle = new Bundle();
			bundle.putString("taskItemOutputPath", this.runner.options.outputPath);//设置task的输出路径=设置的路径
			bundle.putString("taskItemOutputDetailReportPath", this.runner.options.outputPath);// 设置的路径
			bundle.putString("taskItemLogPath", StoragePaths.rootPath+StoragePaths.logDir);//设置日志路径
			bundle.putString("OTSCloudServerIP", ProbeServer.ip);//获得云端的ip
			bundle.putString("OTSCloudServerPort", ProbeServer.port);// 获得云端的端口
			bundle.putString("OTSPackageName", this.runner.context.getPackageName());//获得包名
			bundle.putString("OTSSDKVersionName", AppVersionUtil.getVersionName(this.runner.context, StoragePaths.sdkPackage));//获得版本
			bundle.putString("OTSLanguageCode", "zh");
			if (this.runner.options.isManual()) {//如果是手工测试把手工测试的信息放入bundle
				bundle.putBoolean("isManual", this.runner.options.isManual());
				bundle.putString("stopType", this.runner.options.getStopType());
				bundle.putString("taskTime", this.runner.options.getTaskTime());
				bundle.putString("packageSize", this.runner.options.getPackageSize());
				bundle.putString("timeOut", this.runner.options.getTimeOut());
			}
			this.runner.setupBundle = bundle;//设置runner的bundle
			setup4test.invoke(this.runner.testInstance, this.runner.context, bundle);//调用测试类的setup4test
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return Boolean.valueOf(true);
	}

}
