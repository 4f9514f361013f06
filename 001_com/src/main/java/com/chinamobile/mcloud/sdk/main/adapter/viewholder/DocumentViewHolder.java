/*
 * Shows one group of recently added documents: a count heading, a nested list backed by
 * DocumentNewsAdapter, and a "more" entry. The nested adapter and both click handlers are created
 * once in the constructor. onBindViewHolder only swaps the adapter's data, so a recycled holder
 * reuses them. Tapping a document opens the preview activity, and tapping "more" opens the
 * more-news screen. Both taps then record an event whose name depends on the cached FUNCTION_ID.
 */
package com.chinamobile.mcloud.sdk.main.adapter.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.community.activity.CloudSdkDocumentPreviewActivity;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.DocumentNewsAdapter;

import java.util.HashMap;
import java.util.Map;

public class DocumentViewHolder extends MainNewsBaseViewHolder<McsTypeChangeInfo> {
    private TextView tv_action;
    private View layout_more;

    private DocumentNewsAdapter mAdapter;

    public DocumentViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_action = itemView.findViewById(R.id.tv_action);
        layout_more = itemView.findViewById(R.id.layout_more);
        final RecyclerView recyclerView = itemView.findViewById(R.id.recyclerview);
        mAdapter = new DocumentNewsAdapter();
        // Looks up the tapped item in the nested adapter and passes its contentInfo to
        // CloudSdkDocumentPreviewActivity under the INTENT_CONTENT_CLASS extra.
        mAdapter.setOnItemClickListener((view, position) -> {
            McsContentItem item = mAdapter.getItem(position);
            Intent intent = new Intent(itemView.getContext(), CloudSdkDocumentPreviewActivity.class);
            intent.putExtra("INTENT_CONTENT_CLASS",item.contentInfo);
            itemView.getContext().startActivity(intent);
            // A FUNCTION_ID of 1 records the fcloud event name, and any other value records the
            // pcloud one.
            if (CloudCacheMemoryUtil.get("FUNCTION_ID", Integer.valueOf(0)) == 1) {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.preview");

            } else {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.preview");
            }
        });
        recyclerView.setAdapter(mAdapter);
        // mCurrentDate, inherited from MainNewsBaseViewHolder, is read when the tap happens, so
        // the screen gets the date the holder has at that moment. This holder passes TabInfoId 4;
        // the music and other holders pass 3 and 5.
        layout_more.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("TabInfoId", 4);
            map.put("date", mCurrentDate);
            ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", map);
            if (CloudCacheMemoryUtil.get("FUNCTION_ID", Integer.valueOf(0)) == 1) {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.more");

            } else {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.more");
            }
        });
    }

    @Override
    public void onBindViewHolder(McsTypeChangeInfo mcsTypeChangeInfo) {
        // Fills the group's sum into the heading. For example, a sum of 5 gives "新增5个文档".
        tv_action.setText(String.format("新增%1$s个文档", mcsTypeChangeInfo.sum));
        mAdapter.setData(mcsTypeChangeInfo.contentItems);
        // Redraws the whole nested list, because the new list may differ in length and content
        // from the one a recycled holder last showed.
        mAdapter.notifyDataSetChanged();
    }
}
