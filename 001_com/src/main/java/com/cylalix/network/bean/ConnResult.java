package com.cylalix.network.bean;

/**
 * One reply of the user-centre connections: its result code, its message and what it carried.
 */
public class ConnResult<T> {

	public String code;
	public String message;
	public T resultObject;
}
