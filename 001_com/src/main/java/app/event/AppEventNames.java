/*
 * Holds the string names of the application start and end events.
 */
package app.event;

/**
 * 全局事件名称定义.
 */
public class AppEventNames {

	/**
	 * 启动事件.
	 */
	public static String startEvent = "APP_START";
	public static String endEvent = "APP_END";
}
