/*
 * Mutable app-wide statics: a request code and a page size of 15.
 */
package com.cmic.cmlife.common.config2;

public class AppConfig {

    public static int requestCode = 20001;

    public static int pageSize = 15;
}
