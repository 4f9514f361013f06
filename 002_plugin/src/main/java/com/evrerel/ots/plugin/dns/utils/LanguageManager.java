package com.evrerel.ots.plugin.dns.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's texts, in Chinese ("zh", the default) and English ("en"). Arguments are filled in
 * with String.format; an unknown key is returned as it is.
 */
public class LanguageManager {
	private static final LanguageManager instance = new LanguageManager();
	private static final String[][] TEXTS = {
			// key, zh, en
			{ "config_read_success", "读取配置成功", "Configuration read" },
			{ "yi_wjxzljhqsb", "获取测试地址失败", "Could not get the test address" },
			{ "yi_log_8", "测试地址: %s", "Test address: %s" },
			{ "execute_dns_count", "执行第%s次DNS解析", "DNS lookup %s" },
			{ "checkNW", "网络连接已断开，请检查网络", "The network is down, check the connection" },
			{ "dns_connect_count", "第%s次解析失败", "Lookup %s failed" },
			{ "back_from_dns", "DNS返回: %s", "DNS answer: %s" },
			{ "result_of_dns", "重复%s次, 成功率%s, 地址%s, 端口%s, 用时%sms, 超时%ss",
					"%s repeats, success rate %s, address %s, port %s, %s ms, timeout %s s" },
			{ "detailReportTitle", "测试时间,测试地址,解析IP", "Time,Address,IP" },
			{ "abstractReportTitle111",
					"测试时间,网络类型,测试地址,时延(ms),DNS服务器,解析IP,别名,NX,成功率,业务过程码,测试过程码",
					"Time,Network,Address,Delay(ms),DNS server,IP,Aliases,NX,Success rate,Business code,Test code" },
			{ "nothing", "无", "None" },
			{ "repeatTimes", "重复次数", "Repeat" },
			{ "interval", "间隔(ms)", "Interval(ms)" },
			{ "port", "端口", "Port" },
			{ "timeout", "超时(ms)", "Timeout(ms)" } };

	private final Map<String, String> texts = new HashMap<String, String>();

	public static LanguageManager getInstance() {
		return instance;
	}

	/** Loads the texts of the language; any code but "en" gives Chinese. */
	public synchronized void init(Class<?> owner, String languageCode) {
		int column = "en".equalsIgnoreCase(languageCode) ? 2 : 1;
		texts.clear();
		for (String[] row : TEXTS) {
			texts.put(row[0], row[column]);
		}
	}

	public synchronized String getString(String key) {
		String text = texts.get(key);
		return text == null ? key : text;
	}

	public String getString(String key, Object... args) {
		return String.format(getString(key), args);
	}
}
