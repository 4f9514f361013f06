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
    private boolean crop;
    private boolean showCamera;
    private boolean multiMode;
    private int selectLimit = 9;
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

    /** Whether a single chosen picture goes to the crop screen. */
    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** Whether the grid's first cell takes a picture. */
    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Whether several pictures may be chosen, up to the limit. */
    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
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

    /** What the chat hands the picker in its JSON: videos offered, the original-size choice, the account and chat type. */
    private boolean showVideo;
    private boolean showOriginal;
    private long mobileNum;
    private int sessionType;

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public void setMobileNum(long mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
