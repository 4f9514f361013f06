/*
 * Contract for objects whose base-type name can be set and read back.
 */
package com.cylalix.bean.resp;

public interface BaseType {
	void setBasetypeName(String basetypeName);
	String getBasetypeName();
}
