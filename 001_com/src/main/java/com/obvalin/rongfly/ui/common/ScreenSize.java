package com.obvalin.rongfly.ui.common;

/** The screen's size in pixels, as the last screen that measured it found it. */
public class ScreenSize {

    public static int screenWidth;
    public static int screenHeight;
}
