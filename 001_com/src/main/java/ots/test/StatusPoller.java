package ots.test;

import android.os.Message;

import java.lang.reflect.Method;
import java.util.List;

/**
 * @desc 状态查询类
 */
final class StatusPoller implements Runnable {
	private TestRunner runner;

	StatusPoller(TestRunner runner) {
		this.runner = runner;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
			Method m1 = this.runner.testClass.getMethod("isTestFinish");//返回测试是否结束
			boolean isFinish = false;
			while (!isFinish) {
				isFinish = (boolean) m1.invoke(this.runner.testInstance);//是否结束
				List<String> status = (List<String>) this.runner.testClass.getMethod("checkStatus2").invoke(this.runner.testInstance);//得到状态结果
				Message msg = Message.obtain();
				msg.what = 250;
				msg.obj = (status);
				this.runner.handler.sendMessage(msg);//发送到handler中让他去更新UI的数据
				Thread.sleep(1000L);//每秒循环一次，并且实时更新UI
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
