/*
 * Builds the family news tab: inflates its layout, adds a thin divider between rows and fills the
 * list from a fixed set of seven default-constructed FamilyNewsBean entries. The row count
 * therefore does not depend on any fetched data. All setup happens once, from onCreateView through
 * initView, and handleMessage does nothing with incoming messages.
 */
package com.chinamobile.mcloud.sdk.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseFragment;
import com.chinamobile.mcloud.sdk.common.itemdecoration.Divider;
import com.chinamobile.mcloud.sdk.common.itemdecoration.LinearItemDecoration;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.MainFamilyNewsFragmentAdapter;
import com.chinamobile.mcloud.sdk.main.data.FamilyNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 家-动态
 */
public class MainFamilyNewsFragment extends CloudSdkBaseFragment {

    /**
     * This method called when fragment created view.
     *
     * @return <code>View</code>
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_activity_family, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    private void initView(View view) {
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        // Divider is 2 pixels thick; the colour is in #AARRGGBB form, so the 0x0D alpha leaves it
        // nearly transparent.
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(new Divider.Builder().sizeInPx(2).color(Color.parseColor("#0D001026")).build());
        recyclerview.addItemDecoration(linearItemDecoration);

        MainFamilyNewsFragmentAdapter mainNewsFragmentAdapter = new MainFamilyNewsFragmentAdapter();
        recyclerview.setAdapter(mainNewsFragmentAdapter);

        // Seven empty beans give exactly seven rows, each drawn from default field values.
        List<FamilyNewsBean> list = new ArrayList<>();
        list.add(new FamilyNewsBean());
        list.add(new FamilyNewsBean());
        list.add(new FamilyNewsBean());
        list.add(new FamilyNewsBean());
        list.add(new FamilyNewsBean());
        list.add(new FamilyNewsBean());
        list.add(new FamilyNewsBean());
        mainNewsFragmentAdapter.setData(list);

    }
}
