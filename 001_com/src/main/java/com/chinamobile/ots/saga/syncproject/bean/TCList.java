/*
 * Pairs a test item code with its name; toString prints the name first.
 */
package com.chinamobile.ots.saga.syncproject.bean;

/**
 * 测试项信息
 * 
 */
public class TCList {

	// 测试项代码
	public String TC;
	// 测试项名称
	public String NAME;

	@Override
	public String toString() {
		return "[NAME:" + NAME + ", TC: " + TC + "]";
	}
}
