/*
 * Lists local picture folders for the upload flow, each row showing the folder name, its picture
 * count and a rounded cover taken from its first picture. When built with the two-argument
 * constructor, setData first marks each folder whose path appears in the given path list as
 * chosen, and rows then show a selected or unselected icon. With the no-argument constructor each
 * row shows a right arrow instead. getChooseCount reads the chosen flags back from the current
 * data, so it reflects both preselection and any later changes to the beans.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureFolderBean;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.R;

import java.io.File;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ChoosePictureAlbumAdapter extends RecyclerBaseAdapter<PictureFolderBean, ChoosePictureAlbumAdapter.ViewHolder> {

    /**
     * Switches the trailing icon between selection state (true) and a plain arrow (false); only
     * the two-argument constructor sets it.
     */
    private boolean isFormImageBack = false;

    /**
     * Folder paths to preselect; null leaves every folder's chosen flag as it arrives.
     */
    private List<String> mChooseAlbumList;

    public ChoosePictureAlbumAdapter() {
    }

    public ChoosePictureAlbumAdapter(boolean isFormImageBack, List<String> chooseAlbum) {
        this.isFormImageBack = isFormImageBack;
        mChooseAlbumList = chooseAlbum;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_content, img_choose;
        private TextView tv_name, tv_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_content = itemView.findViewById(R.id.img_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            img_choose = itemView.findViewById(R.id.img_arrow);

        }
    }

    // Marks the folder as chosen when its path is in the preselected album list
    private void checkChooseItem(PictureFolderBean item) {
        // Already-chosen folders are skipped, and nothing in this adapter ever clears the flag, so
        // preselection only adds marks.
        if (mChooseAlbumList == null || item.isChoose) {
            return;
        }
        for (String chooseAlbum : mChooseAlbumList) {
            if (item.path.equals(chooseAlbum)) {
                item.isChoose = true;
                break;
            }
        }

    }

    private void checkChooseItemList(List<PictureFolderBean> list) {
        if (list == null) {
            return;
        }
        for (PictureFolderBean item : list) {
            checkChooseItem(item);
        }
    }

    @Override
    public void setData(List<PictureFolderBean> list) {
        // Flags are set before the base adapter stores the list, so the very first bind already
        // shows the preselected folders.
        checkChooseItemList(list);
        super.setData(list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cover is the first picture of the folder's first entry, so each bound folder needs
        // at least one entry holding at least one picture; Glide center-crops it and rounds the
        // corners by 4 dp converted to pixels.
        PictureFolderBean bean = getItem(position);
        holder.tv_name.setText(bean.name == null ? "" : bean.name);
        holder.tv_count.setText(String.valueOf(bean.count));

        (Glide.with(holder.itemView.getContext())
                .load(Uri.fromFile(new File(bean.list.get(0).list.get(0).path)))
                .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 4))))
                .into(holder.img_content);

        resetIcon(bean, holder);

    }

    /**
     * The icon is read from the bean's chosen flag on every bind, so it matches whatever setData
     * marked or the caller changed since.
     */
    private void resetIcon(PictureFolderBean bean, ViewHolder holder) {
        if (isFormImageBack) {
            if (bean.isChoose) {
                holder.img_choose.setImageResource(R.mipmap.ic_selected);
            } else {
                holder.img_choose.setImageResource(R.mipmap.ic_unselected);
            }
        } else {
            holder.img_choose.setImageResource(R.mipmap.file_ic_arrow_right);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_album, parent, false);
        return new ViewHolder(convertView);
    }

    public int getChooseCount() {

        // Counts folders flagged chosen in the current data, for example 2 preselected folders out
        // of 5 gives 2.
        int index = 0;
        List<PictureFolderBean> beans = getData();
        for (PictureFolderBean item : beans) {

            if (item.isChoose) {
                index++;
            }
        }

        return index;
    }


}
