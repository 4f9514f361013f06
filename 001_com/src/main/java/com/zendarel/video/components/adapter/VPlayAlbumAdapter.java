/*
 * Binds a list of episode beans into a RecyclerView of fixed-width rows, each showing a cover,
 * name and duration. The episode whose pID matches the pid given at construction is drawn in the
 * highlight color. onCreateViewHolder inflates a bare row, and onBindViewHolder hands it to
 * setEpisode, which fills the views, stores the bean as the row's tag and installs a click
 * listener. A click on any other episode is reported to the supplied callback. The callback and
 * the current pid are shared by all rows.
 */
package com.zendarel.video.components.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VPlayAlbumAdapter extends RecyclerView.Adapter<VPlayAlbumAdapter.SimpleViewHolder> {

    private Context mAppContext;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly; a null list fails in both.
     */
    private List<MGSVContentInfoDataBean> episodes;
    /**
     * Set only in the constructor; it decides both which row gets the highlight color and which
     * click is ignored.
     */
    private String mCurrentPid;
    /**
     * May be null, in which case clicks on rows do nothing.
     */
    private IMGSVUserAndSDKCallback mMGSVClickEventsCallback;

    public VPlayAlbumAdapter(Context context, String pid,List episodes,IMGSVUserAndSDKCallback mMGSVClickEventsCallback) {
        mCurrentPid = pid;
        mAppContext = context;
        this.episodes = episodes;
        this.mMGSVClickEventsCallback = mMGSVClickEventsCallback;
    }

    /**
     * Runs on every bind, so each step overwrites what a recycled row showed before, including its
     * width, text color and click listener.
     */
    private void setEpisode(View root, int pos, MGSVContentInfoDataBean episode) {
        LinearLayout container = root.findViewById(R.id.trailer_item);
        // Row width is the screen width minus 14dp, with height wrapping content; for example, if
        // dp2px returns 42 for 14dp on a 1080-pixel-wide screen, the row is 1038 pixels wide.
        container.setLayoutParams(
                new LinearLayout.LayoutParams(DeviceUtil.getDeviceWidth(mAppContext) - MGSVViewDisplayUtil.dp2px(mAppContext, 14), ViewGroup.LayoutParams.WRAP_CONTENT)
        );

        ImageView image = root.findViewById(R.id.cover_image);
        TextView desc = root.findViewById(R.id.description_text);
        TextView duration = root.findViewById(R.id.duration_text);
        TextView coffeeTalk = root.findViewById(R.id.view_count_text);
        // INVISIBLE rather than GONE, so the view-count text still takes its space in the row
        // layout.
        coffeeTalk.setVisibility(View.INVISIBLE);
        coffeeTalk.setTag(episode.getpID());
        desc.setText(episode.getName());
        duration.setText(TextUtils.isEmpty(episode.getDuration()) ? "" : episode.getDuration());
        MGSVGlideTools.setImageWithGlide(mAppContext, episode.getPics().getImage(false,false) ,image);
        // The bean is stored on the row, so the click listener reads whatever episode is bound at
        // click time rather than one captured at an earlier bind.
        root.setTag(episode);
        // TextUtils.equals treats two nulls as equal, so an episode with no pID is highlighted
        // when the current pid is also null.
        if(TextUtils.equals(episode.getpID(),mCurrentPid)){
            desc.setTextColor(Color.parseColor("#0AACFF"));
        }else{
            desc.setTextColor(Color.parseColor("#FFFFFF"));
        }

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                MGSVContentInfoDataBean mGSVContentInfoNew = (MGSVContentInfoDataBean) root.getTag();
                if(mMGSVClickEventsCallback != null && mGSVContentInfoNew != null){
                    // Tapping the episode that is already current returns early, after the exit
                    // call, so no event is sent for it.
                    if(TextUtils.equals(mGSVContentInfoNew.getpID(),mCurrentPid)){
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The callback receives the bean under the key MGSVContentInfoDataBean
                    // together with the episode-click event constant.
                    Map<String, Object> params = new HashMap<>();
                    params.put("MGSVContentInfoDataBean",mGSVContentInfoNew);
                    mMGSVClickEventsCallback.onClickEventToUser(MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST,params);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        setEpisode(holder.itemView, position, episodes.get(position));
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the XML layout params of the row's root are not applied on
        // inflation; setEpisode sets the row width itself at bind time.
        View root = android.view.View.inflate(parent.getContext(), R.layout.mgsv_vertical_play_pop_item, null);
        return new SimpleViewHolder(root);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View view) {
            super(view);
        }
    }
}
