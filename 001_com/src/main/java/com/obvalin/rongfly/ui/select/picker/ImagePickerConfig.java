package com.obvalin.rongfly.ui.select.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.obvalin.rongfly.ui.select.picker.bean.ImageFolder;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.select.picker.loader.ImageLoader;
import com.obvalin.rongfly.ui.select.picker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The image picker's settings and state for one pick: the crop's frame and output size, whether
 * compressed files are returned, the folders found on the device, the chosen and the taken
 * images. The chat hands it to the picker's grid as JSON; what can't travel so (listeners, the
 * loader, the camera's file) is transient and set up again by init.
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

    private boolean thirdParty;
    private long accountPhone;
    private int entryType;
    private boolean outThumb;
    private boolean selectPortrait;
    private boolean showVideo;
    private boolean showOriginal;
    private boolean previewEnabled = true;
    private int sessionType;
    private int currentImageFolderPosition;
    private transient ImageLoader imageLoader;
    private transient List<OnImageSelectedListener> imageSelectedListeners;
    private transient OnLoadedListener loadedListener;
    private transient File takeImageFile;

    /** The grid makes the config it was handed the one that the crop and preview screens get. */
    public static synchronized void setInstance(ImagePickerConfig config) {
        instance = config;
    }

    /** A new pick: nothing chosen or taken yet, the first folder shown, the loader ready. */
    public void init() {
        imageLoader = new SelectImageLoader();
        imageSelectedListeners = new ArrayList<OnImageSelectedListener>();
        selectedImages.clear();
        takenImages.clear();
        currentImageFolderPosition = 0;
    }

    /** Whether another app asked for the pictures. */
    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    /** The account whose folders the chosen pictures are processed into. */
    public void setAccountPhone(long accountPhone) {
        this.accountPhone = accountPhone;
    }

    public void setMobileNum(long mobileNum) {
        setAccountPhone(mobileNum);
    }

    public void setAccount(long account) {
        setAccountPhone(account);
    }

    public long getAccountPhone() {
        return accountPhone;
    }

    /** Where the picker was opened from (10, 11: the red packets' pages, counted as such). */
    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    /** Whether thumbnails are made of the chosen pictures too. */
    public boolean isOutThumb() {
        return outThumb;
    }

    /** Whether a portrait is chosen (no GIF, no preview after a photo). */
    public boolean isSelectPortrait() {
        return selectPortrait;
    }

    public void setSelectPortrait(boolean selectPortrait) {
        this.selectPortrait = selectPortrait;
    }

    /** Whether the device's videos are offered beside the pictures. */
    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    /** Whether the preview offers sending the original pictures. */
    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public void setOriginalEnabled(boolean originalEnabled) {
        setShowOriginal(originalEnabled);
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getSessionType() {
        return sessionType;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new SelectImageLoader();
        }
        return imageLoader;
    }

    public List<ImageFolder> getImageFolders() {
        return imageFolders;
    }

    public void setCurrentImageFolderPosition(int position) {
        currentImageFolderPosition = position;
    }

    /** The pictures of the folder shown: none before the folders are loaded. */
    public ArrayList<ImageItem> getCurrentFolderImages() {
        if (imageFolders == null || currentImageFolderPosition >= imageFolders.size()) {
            return new ArrayList<ImageItem>();
        }
        return imageFolders.get(currentImageFolderPosition).images;
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** Chooses or drops a picture and tells the screens; isChange: the grid is to redraw. */
    public void selectImageItem(int position, ImageItem item, boolean isAdd, boolean isChange) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        if (imageSelectedListeners != null) {
            for (OnImageSelectedListener listener : new ArrayList<OnImageSelectedListener>(imageSelectedListeners)) {
                listener.onImageSelected(position, item, isAdd, isChange);
            }
        }
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        if (imageSelectedListeners == null) {
            imageSelectedListeners = new ArrayList<OnImageSelectedListener>();
        }
        imageSelectedListeners.add(listener);
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener listener) {
        if (imageSelectedListeners != null) {
            imageSelectedListeners.remove(listener);
        }
    }

    public void setLoadedListener(OnLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    /**
     * Scans the device's pictures by folder (the first: all of them) and hands them to the loaded
     * listener; with the videos shown, the device's videos (each with a thumbnail of its first
     * frame, made once in the cache) follow in a folder of their own.
     */
    public void loadImages(final FragmentActivity activity) {
        new ImageDataSource(activity, new ImageDataSource.OnFoldersLoadedListener() {
            @Override
            public void onFoldersLoaded(List<ImageFolder> folders) {
                final ArrayList<ImageFolder> result = new ArrayList<ImageFolder>(folders);
                if (!showVideo) {
                    onFolders(result);
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ImageFolder videos = loadVideos(activity);
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (videos.images.size() > 0) {
                                    result.add(videos);
                                }
                                onFolders(result);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void onFolders(ArrayList<ImageFolder> folders) {
        imageFolders = folders;
        if (loadedListener != null) {
            loadedListener.onImagesLoaded(folders);
        }
    }

    private static ImageFolder loadVideos(Context context) {
        ImageFolder folder = new ImageFolder();
        folder.name = context.getString(com.obvalin.rongfly.R.string.all_videos);
        folder.path = "/video";
        folder.images = new ArrayList<ImageItem>();
        File thumbs = new File(context.getCacheDir(), "videoThumb");
        thumbs.mkdirs();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
        android.database.Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return folder;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path == null || !new File(path).exists()) {
                continue;
            }
            ImageItem item = new ImageItem();
            item.type = 1;
            item.path = path;
            item.time = cursor.getInt(1);
            item.createTime = cursor.getLong(2);
            item.duration = String.format(java.util.Locale.US, "%d:%02d", item.time / 60000, item.time / 1000 % 60);
            File thumb = new File(thumbs, Integer.toHexString(path.hashCode()) + ".jpg");
            if (!thumb.exists()) {
                android.graphics.Bitmap frame = android.media.ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                if (frame != null) {
                    com.obvalin.rongfly.utils.bitmap.BitmapUtils.writeBitmapToFile(frame, android.graphics.Bitmap.CompressFormat.JPEG, 80, thumb);
                }
            }
            item.thumbnailPath = thumb.getAbsolutePath();
            folder.images.add(item);
        }
        cursor.close();
        if (folder.images.size() > 0) {
            folder.cover = folder.images.get(0);
        }
        return folder;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public void addTakenImage(ImageItem item) {
        takenImages.add(item);
    }

    /**
     * Opens the camera to write a new picture into the app's cache (shared through the app's file
     * provider); the result comes back to the activity under requestCode.
     */
    public void takePicture(Activity activity, int requestCode) {
        File folder = new File(activity.getCacheDir(), "camera");
        folder.mkdirs();
        takeImageFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takeImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Told of each picture chosen or dropped. */
    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd, boolean isChange);
    }

    /** Told of the folders found. */
    public interface OnLoadedListener {
        void onImagesLoaded(ArrayList<ImageFolder> folders);
    }
}
