/*
 * Holds one MCP packet: header fields, command fields, an optional opt byte section and the body
 * bytes. Every int field starts at -1 and keeps that value until code assigns it.
 */
package com.obvalin.androidprotocol.mcp;

import java.util.Arrays;

/**
 * MCP数据包实体
 */
public class McpEntity {
	// MCP数据包头部字段
	public int packageSize = -1;
	public int ver = -1;
	public int userId = -1;
	// MCP包头命令部分
	public int cmd = -1;
	public int seq = -1;
	public int offset = -1;
	public int format = -1;
	public int zipFlag = -1;
	public int ct = -1;
	public int cv = -1;
	// MCP包可选部分
	public byte[] opt;
	// MCP包长度
	public int bodyLength  = -1;
	/** body 包体业务数据 **/
	public byte[] body;

	@Override
	public String toString() {
		// opt is printed as a list of byte values. body is decoded with the platform default
		// charset, and a null body prints as null.
		return "McpEntity [packageSize=" + packageSize + ", ver=" + ver
				+ ", userId=" + userId + ", cmd=" + cmd + ", seq=" + seq
				+ ", offset=" + offset + ", format=" + format + ", zipFlag="
				+ zipFlag + ", ct=" + ct + ", cv=" + cv + ", opt="
				+ Arrays.toString(opt) + ", bodyLength=" + bodyLength + ", body=" + ((body == null) ? null :  new String(body)) + "]";
	}
	
}
