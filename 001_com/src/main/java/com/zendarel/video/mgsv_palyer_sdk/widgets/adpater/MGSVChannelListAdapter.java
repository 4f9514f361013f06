/*
 * Provides list rows for channels, each showing the channel name and a now-playing line made of a
 * string-resource prefix followed by the bean's current programme. The adapter keeps the list
 * passed to its constructor by reference and has no method to replace it. Rows are recycled
 * through a holder stored in the view tag.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoChannelBean;

import java.util.List;

public class MGSVChannelListAdapter extends MGSVBaseAdapter {

    private Context mContext;
    private List<MGSVVideoChannelBean> mChannelList;

    public MGSVChannelListAdapter(Context context, List<MGSVVideoChannelBean> list){
        mContext = context;
        mChannelList = list;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mChannelList != null ? mChannelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mChannelList != null ? mChannelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Returns no view when the context or the list is missing.
        if (mContext == null || mChannelList == null || position > mChannelList.size()){
            return null;
        }
        ChannelListViewHolder contentListViewHolder;

        // Inflates and looks up the text views only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            contentListViewHolder = new ChannelListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mgsv_video_channel_list, parent, false);
            contentListViewHolder.mChannelProgramText = (TextView) convertView.findViewById(R.id.channel_program);
            contentListViewHolder.mChannelNameText = (TextView) convertView.findViewById(R.id.channel_name);
            convertView.setTag(contentListViewHolder);
        } else {
            contentListViewHolder = (ChannelListViewHolder) convertView.getTag();
        }
        contentListViewHolder.mChannelNameText.setText(mChannelList.get(position).getName());
        // The prefix and the programme name are joined with no separator.
        contentListViewHolder.mChannelProgramText.setText(mContext.getResources().getString(R.string.mgsv_channel_playing) + mChannelList.get(position).getNowPlaying());

        return convertView;
    }

    private class ChannelListViewHolder{
        TextView mChannelNameText;
        TextView mChannelProgramText;
    }
}
