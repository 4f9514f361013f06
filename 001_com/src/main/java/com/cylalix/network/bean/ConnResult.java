package com.cylalix.network.bean;

import com.cylalix.util.ResultUtil;

/**
 * One reply of the user-centre connections: its result code, its message and what it carried.
 */
public class ConnResult<T> {

	public String code;
	public String message;
	public T resultObject;
	/** Pages of a paged reply. */
	public int pageCount;

	/** The reply's result code says success. */
	public boolean isSuccess() {
		return ResultUtil.isSuccess(code);
	}
}
