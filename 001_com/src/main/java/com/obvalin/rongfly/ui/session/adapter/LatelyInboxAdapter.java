/*
 * Supplies rows for a list of recent chats, each a contact or a group described by an
 * RFMultSelectInfo. getView reuses rows through a ViewHolder stored in the view's tag. It then
 * sets the name, a badge for flagged groups, the avatar and the checkbox. setIsMultipleSelect
 * redraws all rows so their checkboxes show or hide. The list passed in is held by reference, so
 * edits to it appear after notifyDataSetChanged.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

public class LatelyInboxAdapter extends BaseAdapter {

	private Context mContext = null;

	private LayoutInflater mInflater;
	/**
	 * Stored as given, not copied; getCount and getView read it on every call.
	 */
	private List<RFMultSelectInfo> mInboxList = null;
	private boolean isMultipleSelect;

    public LatelyInboxAdapter(Context context, List<RFMultSelectInfo> InboxList) {
        this.mContext = context;
        this.mInboxList = InboxList;
        mInflater = LayoutInflater.from(mContext);
	}

	public boolean isMultipleSelect() {
        return isMultipleSelect;
    }

    public void setIsMultipleSelect(boolean IsMultipleSelect) {
        this.isMultipleSelect = IsMultipleSelect;
        // Every visible row goes back through getView, so checkbox visibility follows the new mode
        // at once.
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return mInboxList.size();
	}

	@Override
	public Object getItem(int position) {
		return mInboxList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        RFMultSelectInfo info = mInboxList.get(position);
        ViewHolder vh = null;

        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and cached in the tag.
        if (convertView == null) {

            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.rf_session_chat_lately_chat_item_layout, null);
            vh.tvName = (TextView)convertView.findViewById(R.id.tv_chat_member_nickname);
            vh.ivAvatar = (InstrumentedDraweeView)convertView.findViewById(R.id.iv_chat_member_avatar);
            vh.cbSelsect = (CheckBox) convertView.findViewById(R.id.cb_chat_select);

            convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

        // type 0 is a contact, type 1 is a group
        if (info.getType() == 0) {
            // Each branch sets or clears the right-hand drawable because a recycled row may still
            // carry a badge from an earlier group. A type other than 0 or 1 touches nothing here
            // and keeps the old drawable.
            vh.tvName.setCompoundDrawables(null, null, null, null);

        } else if (info.getType() == 1) {

            String uri = info.getUri();
            if (!TextUtils.isEmpty(uri)) {

                RFGroupListBean groupItem = RFClusterMgr.getInstance().getGroupItem(uri);
                if (groupItem != null) {
                    // flag 4 marks an enterprise group
                    if (groupItem.getFlag() == 4) {

                        Drawable element = mContext.getResources().getDrawable(
                                R.drawable.rf_group_enterprise_flag_img);
                        // setCompoundDrawables draws nothing without bounds, so the badge is given
                        // its minimum width and height.
                        element.setBounds(0, 0, element.getMinimumWidth(), element.getMinimumHeight());

                        vh.tvName.setCompoundDrawables(null, null, element, null);
                    } else {
                        vh.tvName.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    vh.tvName.setCompoundDrawables(null, null, null, null);
                }
            } else {
                vh.tvName.setCompoundDrawables(null, null, null, null);
            }
        }

        vh.tvName.setText(info.getDisplayName());

        // Any type other than 0, not just 1, takes the group avatar path.
        if (info.getType() == 0) {
            setPortrait(vh, info);
        } else {
            setGroupPortrait(vh, info);
        }

        if (isMultipleSelect) {
            vh.cbSelsect.setVisibility(View.VISIBLE);
        } else {
            vh.cbSelsect.setVisibility(View.GONE);
        }

        // The selection flag drives whether the checkbox is enabled, not whether it is checked.
        if (info.isSelect()) {
            vh.cbSelsect.setEnabled(true);
        } else {
            vh.cbSelsect.setEnabled(false);
        }

		return convertView;
	}

	class ViewHolder {
        TextView tvName;
		InstrumentedDraweeView ivAvatar;
        CheckBox cbSelsect;
	}

    /**
     * getView calls this only for type 0, and both branches load the same path. An empty path sets
     * nothing, so a recycled row keeps the avatar it showed before.
     */
    void setPortrait(ViewHolder vh, RFMultSelectInfo info) {

        if (info.getType() == 0) {

            if (!TextUtils.isEmpty(info.getPortraitPath())) {
                FrescoUtils.setImageUrl(vh.ivAvatar, info.getPortraitPath());
            }
        } else {

            String path = info.getPortraitPath();
            if (!TextUtils.isEmpty(path)) {

                FrescoUtils.setImageUrl(vh.ivAvatar, info.getPortraitPath());
            }
        }
    }

    public void setGroupPortrait(ViewHolder vh, RFMultSelectInfo info) {
        RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(info.getUri());
        if (groupInfo != null) {
            if (groupInfo.getPortrait() != null) {
                String groupPortrait = groupInfo.getPortrait();
                String wrap = Scheme.FILE.wrap(groupPortrait);
                FrescoUtils.setImageUrl(vh.ivAvatar, wrap);
            } else {
                String wrap = "res:///" + R.drawable.rf_img_group_portrait_default;
                FrescoUtils.setImageUrl(vh.ivAvatar, wrap);
            }
        }
    }

}
