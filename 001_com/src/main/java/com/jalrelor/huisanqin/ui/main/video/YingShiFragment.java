/*
 * Builds a channel page with a four-column grid of operation buttons loaded from the network,
 * above a widget list for the channel id received in the arguments. init reads the channel id,
 * requests the button data, sets up the grid and adapter, then creates the widget list. It
 * requests and shows the widget list only when the channel id is non-empty, retrying once on
 * error. Tapping a button records a click and opens the web destination with that button's jump
 * URL.
 */
package com.jalrelor.huisanqin.ui.main.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.VideoButtonBean;
import com.jalrelor.huisanqin.databinding.FloorVideoButtonBinding;
import com.jalrelor.huisanqin.databinding.FragmentYingShiBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.util.Constants;
import com.zendarel.video.components.widgets.MGSVWidgetsList;
import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVErrorListener;

import java.util.List;

import app.util3.WebtrendsTracker;

import app.res.LayoutIds;
import app.res.ViewIds;

public class YingShiFragment extends BaseFragment<FragmentYingShiBinding> {

    private MGSVWidgetsList widgetsList;
    /**
     * Empty when the argument key is missing and null when there are no arguments; both cases skip
     * the widget list.
     */
    private String channelId;
    private ButtonAdapter buttonAdapter;

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_ying_shi;
    }

    private void showVideoButtons(List<VideoButtonBean> data) throws Throwable {
        // ListAdapter diffs the new list against the current one using the item callback in
        // ButtonAdapter.
        buttonAdapter.submitList(data);

    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            this.channelId = getArguments().getString(Constants.BUNDLE_DATA, "");
        }

        binding.setIndex(AppInfo.getInstance().getBarHeight());

        // On success the list goes to showVideoButtons; errors only print a stack trace.
        NetClient.getInstance().videoInfo().subscribe(
                data -> showVideoButtons(data),
                Throwable::printStackTrace
        );

        // For example, six buttons lay out as a row of 4 and a row of 2.
        GridLayoutManager m = new GridLayoutManager(getActivity(), 4);
        m.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(m);
        buttonAdapter = new ButtonAdapter();
        binding.recyclerView.setAdapter(buttonAdapter);

        widgetsList = new MGSVWidgetsList(getActivity(), MGSVWidgetsList.MGSVListType.MGSV_LIST_NORMAL, true);

        if (!TextUtils.isEmpty(channelId)) {
            // on error the widgets are requested once more, without a listener
            widgetsList.requestWidgetsData(channelId, 1, new MGSVErrorListener() {
                @Override
                public void onError(String s) {
                    widgetsList.requestWidgetsData(channelId, 1);
                }
            });
            // The widget list is added to the layout only inside this branch, so a page with no
            // channel shows just the button grid.
            binding.nestedHolder.addView(widgetsList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView.
        binding = null;
    }

    /**
     * Inner class, so a click can reach the fragment's getView() for navigation.
     */
    class ButtonAdapter extends ListAdapter<VideoButtonBean, ButtonAdapter.ButtonViewHolder> {

        public ButtonAdapter() {
            super(new DiffUtil.ItemCallback<VideoButtonBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull VideoButtonBean oldItem, @NonNull VideoButtonBean newItem) {
                    // Items match by id; calling equals on a null id from the old item would
                    // throw.
                    return oldItem.getId().equals(newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull VideoButtonBean oldItem, @NonNull VideoButtonBean newItem) {
                    // Only the jump URL is compared, so a change to just the title or picture is
                    // not treated as changed and the row is not rebound.
                    return oldItem.getJumpUrl().equals(newItem.getJumpUrl());
                }
            });
        }

        class ButtonViewHolder extends RecyclerView.ViewHolder {
            private FloorVideoButtonBinding binding;

            public ButtonViewHolder(@NonNull FloorVideoButtonBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
            holder.binding.setImageUrl(getItem(position).getPicUrl());
            holder.binding.setTitle(getItem(position).getTitle());
            // position is captured at bind time and getItem is read again at click time; the
            // tracked index is 1-based, so the third button reports "3".
            holder.binding.container.setOnClickListener(v -> {
                WebtrendsTracker.trackClick("P", String.valueOf(position + 1), getItem(position).getJumpUrl(), "头部运营位");

                Bundle b = new Bundle();
                b.putString(Constants.JUMP_DATA, getItem(position).getJumpUrl());
                Navigation.findNavController(getView()).navigate(ViewIds.web, b);

            });
        }

        @NonNull
        @Override
        public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to parent, because the RecyclerView adds the row itself.
            FloorVideoButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    LayoutIds.floor_video_button, parent, false);
            return new ButtonViewHolder(binding);
        }
    }
}
