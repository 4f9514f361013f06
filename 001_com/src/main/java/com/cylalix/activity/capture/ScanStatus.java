/*
 * Message ids shared by the scanning handlers; DecodeHandler handles 1 and 2 and sends 3 and 4 as
 * plain numbers.
 */
package com.cylalix.activity.capture;

/**
 * 扫描时消息ID
 *
 */
public class ScanStatus {    
	public static final int DECODE = 1;
    public static final int QUIT = 2;
    public static final int SUCCEEDED = 3;
    public static final int FAILED = 4;
    public static final int AUTO_FOCUS = 5;
    public static final int RESTART_PREVIEW = 6;
    public static final int RETURN_SCAN_RESULT = 7;
    public static final int LAUNCH_PRODUCT_QUERY = 8;
    
}
