/*
 * Field-less ILogType marker that carries no data; only its type matters.
 */
package com.cylalix.bean;

public class LogClearPreData implements ILogType{
    /**
     * 
     * 没做统计只是删除数据；是在第一次启动程序或者用户重新登录后，用户得到一个新的sessionId后删除老数据。
     * 清除用户上传数据记录，不需要填充参数。
     *  
     *  该类清除的是前一用户上传数据数据记录
     */
}
