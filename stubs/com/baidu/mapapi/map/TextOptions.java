package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's text label description (no registry serves the SDK): the text,
 * where it stands and how it looks.
 */
public class TextOptions extends OverlayOptions {

    String text;
    LatLng position;
    int bgColor;
    int fontSize;
    int fontColor;
    float rotate;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }
}
