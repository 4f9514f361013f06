/*
 * Lists family cloud albums with name, photo count, up to three preview thumbnails and a selection
 * mark, and lets the user pick exactly one. While binding an album that has an ID and no loaded
 * cover yet, it asks SelectCurrentAlbumModel for the album's contents. The reply is parsed on the
 * network thread and handed to the UI thread. There onBindData pulls out the first three
 * thumbnails and the node count, and MyHolder.bindData writes them into the CloudPhoto, marks the
 * cover as loaded and refreshes that row, so the next bind shows the new images without another
 * request. The Context must be an Activity, because the reply is posted through runOnUiThread.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.Result;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.model.SelectCurrentAlbumModel;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectCurrentAlbumAdapter extends RecyclerView.Adapter<SelectCurrentAlbumAdapter.MyHolder>{


    /**
     * Cast to Activity when a cover response comes back, so passing any other Context fails with a
     * ClassCastException at that point.
     */
    private Context mContext;

    private SelectCurrentAlbumModel currentAlbumModel;

    /**
     * Backing list for the rows. setCloudPhotos refills this same list object instead of replacing
     * it, and selection and cover data are written straight onto its elements.
     */
    private List<CloudPhoto> cloudPhotos;
    private OnItemClickListener onItemClickListener;

    /**
     * Starts with an empty ArrayList, so getItemCount is 0 until setCloudPhotos fills it.
     */
    public SelectCurrentAlbumAdapter(Context context) {
        this(context , new ArrayList<CloudPhoto>());
    }

    public List<CloudPhoto> getCloudPhotos() {
        return cloudPhotos;
    }

    @Override
    public int getItemCount() {
        return cloudPhotos.size();
    }

    public SelectCurrentAlbumAdapter(Context context, List<CloudPhoto> cloudPhotos) {
        mContext = context;
        this.cloudPhotos = cloudPhotos;
        currentAlbumModel = new SelectCurrentAlbumModel();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        final CloudPhoto photo = cloudPhotos.get(position);
        holder.tvAlbumName.setText(photo.getPhotoName());
        // A zero count is shown with a space before the unit; other counts have none.
        holder.tvAlbumNum.setText(photo.getContentNum() == 0 ? "0 张" : photo.getContentNum() + "张");


        holder.ivNext.setVisibility(View.GONE);

        // INVISIBLE keeps the mark's space, so selected and unselected rows line up.
        if (photo.isSelected()) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }


        // hasLoadCover 0 means no response has been handled yet. The flag is set only in bindData,
        // so a failed or unreadable reply leaves it at 0 and a later bind requests again.
        if (!StringUtil.isEmpty(photo.getPhotoID()) && photo.getHasLoadCover() == 0) {
            Logger.d("tag", "SelectAlbumAdapter---loadCover:" + photo.getPhotoID());
            // The album's own sort type is passed along, so the first three thumbnails follow the
            // order that album is shown in.
            final int albumDetailSortType = FamilyCommonUtil.getAlbumDetailSortType(photo.getPhotoID());
            currentAlbumModel.loadAlbumListViewHolderCover(FamilyCommonUtil.getFamilyCloud().cloudID, photo.getPhotoID(), albumDetailSortType, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // If the body cannot be read, the method returns without touching the UI, and
                    // the album stays unloaded.
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    Logger.d("TAG", "QueryCloudMemberRsp = " + body);
                    // A null or failed parse is not checked here, because onBindData turns it into
                    // empty URLs and a count of 0.
                    final QueryContentInfoRsp aRsp = JsonUtil.parseJsonObject(body, QueryContentInfoRsp.class);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Looks up the album's current position when the response arrives,
                            // and skips it if the album is no longer in the list.
                            int currentPos = cloudPhotos.indexOf(photo);
                            if (currentPos >= 0) {
                                onBindData(holder, aRsp, currentPos);
                            }
                        }
                    });


                }
            });
        }

        // These URLs may still be empty on the first bind. After bindData stores new ones and
        // calls notifyItemChanged, the rebind loads them here.
        FamilyUtil.loadImage(mContext, photo.getFirstURL(), holder.img1);
        FamilyUtil.loadImage(mContext, photo.getSecondURL(), holder.img2);
        FamilyUtil.loadImage(mContext, photo.getThirdURL(), holder.img3);


        // The listener hears the bound position before the selection moves. Only when a listener
        // is set are all albums cleared and the tapped one marked, which keeps a single selection,
        // but the list is refreshed either way.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                    for (CloudPhoto photo : cloudPhotos) {
                        photo.setSelected(false);
                    }
                    CloudPhoto photo = cloudPhotos.get(position);
                    photo.setSelected(true);
                }
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Accepts only a non-null response whose result code is "0". The loop keeps the first three
     * thumbnails and ignores the rest. Example: two contents give the first and second URLs and an
     * empty third. A missing disk result or a failed response binds empty URLs and a count of 0,
     * which still marks the album loaded. A null content list binds nothing, so the album stays
     * unloaded.
     */
    public void onBindData(MyHolder holder , QueryContentInfoRsp rsp, int position){
        if(rsp!= null && rsp.result != null && "0".equals(rsp.result.getResultCode())){
            if(rsp.getGetDiskResult() != null){
                List<ContentInfo> contentList = rsp.getGetDiskResult().getContentList();
                if(contentList != null){
                    String firstUrl = "";
                    String secondUrl = "";
                    String thirdUrl = "";
                    for (int j = 0; j < contentList.size(); j++) {
                        if(j == 0){
                            firstUrl = contentList.get(0).getBigthumbnailURL();
                        }else if(j == 1){
                            secondUrl = contentList.get(1).getBigthumbnailURL();
                        }else if(j == 2){
                            thirdUrl = contentList.get(2).getBigthumbnailURL();
                        }
                    }
                    // The node count from the response becomes the album's photo count.
                    holder.bindData(position,firstUrl, secondUrl, thirdUrl, rsp.getGetDiskResult().getNodeCount());
                }
            }else{
                holder.bindData(position,"", "", "", 0);
            }
        }else{
            holder.bindData(position,"", "", "", 0);
        }

    }

    @Override
    public SelectCurrentAlbumAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_select_current_album, parent, false);
        return new MyHolder(view);
    }

    /**
     * Copies into the existing list and does not notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setCloudPhotos(List<CloudPhoto> cloudPhotos) {
        if (this.cloudPhotos != null) {
            this.cloudPhotos.clear();
            this.cloudPhotos.addAll(cloudPhotos);
        }
    }

    /**
     * bindData updates the data item rather than the holder's views; the views change only through
     * the rebind that notifyItemChanged triggers.
     */
    class MyHolder extends RecyclerView.ViewHolder implements SyncBaseViewHolder {

        private View divLine;
        public View upload;
        public TextView tvAlbumName;
        public TextView tvAlbumNum;
        public ImageView img1;
        public ImageView img2;
        public ImageView img3;
        public ImageView ivSelect;
        public ImageView ivNext;
        public View rootView;

        public MyHolder(View view) {
            super(view);
            upload = view.findViewById(R.id.ly_upload_select_item);
            img1 = upload.findViewById(R.id.iv_item1);
            img2 = upload.findViewById(R.id.iv_item2);
            img3 = upload.findViewById(R.id.iv_item3);
            tvAlbumName = upload.findViewById(R.id.tv_upload_select_name);
            tvAlbumNum = upload.findViewById(R.id.tv_upload_select_count);
            ivSelect = view.findViewById(R.id.iv_select);
            ivNext = upload.findViewById(R.id.image_next);
            rootView = view;
        }

        @Override
        public void bindData( int pos, String url1, String url2, String url3, int num){
            Logger.d("", "SelectAlbumAdapter---bindData");


            // pos is the index looked up when the reply arrived, so the data lands on the right
            // album even if rows moved after the request.
            CloudPhoto dataItem = cloudPhotos.get(pos);
            // Marking the cover loaded first means the rebind triggered below does not send
            // another request.
            dataItem.setHasLoadCover(1);

            boolean isNotifyData = false;


            if(num !=dataItem.getContentNum()){
                dataItem.setContentNum(num);
                isNotifyData = true;
            }

            // Empty URLs never overwrite stored ones, so a reply with fewer thumbnails keeps any
            // existing thumbnail in the unfilled slots.
            if(!StringUtil.isEmpty(url1) && !url1.equals(dataItem.getFirstURL())){
                dataItem.setFirstURL(url1);
                isNotifyData = true;
            }

            if(!StringUtil.isEmpty(url2) && !url2.equals(dataItem.getSecondURL())){
                dataItem.setSecondURL(url2);
                isNotifyData = true;
            }

            if(!StringUtil.isEmpty(url3) && !url3.equals(dataItem.getThirdURL())){
                dataItem.setThirdURL(url3);
                isNotifyData = true;
            }

            // Refreshes the row only when the count or a URL actually changed, which avoids
            // needless rebinds.
            if(isNotifyData){
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Lets the adapter push a loaded cover result into a holder by position: three thumbnail URLs
     * and a photo count.
     */
    public interface SyncBaseViewHolder {
        public void bindData(int pos, String url1, String url2, String url3, int num);
    }

    /**
     * The selection logic in the click handler runs only after a listener has been set here.
     */
    public void setOnItemClickListener(SelectCurrentAlbumAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
