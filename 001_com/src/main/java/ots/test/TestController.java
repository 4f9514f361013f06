package ots.test;

import android.content.Context;

import app.worker.TaskRunner;

/**
 * @desc 测试控制器
 */
public class TestController {
	private TestRunner runner;
	private TestOptions options;

	public TestController(Context ctx, TestOptions options) {
		this.options = options;
		this.runner = new TestRunner(ctx, this.options);
	}

	public TestOptions getOptions() {
		return this.options;
	}

	public void start() {
		TaskRunner obj = new TaskRunner(new ExecuteCallback(this.runner));
		obj.runUntilDone(-1L, null);
	}

	public void stop() {
		this.runner.stopTest();
		this.runner.waitForFinish(10000L);
	}

	/**
	 * @param report 测试结果报告路径
	 * @param output 输出路径
	 */
	public void setPaths(String report, String output) {
		if (this.runner == null)
			return;
		this.runner.setPaths(report, output);
	}
}
