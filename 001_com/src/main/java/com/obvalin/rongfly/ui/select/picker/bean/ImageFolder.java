/*
 * Holds one folder of pickable media: its name, path, cover item and images; two folders count as
 * equal when path and name both match, ignoring case.
 */
package com.obvalin.rongfly.ui.select.picker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {

    public String   name;       //当前文件夹的名字
    public String   path;       //当前文件夹的路径
    public ImageItem cover;      //封面页
    public ArrayList<ImageItem> images;     //当前文件夹下所有图片的集合


    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            return path.equalsIgnoreCase(other.path) && name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // An argument of another type lands here and is compared by identity.
        return super.equals(o);
    }
}
