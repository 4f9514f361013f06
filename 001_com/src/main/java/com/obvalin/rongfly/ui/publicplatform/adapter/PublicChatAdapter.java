/*
 * Feeds a chat message list to a list view. getItemViewType maps each message's isown value and
 * msgtype to a numeric view type, and getView passes that type to PublicChatViewBuilder. The
 * builder receives the whole list, the recycled view and the position, and returns the row view.
 * For isown 0 the codes are mostly odd, and for isown 1 the same msgtype mostly gets the next even
 * code, so each side can have its own layout. Any combination the switches don't map falls back to
 * code 32.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;

import java.util.List;

/**
 * 公众号会话消息界面的adapter
 */
public class PublicChatAdapter extends BaseAdapter {
	private final static String TAG = "RF_Public_" + PublicChatAdapter.class.getSimpleName();
    protected Context mContext;
    /**
     * The list is shared with the caller by reference. getCount treats a null list as empty.
     */
    public List<RFBaseMessage> mList;
    protected PublicChatViewBuilder mViewBuilder;

    public PublicChatAdapter(List<RFBaseMessage> list, PublicChatViewBuilder viewbuilder) {
        this.mList = list;
        this.mViewBuilder = viewbuilder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RFBaseMessage msgContent = mList.get(position);
        int type = getItemViewType(position);
        return mViewBuilder.getView(mList, convertView, position, type);

    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
		// Each branch reads isown and msgtype from the message at this position, then picks a
		// layout code. For example, Text gives 1 here and 2 under isown 1, and Image gives 3 and
		// 4.
		if (mList.get(position).isown == 0) {
			switch (mList.get(position).msgtype) {
				case Text:// 文字消息
					type = 1;
					break;
				case Card:
					type = 11;
					break;
				case Image:// 图片消息
					type = 3;
					break;
				case Audio:// 语音消息
					type = 5;
					break;
				case Video://视频消息
					type = 7;
					break;
				case File:// 文件消息
					type = 9;
					break;
				case Address: //地址消息
					type = 13;
					break;
				// Sms maps to 21 under both isown 0 and isown 1, so those rows share a layout.
				case Sms: //短信消息
					type = 21;
					break;
				case Share: //分享消息
					type = 17;
					break;
				case Link:	//链接消息
					type = 15;
					break;
				// PublicSingle gives 41 under both isown 0 and isown 1. PublicMultiple (51) is
				// mapped only here, so under isown 1 it ends up as 32.
				case PublicSingle: // 公众号单列消息
					type = 41;
					break;
				case PublicMultiple: // 公众号多列消息
					type = 51;
					break;
				case Redbag: //红包消息
					type = 19;
					break;
				case Vemoticon: //表情
					type = 35;
					break;
				default:
					break;
			}
        }else if (mList.get(position).isown == 1) {
            switch (mList.get(position).msgtype) {
                case Text: //文字消息
                    type = 2;
                    break;
                case Card: //名片消息
					type = 12;
					break;
                case Image: //图片消息
                    type = 4;
                    break;
                case Audio: //语音消息
                    type = 6;
                    break;
                case Video: //视频消息
                    type = 8;
                    break;
				case File: //文件消息
					type = 10;
					break;
				case Address: //地址消息
					type = 14;
					break;
				case Sms: //短信消息
					type = 21;
					break;
				case Share: //分享消息
					type = 18;
					break;
				case Link: //链接消息
					type = 16;
					break;
				case Redbag: //红包消息
					type = 20;
					break;
				case Vemoticon: //表情
					type = 36;
					break;
				case PublicSingle: // 公众号单列消息
					type = 41;
					break;
                // Recall is mapped only when isown is 1.
                case Recall: // 撤回消息
                    type = 24;
                    break;
                default:
                    break;
            }
        }else if (mList.get(position).isown == 2){
			// For isown 2 only Tips is mapped (31). Any isown other than 0, 1 or 2 leaves the type
			// at 0.
			switch (mList.get(position).msgtype){
				case Tips:   //通知消息
					type = 31;
					break;
				default:
					break;
			}
		}
        // 不支持的消息类型
        if (type == 0)
        {
        	// Replacing 0 means every row gets a real layout code. For example, PublicMultiple
        	// with isown 1 returns 32.
        	type = 32;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter expects each view type to lie between 0 and this count minus one. The
        // largest code returned is 51, so 52 covers the whole range.
        return 52;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed before
        // it.
        return position;
    }

}
