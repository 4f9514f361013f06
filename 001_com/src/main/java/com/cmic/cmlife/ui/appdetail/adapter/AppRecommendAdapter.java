/*
 * Builds the recommendation sections of an app detail page from AppMoreRecommendsData. Each
 * section becomes a row with a label, an optional link on the right and a nested horizontal
 * RecyclerView of its MmItems. The nested list gets its own AppListHorizontalAdapter, which shares
 * this adapter's activity and DownloadViewModel. Its items are handed to the view model's button
 * DAO before the list is shown. Tapping the link opens a web page, and tapping an app routes to
 * the detail screen with that item.
 */
package com.cmic.cmlife.ui.appdetail.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.model.appdetail.bean.AppMoreRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.LabelData;
import com.cmic.cmlife.ui.web.WebPageLauncher;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.filedownloader.been.MmItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.Arrays;
import java.util.List;

public class AppRecommendAdapter extends BaseQuickAdapter<AppMoreRecommendsData, BaseViewHolder> {

    private DownloadViewModel downloadViewModel;
    private BaseActivity activity;

    public AppRecommendAdapter(BaseActivity activity, DownloadViewModel downloadViewModel, @Nullable List<AppMoreRecommendsData> data) {
        super(R.layout.item_appdetail_recommend, data);
        this.activity = activity;
        this.downloadViewModel = downloadViewModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMoreRecommendsData data) {
        // These are final because the click listeners below read them after convert returns.
        final LabelData labelData = data.label;
        final MmItem[] items = data.items;
        // A section without a label or items is logged and its recycled view is cleared.
        if (labelData == null || items == null) {
            LogsUtil.e(TAG, "convert,labelData == null || items == null");
            helper.a(R.id.tv_left, "");
            helper.setGone(R.id.tv_right, false);
            RecyclerView emptyRecyclerView = helper.b(R.id.rv_recommend);
            // Removing the adapter drops nested items that a recycled view may still hold from
            // another section.
            emptyRecyclerView.setAdapter(null);
            return;
        }
        helper.a(R.id.tv_left, labelData.labelname);
        // The right-hand link shows only when the label has a URL; an empty or null URL hides it.
        helper.setGone(R.id.tv_right, !TextUtils.isEmpty(labelData.labelurl));
        helper.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebPageLauncher.launchWeb(activity, labelData.labelurl, "", false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        RecyclerView recyclerView = helper.b(R.id.rv_recommend);
        // A new layout manager and adapter are built on every bind, so a recycled row never shows
        // another section's apps.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Arrays.asList wraps the array without copying, so the list and the items array used by
        // the click handler share positions.
        List<MmItem> itemList = Arrays.asList(items);
        AppListHorizontalAdapter adapter = new AppListHorizontalAdapter(activity, downloadViewModel, itemList);
        // The whole item list goes to the button DAO on every bind, including each time the same
        // section is bound again.
        downloadViewModel.getButtonDao().addOrders(itemList);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the horizontal list does not pass nested scroll events on to
        // its scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the array, such as 5 in a four-item array, which
                // would otherwise throw.
                if (position >= items.length) return;
                // Routes by path and carries the tapped MmItem as a serializable extra named
                // "item".
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/appdetail/AppDetailActivity")
                        .withSerializable("item", items[position])
                        .navigation();
            }
        });
    }
}
