package ots.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.worker.TaskRunner;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @desc 测试运行器
 */
public final class TestRunner extends Thread {
	Context context;
	TestOptions options;
	Object testInstance;
	Class<?> testClass;
	Bundle setupBundle;
	String filesDir;
	String apkPath;
	Handler handler;

	public TestRunner(Context ctx, TestOptions opt) {
		this.context = ctx;
		this.options = opt;
		this.prepare();
	}

	final Object loadTest(String tpath, String fpath) {
		ClassLoader local = ClassLoader.getSystemClassLoader();
		DexClassLoader dexLoader = new DexClassLoader(tpath, fpath, null, local);
		try {
			this.testClass = dexLoader.loadClass("com.evrerel.ots_cap.MainActivity");
			this.testInstance = this.testClass.getConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.testInstance;
	}

	private void prepare() {//准备测试
		TaskRunner obj = new TaskRunner(new PrepareCallback(this));//创建任务runner并执行单个任务
		obj.runUntilDone(-1L, null);
	}

	public final void waitForFinish(long ms) {
		try {
			Thread.sleep(50);
			Method methodIsFinish = this.testClass.getMethod("isTestFinish");
			boolean isFinish = (boolean) methodIsFinish.invoke(this.testInstance);
			long timeNow = System.currentTimeMillis();
			long timeOut = 1000 * 10; // 10s 超时时间
			while (!isFinish) {
				long timeCur = System.currentTimeMillis();
				long timeDiff = timeCur - timeNow;
				if (timeDiff > timeOut) {
					break;
				}
				Thread.sleep(20);
				isFinish = (boolean) methodIsFinish.invoke(this.testInstance);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public final void setPaths(String report, String output) {
		this.options.reportPath = report;
		this.options.outputPath = output;
		TaskRunner obj = new TaskRunner(new StopTaskCallback(this));//创建任务runner并执行单个任务
		obj.runUntilDone(-1L, null);
	}

	//停止测试，调用测试类的方法
	public final void stopTest() {
		Method method;
		try {
			method = this.testClass.getDeclaredMethod("stopTask");
			method.setAccessible(true);
			method.invoke(this.testInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
