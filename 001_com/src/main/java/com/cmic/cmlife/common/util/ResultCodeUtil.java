/*
 * Classifies server result codes by regex pattern and turns them into Chinese display messages.
 * Four precompiled patterns back the isXxxCode checks. Each check returns false for null or empty
 * input and otherwise uses find, so a match anywhere in the string counts. getMessage builds its
 * code-to-text table afresh on every call. It rewrites codes that the one- or two-prefix checks
 * accept to "9999", so they share one message, and then looks up the key. The only shared state is
 * the public successCode field and the immutable Pattern instances.
 */
package com.cmic.cmlife.common.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use the class name directly.
 */
public class ResultCodeUtil {

    /**
     * Not final, so any caller can reassign it. The value "001000" matches zeroPrefixPattern and
     * maps to "处理成功" in getMessage.
     */
    public static String successCode = "001000";

    /**
     * Matches a six-character run of 0, a digit from 0 to 4, any digit, then 000. For example
     * "001000" and "004000" match, but "005000" does not. The flags change nothing because the
     * pattern holds only digits and literals.
     */
    private static final Pattern zeroPrefixPattern = Pattern.compile("0[0-4](\\d)000", Pattern.CASE_INSENSITIVE
            | Pattern.DOTALL);
    /**
     * Matches 1, two digits, 0, then two digits, for example "100006" or "104000". The
     * four-character "1001" is too short to match.
     */
    private static final Pattern onePrefixPattern = Pattern.compile("1(\\d){2}0(\\d){2}", Pattern.CASE_INSENSITIVE
            | Pattern.DOTALL);
    /**
     * Matches 2, two digits, then 000, for example "201000" or "204000". "201002" fails on its
     * last digit.
     */
    private static final Pattern twoPrefixPattern = Pattern.compile("2(\\d){2}000", Pattern.CASE_INSENSITIVE
            | Pattern.DOTALL);
    /**
     * Matches 2, then 0 or 1, any digit, then 002, for example "201002".
     */
    private static final Pattern twoPrefixSuffixPattern = Pattern.compile("2[0-1](\\d)002", Pattern.CASE_INSENSITIVE
            | Pattern.DOTALL);

    /**
     * Because find is used rather than matches, a longer string such as "x001000y" also returns
     * true. Null or empty input returns false before the regex runs.
     */
    public static boolean isZeroPrefixCode(String code) {
        if (TextUtils.isEmpty(code))
            return false;
        return zeroPrefixPattern.matcher(code).find();
    }

    /**
     * Adds two exact codes to the zero-prefix set. Neither code has an entry in the getMessage
     * table, so getMessage returns null for both.
     */
    public static boolean isAcceptedCode(String code) {
        if (TextUtils.isEmpty(code))
            return false;
        return zeroPrefixPattern.matcher(code).find() || "301200".equals(code) || "301201".equals(code);
    }

    /**
     * getMessage uses this check to send 1xx0xx codes to the shared "9999" text.
     */
    public static boolean isOnePrefixCode(String code) {
        if (TextUtils.isEmpty(code))
            return false;
        return onePrefixPattern.matcher(code).find();
    }

    /**
     * getMessage uses this check to send 2xx000 codes to the shared "9999" text, alongside the
     * one-prefix case.
     */
    public static boolean isTwoPrefixCode(String code) {
        if (TextUtils.isEmpty(code))
            return false;
        return twoPrefixPattern.matcher(code).find();
    }

    /**
     * The table is rebuilt on every call, so each lookup allocates the full map. Any key absent
     * from the table yields null. A null key also yields null: isEmpty makes both prefix checks
     * return false, so no rewrite happens and HashMap.get finds no entry.
     */
    public static String getMessage(String key) {
        Map<String, String> resources = new HashMap<String, String>();

        // 成功
        resources.put("001000", "处理成功");
        // Both success codes fall within zeroPrefixPattern, so isAcceptedCode and isZeroPrefixCode
        // return true for them.
        resources.put("004000", "处理成功");

        // 登录注册
        resources.put("301000", "获取密码过于频繁");
        resources.put("301001", "用户不存在，请修改或注册");
        resources.put("301002", "用户已经存在，请登录即可");
        resources.put("301003", "您输入的原密码有误");
        resources.put("301004", "新密码与原密码一致，请重新输入");
        resources.put("301005", "验证码已过期，请重新获取");
        resources.put("301006", "验证码有误，请重新输入");
        resources.put("301009", "目前仅支持移动手机号，请重试");
        resources.put("301010", "目前仅支持移动手机号，请重试");
        resources.put("301011", "状态错误，不能获取验证码");
        resources.put("301012", "用户状态异常");
        resources.put("301013", "用户已经欠费");
        resources.put("301014", "用户不允许进行此操作");
        resources.put("301015", "取回密码超过次数限制，请联系客服");
        resources.put("301017", "地区编码不存在");
        resources.put("301018", "向用户发关短信失败");
        resources.put("301019", "注册正在处理，请稍等");
        resources.put("301020", "用户当前状态不能注册");
        resources.put("301021", "用户当前状态不能注销");
        resources.put("301022", "您还未登录，请先登录");
        resources.put("301023", "没有权限");
        resources.put("301024", "昵称未设置");
        resources.put("301025", "昵称已经存在，请修改");
        resources.put("301026", "该手机号码已被绑定，请更换其他号码");
        resources.put("301027", "该邮箱已被绑定，请更换其他邮箱");
        resources.put("301028", "邮件最大重发次数配置错误");
        resources.put("301029", "邮件重发次数达到上限，邮件下发失败");
        resources.put("301030", "注册失败，请稍后再试");
        resources.put("301031", "登录失败，请稍后再试");
        resources.put("301032", "注销失败，请稍后再试");
        resources.put("301033", "邮箱未激活，请激活后再试");
        resources.put("301034", "动态密码过期，请重新获取");
        resources.put("301035", "校验动态密码失败");
        resources.put("301036", "已绑定，请不要重复绑定");
        resources.put("301037", "取消绑定失败，请稍后再试");
        resources.put("301039", "短信验证码输入错误5次，账号被锁定，请30分钟之后再试。");

        // EC集团
        resources.put("301051", "EC不存在");
        resources.put("301052", "成员已是该EC集团成员");
        resources.put("301053", "EC集团成员超过最大数");
        resources.put("301054", "EC集团状态异常");
        resources.put("301055", "增加EC成员全部失败");
        resources.put("301056", "增加EC成员部分成功");
        resources.put("301057", "删除EC成员全部失败");
        resources.put("301058", "删除EC成员部分成功");
        resources.put("301059", "手机号和EC没有绑定关系");

        // 赠送
        resources.put("301076", "被赠送方不符合业务规定（受限用户、不能赠送给自己）");
        resources.put("301077", "赠送资源已经过期");
        resources.put("301078", "批量赠送全部失败");
        resources.put("301079", "批量赠送部分失败");
        resources.put("301080", "赠送编号不存在");
        resources.put("301081", "生成赠送密钥失败");
        resources.put("301082", "赠送密钥不存在");

        // 用户
        resources.put("301038", "账号异常，请联系客服");
        resources.put("301040", "账号异常，请联系客服");
        resources.put("301041", "账号已注销，请重新注册");
        resources.put("301042", "号码已经停机，请联系客服");

        // 提醒
        resources.put("301101", "提醒请求文件不存在");
        resources.put("301102", "提醒信息已经过期");
        resources.put("301103", "提醒信息开关关闭");
        resources.put("301104", "提醒文件文件头异常");
        resources.put("301105", "提醒文件文件尾异常");

        // 评论
        resources.put("301121", "评论资源部存在");
        resources.put("301123", "无此类评论");
        // These three codes map to an empty string, so callers get "" rather than null for them.
        resources.put("301124", "");
        resources.put("301125", "");
        resources.put("301126", "");

        // 合作伙伴
        resources.put("302001", "合作伙伴已存在");
        resources.put("302002", "合作伙伴不存在");
        resources.put("302003", "合作伙伴名称非法");
        resources.put("302004", "合作伙伴密码非法");
        resources.put("302005", "合作伙伴同步失败");

        // 计费
        resources.put("303001", "设备I/O异常");
        resources.put("303002", "合作伙伴id非法");
        resources.put("303003", "计费id非法");
        resources.put("303004", "网络异常");
        resources.put("303005", "License异常");
        resources.put("303006", "系统过载");
        resources.put("303007", "重复订购");
        resources.put("303008", "订购号码非法");
        resources.put("303009", "订购者不存在");
        resources.put("303010", "订购者状态异常");
        resources.put("303011", "用户余额不足");
        resources.put("303012", "黑名单用户");
        resources.put("303013", "订购鉴权失败");
        resources.put("303014", "订购关系已存在");
        resources.put("303015", "同步订购关系异常");
        resources.put("303016", "订购资源不存在");
        resources.put("303017", "订购资源状态异常");
        resources.put("303018", "资源不可被订购");
        resources.put("303019", "话单格式错误");
        resources.put("303020", "价格非法");
        resources.put("303021", "写话单异常");
        resources.put("303022", "重复话单");
        resources.put("303023", "计费失败");
        resources.put("303024", "同步boss失败");
        resources.put("303025", "退订失败");

        // 订阅
        resources.put("304001", "Ticket非法");
        resources.put("304002", "抱歉，暂没有订阅资源");
        resources.put("304003", "抱歉，暂不能订阅该资源");
        resources.put("304004", "订阅错误，请稍后再试");
        resources.put("304005", "您还未订阅该资源");

        // 服务
        resources.put("305001", "服务信息非法");
        resources.put("305002", "服务状态异常");
        resources.put("305003", "服务不存在");
        resources.put("305004", "地区编码非法");
        resources.put("305005", "您还未订阅该服务");
        resources.put("305006", "服务已被订阅");
        resources.put("305007", "Token失效");
        resources.put("305008", "创建token异常");
        resources.put("305009", "应用id鉴权失败");
        resources.put("305010", "应用密码鉴权失败");
        resources.put("305011", "服务订阅失败，请稍后再试");
        resources.put("305012", "服务退订失败，请稍后再试");

        // 短信
        resources.put("305101", "获取消息繁忙，请稍后再试");
        resources.put("305102", "短信发送失败");
        resources.put("305103", "彩信发送失败");
        resources.put("305104", "SLA能力过载");

        // 票据
        resources.put("306001", "登录已失效，请重新登录");
        resources.put("306002", "Passportid和Ticket/USessionID不匹配");
        resources.put("306003", "日志话单非法");
        resources.put("306004", "网络异常");
        resources.put("306005", "创建临时ticket异常");
        resources.put("306006", "登录已失效，请重新登录");
        resources.put("306007", "登录已失效，请重新登录");

        // 策略
        resources.put("307001", "位置策略代码错误");

        // 内容
        resources.put("308001", "工作流异常");
        resources.put("308002", "资源编码重复");
        resources.put("308003", "修改资源失败");
        resources.put("308004", "删除资源失败");
        resources.put("308005", "资源状态更新失败");
        resources.put("308006", "新增资源失败");
        resources.put("308007", "内容同步异常");

        // 产品
        resources.put("308101", "产品编码重复");
        resources.put("308102", "修改产品失败");
        resources.put("308103", "删除产品失败");
        resources.put("308104", "产品状态更新失败");
        resources.put("308105", "新增产品失败");
        resources.put("308106", "产品同步异常");

        // 目录
        resources.put("309001", "目录不存在");
        resources.put("309002", "删除目录失败");
        resources.put("309003", "目录级数超出系统支持");
        resources.put("309004", "目录编码重复");
        resources.put("309005", "父目录不存在");
        resources.put("309006", "修改目录失败");
        resources.put("309007", "目录编码格式错误");

        // 榜单
        resources.put("310001", "榜单不存在");
        resources.put("310002", "输入的榜单名次无效");
        resources.put("310003", "榜单内容信息无效");
        resources.put("310004", "榜单设置重复");
        resources.put("310005", "该榜单当前状态不能删除");
        resources.put("310006", "榜单名次重复");
        resources.put("310007", "榜单生效时间小于当前时间");

        // 业务UA
        resources.put("312001", "UA信息不存在");
        resources.put("312002", "终端软件信息不存在");

        // 推荐
        resources.put("314001", "推荐异常");
        resources.put("314002", "短信发送异常");
        resources.put("314003", "推荐资源已被删除");
        resources.put("314004", "推荐资源状态异常");
        resources.put("314005", "规则异常");
        resources.put("314006", "规则重复");
        resources.put("314007", "业务规则不存在");
        resources.put("314008", "用户不处于号段中");

        // 统计
        resources.put("315001", "话单解析错误");
        resources.put("315002", "没找到统计值");
        resources.put("315003", "检索不到数据");

        // 其他
        resources.put("1001", "XML文件格式错误");
        // "9999" is also the target of the rewrite below, so this text is what every 1xx0xx or
        // 2xx000 code displays.
        resources.put("9999", "网络繁忙，请稍候再试");
        resources.put("100000", "接口返回异常");
        resources.put("104000", "网络繁忙，请稍候再试");
        resources.put("201002", "参数格式错误");
        resources.put("204001", "必选参数为空");
        resources.put("204002", "参数格式错误");
        resources.put("201000", "Classification不合法");
        resources.put("201001", "CMWAP自动登录失败，是否去登录页面登录？");
        resources.put("201005", "系统繁忙，请稍后再试_");
        resources.put("100006", "非法连接源IP");
        // "1" is matched only exactly. onePrefixPattern needs six characters, so "1" is not
        // rewritten and keeps "处理错误".
        resources.put("1", "处理错误");

        // 1xx0xx 与 2xx000 类错误码统一显示为网络繁忙
        if (isOnePrefixCode(key) || isTwoPrefixCode(key))
            key = "9999";

        // For example, "104000" passes isOnePrefixCode, becomes "9999" and returns "网络繁忙，请稍候再试".
        // "201000" passes isTwoPrefixCode and takes the same path. "301001" fails both checks and
        // returns its own entry, and an unlisted code such as "399999" returns null.
        return resources.get(key);
    }
}
