package ots.test;

import app.worker.Task;

import java.lang.reflect.Method;

final class ExecuteCallback implements Task {
	private TestRunner runner;

	ExecuteCallback(TestRunner runner) {
		this.runner = runner;
	}

	@Override
	public final Object execute(Object[] args) {
		try {
			Method method = this.runner.testClass.getDeclaredMethod("executeTest");
			method.setAccessible(true);
			method.invoke(this.runner.testInstance);//执行测试
			if (this.runner.handler != null) {//开启一个线程来持续的查询是否任务结束
				new Thread(new StatusPoller(this.runner)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.valueOf(false);
		}
		return Boolean.valueOf(true);
	}
}
