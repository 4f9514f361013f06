/*
 * Maps each chat message to a row view type from 1 to 39 and hands row creation to a
 * ChatViewBuilder. getItemViewType picks the type from the sender side (isown) and the message's
 * msgtype. getView passes that type, the list, the position and the recycled view to the builder.
 * The builder must return a row that matches the type. The list is held by reference and is
 * public, so the owner can edit it directly.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    protected static final String TAG = "RF_Session_" + ChatAdapter.class.getSimpleName();

    /**
     * getCount treats null as an empty list, but getView and getItem index into it directly.
     */
    public List<RFBaseMessage> mList;
    protected Context mContext;
    protected ChatViewBuilder mViewBuilder;

    public ChatAdapter(List<RFBaseMessage> mList, ChatViewBuilder builder) {
        this.mList = mList;
        this.mViewBuilder = builder;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The type passed to the builder is the same one ListView uses for recycling, so the
        // recycled view matches the kind of row requested.
        int type = getItemViewType(position);
        return this.mViewBuilder.getView(mList,view, position, type);
    }

    @Override
    public int getItemViewType(int position) {
        // An incoming message (isown 0) gets an odd type and an own message (isown 1) gets the
        // next even number. For example, incoming Text is 1 and own Text is 2.
        if(mList.get(position).isown == 0) {  // 对方发的消息
            switch (mList.get(position).msgtype) {
                case Text:
                    return 1;
                case Image:
                    return 3;
                case Audio:
                    return 5;
                case Video:
                    return 7;
                case File:
                    return 9;
                case Card:
                    return 11;
                case Address:
                    return 13;
                case Link:
                    return 15;
                case Share:
                    return 17;
                case Redbag:
                    return 19;
                case Sms:
                    return 21;
                case VoWifi:
                    return 23;
                case Friend:
                    return 25;
                case Recall:
                    return 27;
                case Replyable:
                    return 29;
                case MixPicText:
                    return 33;
                case Vemoticon:
                    return 35;
                case RedbagNotify:
                    return 37;
                // Only the incoming side lists this msgtype. An own message of this kind hits the
                // default and falls back to 31.
                case FileDownloadedNotificationMessage:
                    return 39;
                default:
                    break;
            }
        }else if(mList.get(position).isown == 1){   // 自己发的消息
            switch (mList.get(position).msgtype) {
                case Text:
                    return 2;
                case Image:
                    return 4;
                case Audio:
                    return 6;
                case Video:
                    return 8;
                case File:
                    return 10;
                case Card:
                    return 12;
                case Address:
                    return 14;
                case Link:
                    return 16;
                case Share:
                    return 18;
                case Redbag:
                    return 20;
                case Sms:
                    return 22;
                case VoWifi:
                    return 24;
                case Friend:
                    return 26;
                case Recall:
                    return 28;
                case Replyable:
                    return 30;
                case MixPicText:
                    return 34;
                case Vemoticon:
                    return 36;
                case RedbagNotify:
                    return 38;
                default:
                    break;
            }
        }else if (mList.get(position).isown == 2){
            switch (mList.get(position).msgtype) {
                case Tips:
                    return 31;
                case Reply:
                    return 32;
                default:
                    break;
            }
        }
        // Any unmatched isown value or msgtype ends up here and is reported as type 31, the same
        // type as a Tips row.
        return 31;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count. Types run
        // from 1 to 39, so 40 fits; a type of 40 or more would need this count raised.
        return 40;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
