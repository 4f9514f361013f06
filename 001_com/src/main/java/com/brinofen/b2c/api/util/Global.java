/*
 * Holds one compile-time flag that selects the test environment (true) or production (false).
 */
package com.brinofen.b2c.api.util;

public class Global
	{
		/* 是否测试环境：true测试环境,false生产环境 */
		public static final boolean UAT_FLAG					= false;

	}
