/*
 * Converts fixed per-resolution pixel values into fractions of a view's width and height, returned
 * as scale, right and top ratios. The constructor builds a table that maps a key made of the
 * Quality name plus the VR flag, such as _720pfalse, to three integers. getClothConfig looks up
 * that row, divides the first two values by the view width and the third by its height, rounds
 * each to three decimals and returns them in a Config. The view must already be laid out, because
 * a zero size returns null.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MGSVClothTools {
    /**
     * Each value is a three-element list in the order scale, scaleRight, K; keys are built with
     * Quality.name() on both sides, so renaming an enum constant keeps lookups consistent.
     */
    private Map<String, List<Integer>> ALL_QUALITY_CONFIG = new HashMap<>();
    private static MGSVClothTools instance;

    public MGSVClothTools() {
        addSingleQuality(Quality._480p.name() + String.valueOf(false), 120, 15, 15);
        addSingleQuality(Quality._540p.name() + String.valueOf(false), 128, 20, 20);
        addSingleQuality(Quality._720p.name() + String.valueOf(false), 168, 30, 30);
        addSingleQuality(Quality._1080p.name() + String.valueOf(false), 264, 44, 44);
        addSingleQuality(Quality._2k.name() + String.valueOf(false), 350, 62, 62);
        addSingleQuality(Quality._4k.name() + String.valueOf(false), 463, 84, 84);


        // Rows keyed with true are the VR variants, looked up when isVR is true.
        addSingleQuality(Quality._480p.name() + String.valueOf(true), 96, 20, 20);
        addSingleQuality(Quality._540p.name() + String.valueOf(true), 110, 22, 22);
        addSingleQuality(Quality._720p.name() + String.valueOf(true), 144, 24, 24);
        addSingleQuality(Quality._1080p.name() + String.valueOf(true), 218, 32, 32);
        addSingleQuality(Quality._2k.name() + String.valueOf(true), 288, 44, 44);
        addSingleQuality(Quality._4k.name() + String.valueOf(true), 436, 78, 78);

    }

    private void addSingleQuality(String qualityName, int valueScale, int valueScaleRight, int valueK) {
        List<Integer> data = new ArrayList<>();
        data.add(valueScale);
        data.add(valueScaleRight);
        data.add(valueK);
        ALL_QUALITY_CONFIG.put(qualityName, data);
    }

    /**
     * Creates the instance lazily without locking; the constructor is public, so other instances,
     * each with its own table, can also exist.
     */
    public static MGSVClothTools getInstance() {
        if (instance == null) {
            instance = new MGSVClothTools();
        }
        return instance;
    }

    /**
     * Plain holder for the three rounded ratios; all are 0.0 until set.
     */
    public static class Config {
        private double scale;
        private double scale_right;
        private double scale_top;

        public Config() {
        }

        public double getScale() {
            return scale;
        }

        public double getScale_right() {
            return scale_right;
        }

        public double getScale_top() {
            return scale_top;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setScale_right(double scale_right) {
            this.scale_right = scale_right;
        }

        public void setScale_top(double scale_top) {
            this.scale_top = scale_top;
        }

        @Override
        public String toString() {
            return "scale=" + scale + " scale_right=" + scale_right + " scale_top=" + scale_top;
        }
    }

    public enum Quality {
        _480p, _540p, _720p, _1080p, _2k, _4k
    }

    /**
     * 根据View大小获取不同分辨率的 scale ,scaleRight, scaleTop
     */
    public Config getClothConfig(View view, Quality quality, boolean isVR) {
        if (view == null) {
            return null;
        }
        double width = view.getWidth();
        double height = view.getHeight();
        // A view that has not been laid out yet reports 0 here and gets null.
        if (width <= 0 || height <= 0) {
            return null;
        }

        if (quality == null) {
            return null;
        }
        Config config = new Config();
        List<Integer> data = ALL_QUALITY_CONFIG.get(quality.name() + String.valueOf(isVR));
        // Returns null for a quality with no row, e.g. an enum constant added without matching
        // addSingleQuality calls.
        if (data == null || data.size() != 3) {
            return null;
        }
        int valueScale = data.get(0);
        double r = (double) valueScale / width;
        // The BigDecimal of the double rounds the exact binary value half-up to three places, e.g.
        // 168/1080 = 0.15555... becomes 0.156.
        BigDecimal bigDecimal = new BigDecimal(r);
        r = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        int valueScaleRight = data.get(1);
        double rr = (double) valueScaleRight / width;
        BigDecimal bigDecimalRR = new BigDecimal(rr);
        rr = bigDecimalRR.setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        int valueK = data.get(2);
        // The third value is divided by height, not width; e.g. 30 for _720p non-VR over a height
        // of 608 gives 0.04934..., rounded to 0.049.
        double kk = (double)valueK / height;
        BigDecimal bigDecimalkk = new BigDecimal(kk);
        kk = bigDecimalkk.setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        config.setScale(r);
        config.setScale_right(rr);
        config.setScale_top(kk);

        return config;
    }

}
