/*
 * Holds an album detail reply as three public fields: a code string, an info string and an untyped
 * resource list whose elements are whatever objects were put there.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 专辑的详情响应类
 *
 */
public class AlbumDetailBean implements Serializable {

	/**
	 * The value is declared, so serialized copies stay readable across compatible field changes.
	 */
	public static final long serialVersionUID = -6271838316070052688L;

	public String code;
	public String info;
	public List<Object> resource;

	public String getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	public List<Object> getResource() {
		return resource;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setResource(List<Object> resource) {
		this.resource = resource;
	}
}
