/*
 * Crop screen for a single picture: it takes the first item of either the selected or the
 * camera-taken list, decodes it scaled down toward the screen size, and shows it in the crop view.
 * Completing saves the crop into the cache folder. The save callback then swaps the file into the
 * list and returns that list as the result, while going back returns RESULT_CANCELED.
 */
package com.obvalin.rongfly.ui.select.picker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.select.picker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片裁剪界面
 */
public class ImageCropActivity extends ImageBaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {

    private ImagePickerConfig imagePicker;

    private CropImageView cropImageView;
    private Bitmap bitmap;

    private boolean keepRatio;
    private int focusWidth;
    private int focusHeight;

    private ArrayList<ImageItem> selectedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        imagePicker = ImagePickerConfig.getInstance();

        findViewById(R.id.btn_back).setOnClickListener(this);
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText(getString(R.string.complete));
        btn_ok.setOnClickListener(this);
        TextView tv_des = (TextView) findViewById(R.id.tv_des);
        tv_des.setText(getString(R.string.photo_crop));

        cropImageView = (CropImageView) findViewById(R.id.cv_crop_image);
        cropImageView.setOnBitmapSaveCompleteListener(this);

        // These set the size of the saved crop, read from the config's output values, while the
        // on-screen focus box uses the separate focus width and height set below.
        focusWidth = imagePicker.getOutputWidth();
        focusHeight = imagePicker.getOutputHeight();
        keepRatio = imagePicker.isKeepRatio();

        //获取到跳转该界面的图片
        int imageType = getIntent().getIntExtra("selected_image_type", 0);
        // Type 0 comes from a tap in the grid; any other value means the camera path, which passes
        // 1.
        if (imageType == 0) {
            selectedItems = imagePicker.getSelectedImages();
        } else {
            selectedItems = imagePicker.getTakenImages();
        }

        // The chosen list must hold at least one item here, since index 0 is read without a check.
        String imagePath = selectedItems.get(0).path;
        cropImageView.setFocusStyle(imagePicker.getFocusStyle());
        cropImageView.setFocusWidth(imagePicker.getFocusWidth());
        cropImageView.setFocusHeight(imagePicker.getFocusHeight());
        BitmapFactory.Options options = new BitmapFactory.Options();
        //only get bitmap bounds
        options.inJustDecodeBounds = true;
        // With bounds only, this call fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(imagePath, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //compute the in sample size
        int inSampleSize = calculateInSampleSize(options, dm.widthPixels, dm.heightPixels);
        //set options with in samplesize
        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(imagePath, options);

        cropImageView.setImageBitmap(bitmap);
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 photo on a 1080x1920 screen is too tall, and being wider than high
        // it divides its width, 4000/1080 = 3. Pictures within both limits keep 1.
        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            //点击取消按钮
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_ok) {
            //点击完成，对图片进行裁剪，并设置新的图片路径
            cropImageView.saveBitmapToFile(imagePicker.getCropCacheFolder(this), focusWidth, focusHeight, keepRatio);
        }
    }

    @Override
    public void onBitmapSaveSuccess(File saveFile) {
        // The original is removed from the front and a new item holding only the cropped file's
        // path is appended, so with a single selection the list ends as just that crop. The list
        // fetched in onCreate goes back under "extra_result_items", which the grid screen passes
        // on with result 1004.
        selectedItems.remove(0);
        ImageItem item = new ImageItem();
        item.path = saveFile.getAbsolutePath();
        selectedItems.add(item);
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBitmapSaveError(File saveFile) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The decoded bitmap is freed when the screen closes, and the null guard keeps a second
        // pass harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
