/*
 * Lets the picker draw a file path into a Fresco-backed view at a requested width, with or without
 * its item, and drop cached bitmaps; the grid screen clears that cache when it is destroyed.
 */
package com.obvalin.rongfly.ui.select.picker.loader;

import android.app.Activity;

import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, InstrumentedDraweeView imageView, int width); //显示图片


    void displayImage(Activity activity, String path, InstrumentedDraweeView imageView, ImageItem imageItem, int width); //显示图片


    void clearMemoryCache(); //清除内存缓存
}
