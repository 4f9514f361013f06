/*
 * Shows the user's video play history from MGSVSDK as a vertical list. init sets up the header,
 * then requests the history with the fixed arguments shown. The JSON reply is parsed into
 * MiGuHistoryBean and filtered to entries that have pictures, a name and an introduction. The list
 * is built on the UI thread, or a toast is shown when there is no history. Tapping an item with a
 * content id opens playback through the SDK, and goBack navigates up.
 */
package com.jalrelor.huisanqin.ui.main.video;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.MiGuHistoryBean;
import com.jalrelor.huisanqin.databinding.FragmentMiGuHistoryBinding;
import com.jalrelor.huisanqin.databinding.ItemHistoryBinding;
import com.google.gson.Gson;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutIds;

public class MiGuHistoryFragment extends BaseFragment<FragmentMiGuHistoryBinding> {

    private MiGuHistoryBean historyBean;

    private void setupHeader() {


        // Hands the binding this fragment, a loading flag of true and the header title.
        binding.setFragment(this);
        binding.setLoading(true);
        binding.setTitle("浏览历史");

    }



    @Override
    protected void init() {
        setupHeader();
        // Both callbacks dismiss the dialog first, so it closes whether the request fails or
        // succeeds.
        MGSVSDK.getPlayHistoryList(getActivity(), 1, 10, false, new MGSVNetHandler() {
            @Override
            public void onFail(String s) {
                Log.e("onfail", s);
                cancelDialog();
            }

            @Override
            public void onSuccess(String s) {
                cancelDialog();
                Log.e("getPlayHistoryList", s);
                // Parses the reply with Gson through the wrapper class into the nested bean.
                historyBean = NBSGsonInstrumentation.fromJson(new Gson(), s, MiGuHistoryBean.class);

                // Any missing level or an empty history list leads to the toast branch instead of
                // a list.
                if (historyBean != null && historyBean.getBody() != null
                        && historyBean.getBody().getData() != null
                        && historyBean.getBody().getData().getPlayHistorys() != null &&
                        historyBean.getBody().getData().getPlayHistorys().size() > 0) {
                    List<MiGuHistoryBean.BodyDTO.DataDTO.PlayHistorysDTO> playHistorysDTOS = historyBean.getBody().getData().getPlayHistorys();
                    List<MiGuHistoryBean.BodyDTO.DataDTO.PlayHistorysDTO> playHistorysDTOS1 = new ArrayList<>();

                    // Keeps only entries whose pictures, name and introduction are all non-null.
                    // With 10 entries of which 2 lack a name, 8 are shown. If every entry is
                    // dropped, an empty list is still set and no toast appears.
                    for (int i=0;i<playHistorysDTOS.size();i++){
                        if(playHistorysDTOS.get(i).getPics() != null && playHistorysDTOS.get(i).getName() !=null && playHistorysDTOS.get(i).getIntroduction() != null){
                            playHistorysDTOS1.add(playHistorysDTOS.get(i));
                        }
                    }

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.getApp());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    // A fragment that is no longer attached gets no UI update. Otherwise the work
                    // is posted with runOnUiThread, since views must be touched on the main
                    // thread.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new vertical layout manager and a new adapter are set on each
                                // successful reply.
                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getApp()));
                                binding.recyclerView.setAdapter(new HistoryAdapter(playHistorysDTOS1));
                            }
                        });
                    }
                } else if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("暂无历史记录哦～");
                        }
                    });

                }
            }
        });

    }

    /**
     * A plain adapter over the filtered list, held by reference and not diffed.
     */
    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        private List<MiGuHistoryBean.BodyDTO.DataDTO.PlayHistorysDTO> items;

        public HistoryAdapter(List<MiGuHistoryBean.BodyDTO.DataDTO.PlayHistorysDTO> items) {
            this.items = items;
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            private ItemHistoryBinding binding;

            public HistoryViewHolder(@NonNull ItemHistoryBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        /**
         * Opens playback only when the entry has a content id. Taps on other entries do nothing.
         */
        private void onItemClick(MiGuHistoryBean.BodyDTO.DataDTO.PlayHistorysDTO playHistorysDTO,View view){
            if(playHistorysDTO.getContentID() != null){
                MGSVSDK.jumpToPlay(getActivity(),playHistorysDTO.getContentID(),null,null);
            }
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemHistoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.item_history, parent, false);
            return new HistoryViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            MiGuHistoryBean.BodyDTO.DataDTO.PlayHistorysDTO item = items.get(position);
            // Each field is set only when present. Because holders are recycled, a missing
            // low-resolution cover leaves whatever image the holder last showed.
            if(item.getPics() != null && item.getPics().getLowResolutionH() != null) {
                holder.binding.setCoverUrl(item.getPics().getLowResolutionH());
            }
            if(item.getName() != null) {
                holder.binding.setTitle(item.getName());
            }
            if(item.getIntroduction() != null) {
                holder.binding.setSubtitle(item.getIntroduction());
            }

            holder.binding.rootLayout.setOnClickListener(v -> {
                onItemClick(item,v);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    @Override
    protected int initLayout() {
        return LayoutIds.fragment_mi_gu_history;
    }

    /**
     * Pops back through the nav controller found from this fragment's view.
     */
    public void goBack() {
        Navigation.findNavController(getView()).navigateUp();
    }
}
