package com.obvalin.rongfly.ui.select.picker;

import android.content.Context;

import com.obvalin.rongfly.ui.select.picker.bean.ImageFolder;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.select.picker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The image picker's settings and state for one pick: the crop's frame and output size, whether
 * compressed files are returned, the folders found on the device, the chosen and the taken
 * images.
 */
public class ImagePickerConfig {

    private static ImagePickerConfig instance;

    private boolean returnCompressFiles;
    private boolean keepRatio = true;
    private int outputWidth = 800;
    private int outputHeight = 800;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private CropImageView.Style focusStyle = CropImageView.Style.RECTANGLE;
    private List<ImageFolder> imageFolders = new ArrayList<ImageFolder>();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
    private final ArrayList<ImageItem> takenImages = new ArrayList<ImageItem>();

    public static synchronized ImagePickerConfig getInstance() {
        if (instance == null) {
            instance = new ImagePickerConfig();
        }
        return instance;
    }

    public boolean isReturnCompressFiles() {
        return returnCompressFiles;
    }

    public boolean isKeepRatio() {
        return keepRatio;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public CropImageView.Style getFocusStyle() {
        return focusStyle;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public ArrayList<ImageItem> getTakenImages() {
        return takenImages;
    }

    /** Where cropped pictures are written: the app's cache, folder cropTemp. */
    public File getCropCacheFolder(Context context) {
        return new File(context.getCacheDir(), "cropTemp");
    }
}
