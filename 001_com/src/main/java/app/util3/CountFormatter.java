/*
 * Turns a raw read count into display text. In capped mode it shows "999+" from 1000 up. Otherwise
 * counts below 10000 are shown plainly, and larger ones in units of ten thousand with a "W"
 * suffix, keeping one decimal unless that decimal is zero.
 */
package app.util3;

import java.math.BigDecimal;

public class CountFormatter {
    /**
     * @param c       原始阅读量数值
     * @param showMax 是否以封顶的形式显示
     * @return 阅读量文字
     */
    public static String formatCount(Long c, Boolean showMax) {
        StringBuffer buffer = new StringBuffer();
        BigDecimal std1 = new BigDecimal("1000");
        BigDecimal std2 = new BigDecimal("10000");
        BigDecimal std3 = new BigDecimal("100000");
        BigDecimal count = new BigDecimal(c);
        //显示封顶方式：不小于一千显示999+，否则显示具体数值。
        if (showMax) {
            // compareTo returning 0 or 1 means count >= 1000, so 999 prints "999" and 1000 prints
            // "999+".
            if (count.compareTo(std1) == 0 || count.compareTo(std1) == 1) {
                return "999+";
            } else {
                return c.toString();
            }
        }
        String sub = "";
        String str = "";
        if (count.compareTo(std2) < 0) {
            buffer.append(count.toString());
        } else {
            // e.g. 123456 / 10000 = 12.3456, rounded half-up to "12.3", giving "12.3W"; 150000
            // gives "15.0", whose zero decimal is dropped below to give "15W".
            BigDecimal divide = count.divide(std2);
            str = divide.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            sub += "W";
        }
        if (!"".equals(str)) {
            int beginIndex = str.indexOf(".");
            if (beginIndex == -1) {
                buffer.append(str);
                buffer.append(sub);
            } else {
                if (!str.substring(beginIndex + 1, beginIndex + 2).equals("0")) {
                    buffer.append(str.substring(0, beginIndex + 2));
                    buffer.append(sub);
                } else {
                    buffer.append(str.substring(0, beginIndex));
                    buffer.append(sub);
                }
            }
        }
        if (buffer.length() == 0) {
            return "0";
        } else {
            return buffer.toString();
        }
    }
}
