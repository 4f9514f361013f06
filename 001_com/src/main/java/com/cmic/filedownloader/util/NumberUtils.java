package com.cmic.filedownloader.util;

/**
 * <p>
 * Description: 数字工具方法
 * </p>
 */
public class NumberUtils {

    /**
     * 保留2位小数点，自动四舍五入
     *
     * @param initialValue 输入值
     * @return 四舍五入后的值
     */
    public static double roundToTwoDecimals(double initialValue) {
        // Math.round rounds halves upward: -0.125 becomes -12.5, then -12, then -0.12.
        double x = initialValue * 100;
        double y = Math.round(x);
        return y / 100;
    }
}
