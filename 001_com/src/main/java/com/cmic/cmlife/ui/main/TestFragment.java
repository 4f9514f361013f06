/*
 * Wires two buttons in the fragment_test1 layout. One builds an MmItem from constant fields and
 * passes it under the key "item" through the a chain with the path "/appdetail/AppDetailActivity".
 * The other asks the activity's ColumnChannelViewModel to load ads. initData obtains that view
 * model and observes its ad list, passing each update to handleAds.
 */
package com.cmic.cmlife.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.b.a;
import com.cmic.cmlife.common.fragment.BaseFragment;
import com.cmic.cmlife.model.main.ad.AdResData;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.filedownloader.been.MmItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.List;

public class TestFragment extends BaseFragment {

    /**
     * Assigned in initData and used by the ad button's click handler.
     */
    private ColumnChannelViewModel channelViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test1;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {

        rootView.findViewById(R.id.btn_detail_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every field is a constant, so each click passes an item with the same values;
                // nothing is read from the screen or from a load.
                MmItem item = new MmItem();
                item.name = "开心消消乐";
                item.origprice = 0f;
                item.price = 0f;
                item.freemode = 2;
                item.appUid = "com.happyelements.AndroidAnimal";
                item.appSize = 153844;
                item.version = "75";
                item.slogan = "萌宠暴击大作战";
                item.type = 2;
                item.contentId = "300008074001";
                item.iconUrl = "http://cdn.appstore.example/rs/gcenter2/data/300008074001/100/202002220268110_300008074001/logo.png";
                item.detailUrl = "http://203.0.113.10:12634/t.do?requestid=app_info_forward_v2&spm=null&goodsid=999000001000000000000000000300008074001&share=true&searchType=nt:gcontent:app&act=4&currentPageNo=1&keyword=开心消消乐&seq=200312092848667dvSwUUuT&group=0";
                item.orderUrl = "https://download.appstore.example/rs/prepublish_open2/23/2020/02/21/a079/807/52807079/1.75.app_300008074001_0000000002.apk?cid=300008074001&gid=999000001000000000000000000300008074001&MD5=3d898db5ca7bb623117059644d13b260&PID=3483153&searchType=nt:gcontent:app&seq=200312092848667dvSwUUuT&act=4&currentPageNo=1&keyword=开心消消乐&group=0";
                // The MmItem is passed whole under the key "item", with the path naming the
                // target.
                a.a().a("/appdetail/AppDetailActivity")
                        .a("item", item)
                        .j();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rootView.findViewById(R.id.btn_ad_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The click only calls loadAds; any list posted to getAdList reaches handleAds
                // through the observer registered in initData.
                channelViewModel.loadAds("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initData() {
        // Activity-scoped, so this instance is shared with other fragments of the same activity
        // that ask for ColumnChannelViewModel.
        channelViewModel = ViewModelProviders.of(getActivity()).get(ColumnChannelViewModel.class);

        // Observed with this fragment as lifecycle owner, so updates are delivered only while it
        // is at least started, and the observer is removed when the fragment is destroyed.
        channelViewModel.getAdList().observe(this, new Observer<List<AdResData.RootBean.BodyBean.AdsListBean.AdBean>>() {
            @Override
            public void onChanged(List<AdResData.RootBean.BodyBean.AdsListBean.AdBean> adBeans) {
                handleAds(adBeans);
            }
        });
    }

    private void handleAds(List<AdResData.RootBean.BodyBean.AdsListBean.AdBean> ads) {
    }

    @Override
    public void setListeners() {
    }


    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
