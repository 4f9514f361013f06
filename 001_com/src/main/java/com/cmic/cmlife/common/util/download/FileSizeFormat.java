/*
 * Turns byte counts and speed values into short strings with a K, M or G suffix. Each branch picks
 * the unit and the number of decimals by threshold and rounds half up through BigDecimal.
 */
package com.cmic.cmlife.common.util.download;

import java.math.BigDecimal;

public class FileSizeFormat {
    public static String formatBytes(long sizeBytes) {
        String size;
        // Converted to float, so very large counts lose precision before they are formatted.
        float l = sizeBytes;
        if (l >= 1024*1024*1000) {
            BigDecimal bd = new BigDecimal(l/1024f/1024f/1024f);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "G";
        }else if(l >= 1024*1024*100){
            BigDecimal bd = new BigDecimal(l/1024f/1024f);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "M";
        }else if(l >= 1024*1000){
            BigDecimal bd = new BigDecimal(l/1024f/1024f);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "M";
        }else if(l >= 1024*100){
            BigDecimal bd = new BigDecimal(l/1024f);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "K";
        }else if(sizeBytes >= 0){
            BigDecimal bd = new BigDecimal(l/1024f);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "K";
        }else {
            size = "0K";
        }
        return size;
    }

    public static String formatSpeed(float speed) {
        String size;
        if (speed >= 1024*1000) {
            BigDecimal bd = new BigDecimal(speed/1024/1024);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "G/s";
        }else if(speed >= 1024*100){
            BigDecimal bd = new BigDecimal(speed/1024);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "M/s";
        }else if(speed >= 1000){
            BigDecimal bd = new BigDecimal(speed/1024);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "M/s";
        }else if(speed >= 100){
            BigDecimal bd = new BigDecimal(speed);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "K/s";
        }else if(speed >= 0.1f){
            BigDecimal bd = new BigDecimal(speed);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            size = bd.toString() + "K/s";
        }else if(speed >= 0.001f) {
            size = "0.1K/s";
        }else {
            size = "0.0K/s";
        }
        return size;
    }
}
