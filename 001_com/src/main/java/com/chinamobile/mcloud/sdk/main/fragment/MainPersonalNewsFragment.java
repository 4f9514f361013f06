/*
 * Shows the personal recent-changes tab, where the layout and adapter are created in onCreateView
 * and the owner then pushes data with refresh to replace it or addData to append. Both show
 * layout_empty only when the adapter ends up with no items, and isNoData lets the owner ask
 * whether anything is listed. Tapping tvPersonal opens the file list screen.
 */
package com.chinamobile.mcloud.sdk.main.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeResObject;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsQryResentChangeRsp;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.MainPersonalNewsFragmentAdapter;

/**
 * 个人-动态
 */
public class MainPersonalNewsFragment extends CloudSdkBaseFragment {

    /**
     * Null until onCreateView runs; refresh and addData use it once the response is non-null, so
     * they must only be called after the view exists.
     */
    private MainPersonalNewsFragmentAdapter mAdapter;

    /**
     * This method called when fragment created view.
     *
     * @return <code>View</code>
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_activity_personal, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        view.findViewById(R.id.tvPersonal).setOnClickListener(v -> {
            // 跳转个人云
            ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity");
        });

        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);

        mAdapter = new MainPersonalNewsFragmentAdapter();
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    /**
     * True both before the view is created, when there is no adapter, and when the adapter holds
     * zero items.
     */
    public boolean isNoData() {
        if (mAdapter == null) return true;
        return mAdapter.getItemCount() > 0 ? false : true;
    }

    public void refresh(McsQryResentChangeRsp result) {
        // 刷新数据
        if (result != null) {
            McsQryResentChangeResObject qryResentChangeRspObject = result.qryResentChangeRspObject;
            if (qryResentChangeRspObject != null) {
                mAdapter.setData(qryResentChangeRspObject.items);
                mAdapter.notifyDataSetChanged();
                // getView() is null once the view is gone; the adapter still takes the data, but
                // the empty state is not toggled.
                if (getView() != null) {
                    getView().findViewById(R.id.layout_empty).setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public void addData(McsQryResentChangeRsp result) {
        // 追加数据
        if (result != null) {
            McsQryResentChangeResObject qryResentChangeRspObject = result.qryResentChangeRspObject;
            if (qryResentChangeRspObject != null) {
                // Appends to the existing rows, so 5 shown plus 3 new gives 8, and the empty view
                // stays hidden once any row exists.
                mAdapter.addData(qryResentChangeRspObject.items);
                mAdapter.notifyDataSetChanged();
                if (getView() != null) {
                    getView().findViewById(R.id.layout_empty).setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
