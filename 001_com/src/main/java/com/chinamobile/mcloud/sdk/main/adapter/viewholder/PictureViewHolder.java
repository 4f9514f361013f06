/*
 * Shows one recent-change entry of pictures as a card whose inner RecyclerView is fed by
 * PictureNewsAdapter, and routes taps either to the more-news screen or to a zoom preview. The
 * constructor wires views, cell spacing and both click listeners once; onBindViewHolder then
 * stores the current entry and refreshes the adapter each time the holder is reused. The listeners
 * read mMcsTypeChangeInfo and the inherited mCurrentDate when a tap happens, so they act on
 * whatever entry was bound last. Each tap also records an analytics event whose name depends on
 * the cached FUNCTION_ID.
 */
package com.chinamobile.mcloud.sdk.main.adapter.viewholder;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.PictureNewsAdapter;

import java.util.HashMap;

public class PictureViewHolder extends MainNewsBaseViewHolder<McsTypeChangeInfo> {

    private TextView tv_name;

    private TextView tv_date;

    private TextView tv_action;

    private View layout_more;

    private ImageView img_more;

    private PictureNewsAdapter mAdapter;

    public PictureViewHolder(@NonNull View itemView) {
        super(itemView);

        tv_date = itemView.findViewById(R.id.tv_date);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_action = itemView.findViewById(R.id.tv_action);
        img_more = itemView.findViewById(R.id.img_more);
        layout_more = itemView.findViewById(R.id.layout_more);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerview);
        mAdapter = new PictureNewsAdapter();
        recyclerView.setAdapter(mAdapter);
        // Gives each cell 1dp, converted to pixels, above and below and at the sides, except no
        // left gap for adapter position 0 and no right gap for position 3; position 1, for
        // example, gets 1dp on every side.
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
        // Position 3 acts as the "browse more" cell and opens the more-news screen with TabInfoId
        // 1; any other position opens the zoom viewer.
        mAdapter.setOnItemClickListener((itemView1, pos) -> {
            HashMap<String, Object> params = new HashMap<>();
            if (pos == 3) {
                // 浏览更多
                params.put("TabInfoId", 1);
                params.put("date", mCurrentDate);
                ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", params);
                // FUNCTION_ID falls back to 0 when nothing is cached, so only an explicit 1
                // records the fcloud event and every other value records the pcloud one.
                if (CloudCacheMemoryUtil.get("FUNCTION_ID", 0) == 1) {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.more");
                } else {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.more");
                }
            } else {
                McsTypeChangeInfo item = mMcsTypeChangeInfo;
                // The static fields on ZoomActivityData are filled before startActivity so they
                // are set when the zoom screen opens; the whole change entry goes along with the
                // tapped index, and bean is reset to null.
                ZoomActivityData.position = pos;
                ZoomActivityData.info = item;
                ZoomActivityData.showBottom = true;
                ZoomActivityData.bean = null;
                ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkZoomActivity");
                if (CloudCacheMemoryUtil.get("FUNCTION_ID", 0) == 1) {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.preview");
                } else {
                    CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.preview");
                }
            }
        });
        // Does the same as tapping cell 3: opens the more-news screen for tab 1 and records the
        // matching event.
        layout_more.setOnClickListener(v -> {
            // 浏览更多
            HashMap<String, Object> params = new HashMap<>();
            params.put("TabInfoId", 1);
            params.put("date", mCurrentDate);
            ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", params);
            if (CloudCacheMemoryUtil.get("FUNCTION_ID", 0) == 1) {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.fcloud.lattest.more");
            } else {
                CloudSdkRecordUtil.onRecordEvent(itemView.getContext(), "SDK.Android.full.mainpage.click.pcloud.lattest.more");
            }
        });
    }

    private McsTypeChangeInfo mMcsTypeChangeInfo;
    @Override
    public void onBindViewHolder(McsTypeChangeInfo item) {
        // Kept for the item listener, which reads it at tap time instead of holding the entry from
        // construction.
        mMcsTypeChangeInfo = item;
        // Puts the entry's sum into the "N new pictures" label; a sum of 12 gives 新增12张图片.
        tv_action.setText(String.format("新增%1$s张图片", item.sum));
        mAdapter.setData(item.contentItems);
        // Redraws every cell, because the whole list is swapped on each bind.
        mAdapter.notifyDataSetChanged();
    }
}
