package com.obvalin.rongfly.ui.select.picker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;

/**
 * The picker's grid: with the camera shown, its first cell takes a picture (asking for the camera
 * first, request code 0); each other cell a picture of the folder, with a check box in multi mode
 * that chooses it up to the limit.
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_CAMERA = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    private final Activity activity;
    private final ImagePickerConfig imagePicker;
    private ArrayList<ImageItem> images;
    private final int imageSize;
    private OnImageItemClickListener listener;

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.imagePicker = ImagePickerConfig.getInstance();
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        this.imageSize = activity.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public void refreshData(ArrayList<ImageItem> images) {
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return imagePicker.isShowCamera() && position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        return imagePicker.isShowCamera() ? images.size() + 1 : images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        if (imagePicker.isShowCamera()) {
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.rf_adapter_camera_item, parent, false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        imagePicker.takePicture(activity, 1001);
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
                    }
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.rf_adapter_image_list_item, parent, false);
        }
        final ImageItem item = getItem(position);
        InstrumentedDraweeView thumb = (InstrumentedDraweeView) convertView.findViewById(R.id.iv_thumb);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_check);
        TextView duration = (TextView) convertView.findViewById(R.id.tv_duration);
        duration.setVisibility(item.type == 0 ? View.GONE : View.VISIBLE);
        duration.setText(item.duration);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageItemClick(v, item, position);
                }
            }
        });
        if (imagePicker.isMultiMode()) {
            check.setVisibility(View.VISIBLE);
            check.setChecked(imagePicker.isSelect(item));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int limit = imagePicker.getSelectLimit();
                    if (check.isChecked() && imagePicker.getSelectImageCount() >= limit) {
                        ToastUtil.showToast(activity, activity.getString(R.string.select_limit, limit));
                        check.setChecked(false);
                    } else {
                        imagePicker.selectImageItem(position, item, check.isChecked(), false);
                    }
                }
            });
        } else {
            check.setVisibility(View.GONE);
        }
        imagePicker.getImageLoader().displayImage(activity, item.type == 0 ? item.path : item.thumbnailPath, thumb, item, imageSize);
        return convertView;
    }

    /** Told of a tap on a picture (position counts the camera's cell). */
    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }
}
