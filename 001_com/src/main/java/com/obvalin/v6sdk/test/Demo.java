/*
 * Loads the v6sdk native library once, in a static initializer, so that the native test method can
 * bind before it is first called.
 */
package com.obvalin.v6sdk.test;

public class Demo {
	static {
		System.loadLibrary("v6sdk");
	}

	public native static int test(String str);
}
