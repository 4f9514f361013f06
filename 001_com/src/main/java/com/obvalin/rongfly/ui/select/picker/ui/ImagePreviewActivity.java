package com.obvalin.rongfly.ui.select.picker.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.service.RFImageService;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.adapter.ImagePageAdapter;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.util.ToastUtil;

import java.util.ArrayList;

/**
 * The picker's preview, page by page: entry_type 0 the folder shown (from selected_image_position),
 * 1 the picture just taken, 2 the pictures chosen. The check box chooses the page's picture, the
 * send button has the chosen ones processed (the picture taken, when none is chosen) and returns
 * them (the videos as attachments); back returns 1006 with the original-picture choice.
 */
public class ImagePreviewActivity extends ImageBaseActivity implements View.OnClickListener,
        ImagePickerConfig.OnImageSelectedListener {

    private ImagePickerConfig imagePicker;
    private ArrayList<ImageItem> images;
    private int current;
    private boolean isOrigin;
    private TextView titleView;
    private Button okButton;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagePicker = ImagePickerConfig.getInstance();
        current = getIntent().getIntExtra("selected_image_position", 0);
        isOrigin = getIntent().getBooleanExtra("isOrigin", false);
        int entryType = getIntent().getIntExtra("entry_type", 0);
        if (entryType == 1) {
            images = new ArrayList<ImageItem>(imagePicker.getTakenImages());
            current = images.size() - 1;
        } else if (entryType == 2) {
            images = new ArrayList<ImageItem>(imagePicker.getSelectedImages());
        } else {
            images = imagePicker.getCurrentFolderImages();
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_des);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.cb_check);
        checkBox.setOnClickListener(this);
        CheckBox originBox = (CheckBox) findViewById(R.id.cb_origin);
        originBox.setVisibility(imagePicker.isShowOriginal() ? View.VISIBLE : View.GONE);
        originBox.setChecked(isOrigin);
        originBox.setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePageAdapter(this, images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showPage();
            }
        });
        if (current >= 0 && current < images.size()) {
            viewPager.setCurrentItem(current, false);
        }
        imagePicker.addOnImageSelectedListener(this);
        showPage();
        onImageSelected(0, null, false, false);
    }

    private void showPage() {
        titleView.setText(getString(R.string.preview_image_count, current + 1, images.size()));
        checkBox.setChecked(current >= 0 && current < images.size() && imagePicker.isSelect(images.get(current)));
    }

    @Override
    protected void onResume() {
        registerReceiver(receiver, new IntentFilter(RFImageService.PROCESS_IMAGE_ACTION));
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd, boolean isChange) {
        int count = imagePicker.getSelectImageCount();
        okButton.setText(count > 0 ? getString(R.string.select_complete, count, imagePicker.getSelectLimit()) : getString(R.string.complete));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.cb_origin) {
            isOrigin = ((CheckBox) v).isChecked();
        } else if (id == R.id.cb_check) {
            if (current < 0 || current >= images.size()) {
                return;
            }
            int limit = imagePicker.getSelectLimit();
            if (checkBox.isChecked() && imagePicker.getSelectImageCount() >= limit) {
                ToastUtil.showToast(this, getString(R.string.select_limit, limit));
                checkBox.setChecked(false);
            } else {
                imagePicker.selectImageItem(current, images.get(current), checkBox.isChecked(), true);
            }
        } else if (id == R.id.btn_ok) {
            ArrayList<ImageItem> chosen = new ArrayList<ImageItem>(imagePicker.getSelectedImages());
            if (chosen.isEmpty() && current >= 0 && current < images.size()) {
                chosen.add(images.get(current));
            }
            ArrayList<String> paths = new ArrayList<String>();
            ArrayList<Attachment> videos = new ArrayList<Attachment>();
            for (ImageItem item : chosen) {
                if (item.type == 0) {
                    paths.add(item.path);
                } else {
                    videos.add(ImageGridActivity.buildAttachment(item));
                }
            }
            showLoading(R.string.rf_str_session_progress_dialog_message);
            Intent intent = new Intent(this, RFImageService.class);
            intent.putExtra("Extra_Select_Image_Uri_List", paths);
            intent.putExtra("Extra_Select_Video_Uri_List", videos);
            intent.putExtra("Extra_Select_Image_IsOrigin", isOrigin);
            intent.putExtra("Extra_Select_Image_IsOutThumb", imagePicker.isOutThumb());
            intent.putExtra("Extra_Select_Image_Account_Phone", imagePicker.getAccountPhone());
            startService(intent);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isOrigin", isOrigin);
        setResult(1006, intent);
        finish();
    }
}
