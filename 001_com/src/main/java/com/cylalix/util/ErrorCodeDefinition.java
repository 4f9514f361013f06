/*
 * Classifies server result codes by pattern and maps codes to user-facing Chinese messages. Each
 * predicate compiles a regular expression and reports a class when find locates a match anywhere
 * in the code, not only across the whole string. The class keeps no state between calls except the
 * public login-success string. returnCode relies on isErrorCode and isErrorCodeTwo to fold whole
 * families of codes into one generic message before it looks up the text.
 */
package com.cylalix.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 根据服务器返回的编码，返回错误信息 ，根据分类提示 规范如下：
 *               <p/>
 *               0[0-4]x000:成功信息 1xx0xx：错误信息 2xx000：不可用信息
 */

public class ErrorCodeDefinition {
	/**
	 * Fits the isSuccess pattern: 0, then 0 (within 0-4), then 1 for the free digit, then 000.
	 */
	public static final String SUCCESS_CODE = "001000";
	
	/**
	 * Public and not final, so any code can reassign it; it starts out equal to SUCCESS_CODE.
	 */
	public static String loginingSuccess= SUCCESS_CODE;

	// 处理成功
	public static boolean isSuccess(String code) {
		boolean isSuccess;
		// TextUtils.isEmpty covers both null and empty text, so neither one reaches the matcher.
		if (TextUtils.isEmpty(code)) {
			isSuccess = false;
		} else {
			// The pattern is compiled again on every call. Example: 004000 reads as 0, 0 (within
			// 0-4), 4, 000 and passes; 051000 fails because 5 is outside 0-4. The case and dotall
			// flags change nothing, since the pattern holds only digits.
			Pattern p = Pattern.compile("0[0-4](\\d)000", Pattern.CASE_INSENSITIVE
					| Pattern.DOTALL);
			Matcher m = p.matcher(code);
			// find accepts a match anywhere, so 1001000 also passes through its 001000 tail.
			isSuccess = m.find();
		}
		return isSuccess;
	}
	
	public static boolean isLoginSuccess(String code) {
		boolean isSuccess= false;
		if (!TextUtils.isEmpty(code)) {
			Pattern p = Pattern.compile("0[0-4](\\d)000", Pattern.CASE_INSENSITIVE
					| Pattern.DOTALL);
			Matcher m = p.matcher(code);
			// Besides the success pattern, 301200 and 301201 count as a login success. These two
			// are whole-string equals checks, while the pattern may still match inside a longer
			// string.
			if(m.find() || code.equals("301200") || code.equals("301201"))
				isSuccess= true;
			
		}
		return isSuccess;
	}

	public static boolean isErrorCode(String code) {
		boolean isSuccess;
		if (TextUtils.isEmpty(code)) {
			isSuccess = false;
		} else {
			// The pattern is 1, two digits, 0, two digits. Example: 103012 passes (1, 03, 0, 12),
			// while 103112 fails because its fourth character is 1.
			Pattern p = Pattern.compile("1(\\d){2}0(\\d){2}", Pattern.CASE_INSENSITIVE
					| Pattern.DOTALL);
			Matcher m = p.matcher(code);
			isSuccess = m.find();
		}
		return isSuccess;
	}

	public static boolean isErrorCodeTwo(String code) {
		boolean isSuccess;
		if (TextUtils.isEmpty(code)) {
			isSuccess = false;
		} else {
			// The pattern is 2, two digits, then 000. Example: 201000 passes, while 204001 fails
			// on its last digit.
			Pattern p = Pattern.compile("2(\\d){2}000", Pattern.CASE_INSENSITIVE
					| Pattern.DOTALL);
			Matcher m = p.matcher(code);
			isSuccess = m.find();
		}
		return isSuccess;
	}
	
	public static boolean isUsernameInvalid(String code) {
		// No empty check runs before matching, so callers must pass a non-null code. Example:
		// 210002 passes (2, 1, 0, 002), while 220002 fails because the second digit must be 0 or
		// 1.
		Pattern p = Pattern.compile("2[0-1](\\d)002", Pattern.CASE_INSENSITIVE
		| Pattern.DOTALL);
		Matcher m = p.matcher(code);
		return m.find();
	}


	public static String returnCode(String key) {
		// A fresh map is filled on every call. When a key is put twice, the later put replaces the
		// earlier text.
		Map<String, String> map = new HashMap<String, String>();
		map.put(SUCCESS_CODE, "处理成功");
		map.put("004000", "处理成功");
		map.put("301000", "获取密码过于频繁");
		map.put("301001", "用户不存在，请修改或注册");
		map.put("301002", "用户已经存在，请登录即可");
		map.put("301003", "您输入的原密码有误");
		map.put("301004", "新密码与原密码一致，请重新输入");
		map.put("301005", "验证码已过期，请重新获取");
		map.put("301006", "验证码有误，请重新输入");
		map.put("301008", "请获取验证码，并输入");
		map.put("301009", "目前仅支持移动手机号，请重试");
		map.put("301010", "目前仅支持移动手机号，请重试");
		map.put("301011", "状态错误，不能获取验证码");
		map.put("301012", "用户状态异常");
		map.put("301013", "用户已经欠费");
		map.put("301014", "用户不允许进行此操作");
		map.put("301015", "取回密码超过次数限制，请联系客服");
		map.put("301017", "地区编码不存在");
		map.put("301018", "向用户发关短信失败");
		map.put("301019", "注册正在处理，请稍等");
		map.put("301020", "用户当前状态不能注册");
		map.put("301021", "用户当前状态不能注销");
		map.put("301022", "您还未登录，请先登录");
		map.put("301023", "没有权限");
		map.put("301024", "昵称未设置");
		map.put("301025", "昵称已经存在，请修改");
		map.put("301026", "该手机号码已被绑定，请更换其他号码");
		map.put("301027", "该邮箱已被绑定，请更换其他邮箱");
		map.put("301028", "邮件最大重发次数配置错误");
		map.put("301029", "邮件重发次数达到上限，邮件下发失败");
		map.put("301030", "注册失败，请稍后再试");
		map.put("301031", "登录失败，请稍后再试");
		map.put("301032", "注销失败，请稍后再试");
		map.put("301033", "邮箱未激活，请激活后再试试");
		map.put("301034", "动态密码过期，请重新获取");
		map.put("301035", "校验动态密码失败");
		map.put("301036", "已绑定，请不要重复绑定");
		map.put("301037", "取消绑定失败，请稍后再试");
		map.put("301051", "EC不存在");
		map.put("301052", "成员已是该EC集团成员");
		map.put("301053", "EC集团成员超过最大数");
		map.put("301054", "EC集团状态异常");
		map.put("301055", "增加EC成员全部失败");
		map.put("301056", "增加EC成员部分成功");
		map.put("301057", "删除EC成员全部失败");
		map.put("301058", "删除EC成员部分成功");
		map.put("301059", "手机号和EC没有绑定关系");
		map.put("301076", "被赠送方不符合业务规定（受限用户、不能赠送给自己）");
		map.put("301077", "赠送资源已经过期");
		map.put("301078", "批量赠送全部失败");
		// This is the second put for 301008, so this text, not the one above, is what 301008
		// returns.
		map.put("301008", "创建动态密码错误");
		map.put("301079", "批量赠送部分失败");
		map.put("301080", "赠送编号不存在");
		map.put("301081", "生成赠送密钥失败");
		map.put("301038", "账号异常，请联系客服");
		map.put("301039", "账号已注销，请过了7天保护期再注册");
		map.put("301040", "账号异常，请联系客服");
		map.put("301041", "账号已注销，请重新注册");
		map.put("301042", "号码已经停机，请联系客服");
		map.put("301082", "赠送密钥不存在");
		map.put("301101", "提醒请求文件不存在");
		map.put("301102", "提醒信息已经过期");
		map.put("301103", "提醒信息开关关闭");
		map.put("301104", "提醒文件文件头异常");
		map.put("301105", "提醒文件文件尾异常");
		map.put("301121", "评论资源部存在");
		map.put("301123", "无此类评论");
		map.put("302001", "合作伙伴已存在");
		map.put("302002", "合作伙伴不存在");
		map.put("302003", "合作伙伴名称非法");
		map.put("302004", "合作伙伴密码非法");
		map.put("302005", "合作伙伴同步失败");
		map.put("303001", "设备I/O异常");
		map.put("303002", "合作伙伴id非法");
		map.put("303003", "计费id非法");
		map.put("303004", "网络异常");
		map.put("303005", "License异常");
		map.put("303006", "系统过载");
		map.put("303007", "重复订购");
		map.put("303008", "订购号码非法");
		map.put("303009", "订购者不存在");
		map.put("303010", "订购者状态异常");
		map.put("303011", "用户余额不足");
		map.put("303012", "黑名单用户");
		map.put("303013", "订购鉴权失败");
		map.put("303014", "订购关系已存在");
		map.put("303015", "同步订购关系异常");
		map.put("303016", "订购资源不存在");
		map.put("303017", "订购资源状态异常");
		map.put("303018", "资源不可被订购");
		map.put("303019", "话单格式错误");
		map.put("303020", "价格非法");
		map.put("303021", "写话单异常");
		map.put("303022", "重复话单");
		map.put("303023", "计费失败");
		map.put("303024", "同步boss失败");
		map.put("303025", "退订失败");
		map.put("304001", "Ticket非法");
		map.put("304002", "抱歉，暂没有订阅资源");
		map.put("304003", "抱歉，暂不能订阅该资源");
		map.put("304004", "订阅错误，请稍后再试");
		map.put("304005", "您还未订阅该资源");
		map.put("305001", "服务信息非法");
		map.put("305002", "服务状态异常");
		map.put("305003", "服务不存在");
		map.put("305004", "地区编码非法");
		map.put("305005", "您还未订阅该服务");
		map.put("305006", "服务已被订阅");
		map.put("305007", "Token失效");
		map.put("305008", "创建token异常");
		map.put("305009", "应用id鉴权失败");
		map.put("305010", "应用密码鉴权失败");
		map.put("305011", "服务订阅失败，请稍后再试");
		map.put("305012", "服务退订失败，请稍后再试");
		map.put("305101", "获取消息繁忙，请稍后再试");
		map.put("305102", "短信发送失败");
		map.put("305103", "彩信发送失败");
		map.put("305104", "SLA能力过载");
		map.put("306001", "登录已失效，请重新登录");
		map.put("306002", "Passportid和Ticket/USessionID不匹配");
		map.put("306003", "日志话单非法");
		map.put("306004", "网络异常");
		map.put("306005", "创建临时ticket异常");
		map.put("306006", "登录已失效，请重新登录");
		map.put("306007", "登录已失效，请重新登录");
		map.put("307001", "位置策略代码错误");
		map.put("308001", "工作流异常");
		map.put("308002", "资源编码重复");
		map.put("308003", "修改资源失败");
		map.put("308004", "删除资源失败");
		map.put("308005", "资源状态更新失败");
		map.put("308006", "新增资源失败");
		map.put("308007", "内容同步异常");
		map.put("308101", "产品编码重复");
		map.put("308102", "修改产品失败");
		map.put("308103", "删除产品失败");
		map.put("308104", "产品状态更新失败");
		map.put("308105", "新增产品失败");
		map.put("308106", "产品同步异常");
		map.put("309001", "目录不存在");
		map.put("309002", "删除目录失败");
		map.put("309003", "目录级数超出系统支持");
		map.put("309004", "目录编码重复");
		map.put("309005", "父目录不存在");
		map.put("309006", "修改目录失败");
		map.put("309007", "目录编码格式错误");
		map.put("310001", "榜单不存在");
		map.put("310002", "输入的榜单名次无效");
		map.put("310003", "榜单内容信息无效");
		map.put("310004", "榜单设置重复");
		map.put("310005", "该榜单当前状态不能删除");
		map.put("310006", "榜单名次重复");
		map.put("310007", "榜单生效时间小于当前时间");
		map.put("312001", "UA信息不存在");
		map.put("312002", "终端软件信息不存在");
		map.put("314001", "推荐异常");
		map.put("314002", "短信发送异常");
		map.put("314003", "推荐资源已被删除");
		map.put("314004", "推荐资源状态异常");
		map.put("314005", "规则异常");
		map.put("314006", "规则重复");
		map.put("314007", "业务规则不存在");
		map.put("314008", "用户不处于号段中");
		map.put("315001", "话单解析错误");
		map.put("315002", "没找到统计值");
		map.put("315003", "检索不到数据");
		// Keys shorter than six characters, such as this one, are found only by exact equality
		// with the key.
		map.put("1001", "XML文件格式错误");
		// 9999 is also the key that every code matching isErrorCode or isErrorCodeTwo is
		// redirected to below.
		map.put("9999", "网络繁忙，请稍候再试");
		map.put("100000", "接口返回异常");
		map.put("104000", "网络繁忙，请稍候再试");
		map.put("201002", "参数格式错误");
		map.put("204001", "必选参数为空");
		map.put("204002", "参数格式错误");
		map.put("201000", "Classification不合法");
		map.put("201001", "CMWAP自动登录失败，是否去登录页面登录？");
		map.put("100006", "非法连接源IP");
		map.put("1", "处理错误");

		// 覆盖前面 301038、301039 的提示
		map.put("301038", "短信验证码输入错误4次，若输入错误5次，账号将被锁定。");
		map.put("301039", "短信验证码输入错误5次，账号被锁定，请联系客服解决。");

		// Any key that fits either pattern is looked up as 9999 instead. Example: 105123 fits
		// 1xx0xx and so returns the network-busy text. The check runs after the map is filled and
		// before the lookup, and a null key passes through unchanged because both checks return
		// false for empty input.
		if (isErrorCode(key) || isErrorCodeTwo(key)) {
			key = "9999";
		}
		// Returns null for a null key or for any key that was not put above.
		return map.get(key);
	}
}
