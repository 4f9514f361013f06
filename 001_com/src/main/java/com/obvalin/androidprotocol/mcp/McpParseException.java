/*
 * Checked exception that carries only a detail message, which it passes up to Exception.
 */
package com.obvalin.androidprotocol.mcp;

/**
 * MCP解析异常
 */
public class McpParseException extends Exception {

	public McpParseException(String detailMessage) {
		super(detailMessage);
	}

}
