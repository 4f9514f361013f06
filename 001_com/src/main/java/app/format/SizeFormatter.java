/*
 * Formats byte counts and transfer speeds as short strings, picking the unit and number of decimal
 * places by magnitude and rounding half up through BigDecimal.
 */
package app.format;

import java.math.BigDecimal;

public class SizeFormatter {

    /**
     * Thresholds: from 1000 MiB it shows G with 2 decimals, from 100 MiB whole M, from 1000 KiB M
     * with 1 decimal, from 100 KiB whole K, and otherwise K with 1 decimal; negatives give "0K".
     * Example: 1536000 bytes is 1.46 MiB, shown as "1.5M".
     */
    public static String formatBytes(long bytes) {
        // Converted to float, so very large counts lose precision before formatting.
        float size = (float) bytes;
        if (size >= 1048576000f) {
            BigDecimal bigDecimal = new BigDecimal(size / 1024f / 1024f / 1024f);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + 'G';
        } else if (size >= 104857600f) {
            BigDecimal bigDecimal = new BigDecimal(size / 1024f / 1024f);
            return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + 'M';
        } else if (size >= 1024000f) {
            BigDecimal bigDecimal = new BigDecimal(size / 1024f / 1024f);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + 'M';
        } else if (size >= 102400f) {
            BigDecimal bigDecimal = new BigDecimal(size / 1024f);
            return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + 'K';
        } else if (bytes >= 0) {
            BigDecimal bigDecimal = new BigDecimal(size / 1024f);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + 'K';
        } else {
            return "0K";
        }
    }

    /**
     * The input is read as K per second: 2048 divided by 1024 gives "2.0M/s", and from 1024000 it
     * divides by 1024 twice for G/s. Values from 0.001 up to 0.1 show "0.1K/s"; smaller, negative
     * or NaN values fall through to "0.0K/s".
     */
    public static String formatSpeed(float speed) {
        if (speed >= 1024000.0F) {
            BigDecimal bigDecimal = new BigDecimal(speed / 1024 / 1024);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "G/s";
        } else if (speed >= 1024 * 100f) {
            BigDecimal bigDecimal = new BigDecimal(speed / 1024);
            return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "M/s";
        } else if (speed >= 1000.0F) {
            BigDecimal bigDecimal = new BigDecimal(speed / 1024);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "M/s";
        } else if (speed >= 100.0F) {
            BigDecimal bigDecimal = new BigDecimal(speed);
            return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "K/s";
        } else if (speed >= 0.1F) {
            BigDecimal bigDecimal = new BigDecimal(speed);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "K/s";
        } else {
            if (speed >= 0.001F) {
                return "0.1K/s";
            }
            return "0.0K/s";
        }
    }
}
