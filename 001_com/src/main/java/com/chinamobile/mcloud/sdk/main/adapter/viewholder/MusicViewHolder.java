/*
 * Shows one group of recently added audio files: a count heading, a nested list backed by
 * MusicNewsAdapter, and a "more" entry. The constructor wires the nested adapter and both click
 * handlers once. onBindViewHolder only replaces the nested data. Tapping an audio item opens the
 * audio play route through didSelectMusicWithFileNode, and tapping "more" opens the more-news
 * screen with TabInfoId 3. Each tap then records an event chosen by the cached FUNCTION_ID.
 */
package com.chinamobile.mcloud.sdk.main.adapter.viewholder;

import android.content.Context;
import android.view.View;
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
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.MusicNewsAdapter;

import java.util.HashMap;
import java.util.Map;

public class MusicViewHolder extends MainNewsBaseViewHolder<McsTypeChangeInfo> {
    private TextView tv_action;
    private View layout_more;

    private MusicNewsAdapter mAdapter;

    public MusicViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_action = itemView.findViewById(R.id.tv_action);
        layout_more = itemView.findViewById(R.id.layout_more);
        final RecyclerView recyclerView = itemView.findViewById(R.id.recyclerview);
        mAdapter = new MusicNewsAdapter();
        // Resolves the tapped position in the nested adapter and hands the item's contentInfo to
        // didSelectMusicWithFileNode.
        mAdapter.setOnItemClickListener((view, position) -> {
            final McsContentItem item = mAdapter.getItem(position);

            didSelectMusicWithFileNode(itemView.getContext(), item.contentInfo);
            // Records the fcloud event name when FUNCTION_ID equals 1, and the pcloud one
            // otherwise.
            if (CloudCacheMemoryUtil.get("FUNCTION_ID", Integer.valueOf(0)) == 1) {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.preview");

            } else {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.preview");
            }
        });
        recyclerView.setAdapter(mAdapter);
        // mCurrentDate comes from the base holder and is read at tap time, not at construction.
        // TabInfoId 3 is this holder's value for the more-news screen.
        layout_more.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("TabInfoId", 3);
            map.put("date", mCurrentDate);
            ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", map);

            if (CloudCacheMemoryUtil.get("FUNCTION_ID", Integer.valueOf(0)) == 1) {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.more");

            } else {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.more");
            }
        });
    }

    /**
     * Logs the item's presentURL, then opens the audio play route with the whole McsContentInfo
     * under the "data" key. The context parameter is not used here.
     */
    private void didSelectMusicWithFileNode(final Context context, final McsContentInfo info) {
        Logger.i("File", "音乐播放地址:" + info.presentURL);
        Map<String, Object> map = new HashMap<>();
        map.put("data", info);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", map);
    }

    @Override
    public void onBindViewHolder(McsTypeChangeInfo mcsTypeChangeInfo) {
        // Puts the group's sum into the heading format. For example, a sum of 2 gives "新增2个音频".
        tv_action.setText(String.format("新增%1$s个音频", mcsTypeChangeInfo.sum));
        mAdapter.setData(mcsTypeChangeInfo.contentItems);
        // Refreshes the whole nested list, since a recycled holder may have shown a list of a
        // different size.
        mAdapter.notifyDataSetChanged();
    }
}
