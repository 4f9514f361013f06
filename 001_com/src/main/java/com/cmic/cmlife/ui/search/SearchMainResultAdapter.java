/*
 * Renders search results grouped by node type. Each BodyBean row shows a type label, a count link
 * when the total exceeds 3, and a nested vertical list of at most its first 3 resources through
 * its own SearchResultAdapter. Tapping the count passes that row's node type to TypeClickListener,
 * and refreshData swaps the whole list and redraws every row.
 */
package com.cmic.cmlife.ui.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.search.bean.response.SearchResponse;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMainResultAdapter extends BaseQuickAdapter<SearchResponse.BodyBean, BaseViewHolder> {
    /**
     * These are handed to each nested SearchResultAdapter and to the count link's click handler.
     */
    private Context context;
    private DownloadViewModel downloadViewModel;
    private TypeClickListener typeClickListener;

    public SearchMainResultAdapter (Context context, List<SearchResponse.BodyBean> dataList, DownloadViewModel viewModel, TypeClickListener listener){
        super(R.layout.search_result_type_item,dataList);
        this.context = context;
        downloadViewModel = viewModel;
        typeClickListener = listener;

    }

    public void  refreshData(List<SearchResponse.BodyBean> dataList){

        // Replaces the base adapter's backing list reference directly, then redraws all rows.
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResponse.BodyBean body) {
        // Exposure is reported for every resource in the body, including those after the first 3
        // that are not displayed.
        for (ColumnResourceData resource : body.getResources()) {
            ReportHelper.reportSearchResourceExposure(resource, body.getResources().indexOf(resource));
        }
        List<ColumnResourceData> dataList = new ArrayList<>();
        // For example, 5 resources show the first 3, and 2 resources show both.
        if (body.getResources().size() > 3) {
            for (int i = 0; i < 3 ; i++) {
                dataList.add(body.getResources().get(i));
            }
        }else {
            dataList.addAll(body.getResources());
        }

        // A new nested adapter is built on every bind; marking load-more complete and ended keeps
        // it from paging.
        SearchResultAdapter adapter = new SearchResultAdapter(context,dataList,downloadViewModel,false);
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(true);
        String mNodeType = body.getNodeType();
        String typeName = getTypeName(mNodeType);
        helper.setText(R.id.tv_type_name,typeName);
        // The count reflects getTotal rather than the list size; total 8 shows "共8条>", while total
        // 3 hides the link.
        if (body.getTotal() > 3) {
            helper.getView(R.id.tv_type_count).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_type_count,String.format("共%d条>",body.getTotal()));
        }else {
            helper.getView(R.id.tv_type_count).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_type_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (typeClickListener != null) {
                    // mNodeType is captured per bind, so each row reports its own type.
                    typeClickListener.onTypeClick(mNodeType);
                }

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        RecyclerView mRec = helper.getView(R.id.result_list);
        // A fresh layout manager is needed on each bind because a RecyclerView cannot share one.
        LinearLayoutManager mTaskListLayoutManager = new LinearLayoutManager(context);
        mTaskListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRec.setLayoutManager(mTaskListLayoutManager);
        mRec.setAdapter(adapter);

    }

    private String getTypeName(String type) {
        // Codes "1", "3" and "4" get labels; any other code, including null, gets an empty label.
        if ("1".equals(type)) {
            return "服务";
        }else if("3".equals(type)) {
            return "商品";
        }else if("4".equals(type)) {
            return "应用";
        }
        return "";

    }
    public interface TypeClickListener{
        void onTypeClick(String nodeType);
    }

}
