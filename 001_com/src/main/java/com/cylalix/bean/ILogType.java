package com.cylalix.bean;

/**
 * 
 * @class_name ILogType.java
 * @class_describe 参数类型标识
 * 
 */
public interface ILogType {

}
