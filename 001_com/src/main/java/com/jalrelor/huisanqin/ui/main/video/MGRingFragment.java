/*
 * Shows a four-column grid of video buttons fetched from NetClient.videoInfo() above an MGVrbtView
 * added to the scroll holder. Each button shows a picture and title, and a tap navigates to the
 * web destination with the item's jump URL in the bundle. The list flows from the network
 * observable through showVideoList into the ListAdapter, which diffs each new list against the one
 * shown.
 */
package com.jalrelor.huisanqin.ui.main.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.VideoButtonBean;
import com.jalrelor.huisanqin.databinding.FloorVideoButtonBinding;
import com.jalrelor.huisanqin.databinding.FragmentMGRingBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.util.Constants;
import com.zendarel.vrbt.ui.MGVrbtView;

import java.util.List;

import app.res.ViewIds;
import app.res.LayoutIds;

public class MGRingFragment extends BaseFragment<FragmentMGRingBinding> {
    private VideoAdapter adapter;
    private FrameLayout container;

    /**
     * Diffs by id for identity and by jump URL for contents. An item whose title or picture
     * changed but whose id and jump URL are equal is therefore not rebound.
     */
    class VideoAdapter extends ListAdapter<VideoButtonBean, VideoAdapter.VideoViewHolder> {

        public VideoAdapter() {
            super(new DiffUtil.ItemCallback<VideoButtonBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull VideoButtonBean oldItem, @NonNull VideoButtonBean newItem) {
                    return oldItem.getId().equals(newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull VideoButtonBean oldItem, @NonNull VideoButtonBean newItem) {
                    return oldItem.getJumpUrl().equals(newItem.getJumpUrl());
                }
            });
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {
            private FloorVideoButtonBinding binding;

            public VideoViewHolder(@NonNull FloorVideoButtonBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            FloorVideoButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.floor_video_button, parent, false);
            return new VideoViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            holder.binding.setImageUrl(getItem(position).getPicUrl());
            holder.binding.setTitle(getItem(position).getTitle());
            // Looks up the item by the position captured at bind time and passes its jump URL
            // under JUMP_DATA to the web destination, using the nav controller found from this
            // fragment's view.
            holder.binding.container.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.JUMP_DATA, getItem(position).getJumpUrl());
                Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
            });

        }
    }

    /**
     * submitList computes the diff against the current list and replaces it, so each emission from
     * videoInfo fully defines the grid.
     */
    private void showVideoList(List<VideoButtonBean> list) throws Throwable {
        adapter.submitList(list);
    }

    @Override
    protected void init() {
        // Passes the bar height from AppInfo to the layout binding.
        binding.setPosition(AppInfo.getInstance().getBarHeight());
        NetClient.getInstance().videoInfo()
                .subscribe(this::showVideoList, Throwable::printStackTrace);
        // Four spans per row, so eight items, for example, fill two rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.ringList.setLayoutManager(linearLayoutManager);
        adapter = new VideoAdapter();
        binding.ringList.setAdapter(adapter);
        container = binding.scrollHolder;
        // The view is created in code and bound to the activity's lifecycle rather than the
        // fragment's.
        MGVrbtView mGVrbtView = new MGVrbtView(getActivity());
        mGVrbtView.bindLifecycleByActivity(getActivity());
        container.addView(mGVrbtView);
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_m_g_ring;
    }

}
