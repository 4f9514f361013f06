/*
 * Shows one recent-change entry of videos as a card whose inner RecyclerView is fed by
 * VideoNewsAdapter, sending taps either to the more-news screen or to the video player. The
 * constructor sets up views, spacing and listeners once, and onBindViewHolder swaps the adapter
 * data each time the holder is reused. For a normal cell the tapped McsContentItem is looked up in
 * the adapter and its content info is handed to the player. Every tap records an analytics event
 * whose name is chosen by the cached FUNCTION_ID, 1 for fcloud and anything else for pcloud.
 */
package com.chinamobile.mcloud.sdk.main.adapter.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.VideoNewsAdapter;

import java.util.HashMap;

public class VideoViewHolder extends MainNewsBaseViewHolder<McsTypeChangeInfo> {

    private TextView tv_name;

    private TextView tv_date;

    private TextView tv_action;

    private View layout_more;

    private ImageView img_more;

    private VideoNewsAdapter mAdapter;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);

        tv_date = itemView.findViewById(R.id.tv_date);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_action = itemView.findViewById(R.id.tv_action);
        img_more = itemView.findViewById(R.id.img_more);
        layout_more = itemView.findViewById(R.id.layout_more);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerview);
        mAdapter = new VideoNewsAdapter();
        recyclerView.setAdapter(mAdapter);
        // 1dp gaps around every cell, none on the left of position 0 or the right of position 3.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int px = SystemUtil.dip2px(itemView.getContext(), 1);
                outRect.top = px;
                outRect.bottom = px;
                outRect.left = position == 0 ? 0 : px;
                outRect.right = position == 3 ? 0 : px;
            }
        });
        mAdapter.setOnItemClickListener((itemView1, pos) -> {
            // Cell 3 is the "browse more" entry; TabInfoId 2 selects the video tab, where the
            // picture card passes 1.
            if (pos == 3) {
                // 浏览更多
                HashMap<String, Object> params = new HashMap<>();
                params.put("TabInfoId", 2);
                params.put("date", mCurrentDate);
                ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", params);
                if (CloudCacheMemoryUtil.get("FUNCTION_ID", 0) == 1) {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.more");
                } else {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.more");
                }
            } else {
                // The item is read from the adapter's own list, so pos must fall within the
                // contentItems set by the latest bind.
                McsContentItem item = mAdapter.getItem(pos);
                didSelectVideoWithFileNode(itemView.getContext(), item.contentInfo);
                if (CloudCacheMemoryUtil.get("FUNCTION_ID", 0) == 1) {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.preview");
                } else {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.preview");
                }
            }
        });
        // Same action as tapping cell 3: opens the more-news screen for tab 2 and records the
        // event.
        layout_more.setOnClickListener(v -> {
            // 浏览更多
            HashMap<String, Object> params = new HashMap<>();
            params.put("TabInfoId", 2);
            params.put("date", mCurrentDate);
            ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", params);
            if (CloudCacheMemoryUtil.get("FUNCTION_ID", 0) == 1) {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.more");
            } else {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.more");
            }
        });
    }

    /**
     * Logs the high, standard and smooth playback addresses of the content, then passes the whole
     * McsContentInfo under the "data" key to the play screen. A null fileNode throws at the first
     * log line, before anything is launched.
     */
    private void didSelectVideoWithFileNode(Context context, McsContentInfo fileNode) {
        Logger.i("File", "视频高清播放地址:" + fileNode.presentHURL);
        Logger.i("File", "视频标清播放地址:" + fileNode.presentURL);
        Logger.i("File", "视频流畅播放地址:" + fileNode.presentLURL);
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", fileNode);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", params);
    }

    private McsTypeChangeInfo mMcsTypeChangeInfo;
    @Override
    public void onBindViewHolder(McsTypeChangeInfo item) {
        mMcsTypeChangeInfo = item;
        // Puts the entry's sum into the "N new videos" label; a sum of 5 gives 新增5个视频.
        tv_action.setText(String.format("新增%1$s个视频", item.sum));
        mAdapter.setData(item.contentItems);
        // Redraws every cell, because the whole list is replaced on each bind.
        mAdapter.notifyDataSetChanged();
    }
}
