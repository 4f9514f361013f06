/*
 * Public-field response holder: a result code, its description, a list of strings and a timestamp.
 */
package com.cylalix.bean.search;

import java.util.List;

public class HotResBack {
	public String result;
	public String resultdesc;
	public List<String> body;
	public String timestamp;
}
