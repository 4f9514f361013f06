/*
 * Long-pressing a sender's avatar in a group session asks the chat activity to insert an at item
 * for that sender. The sender is looked up as a group member through the builder's cluster
 * manager, using a "tel:+86" URI built from the message's mobile number. The member's name comes
 * from RFClusterUtils, and a statistics action is written after the insert. Own messages,
 * non-group sessions, unknown groups, numbers of zero or less and non-members are skipped.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;

class UserPhotoLongClickListener implements View.OnLongClickListener {
    final ChatViewBuilder chatViewBuilder;
    final RFBaseMessage msg;

    UserPhotoLongClickListener(ChatViewBuilder builder, RFBaseMessage message) {
        this.chatViewBuilder = builder;
        this.msg = message;
    }

    @Override
    public boolean onLongClick(View view) {
        RFGroupInfo groupInfo;
        if(this.chatViewBuilder.mSession instanceof RFSessionCluster) {
            if(!this.msg.isOwen()) {
                RFSessionCluster sessionCluster = (RFSessionCluster)this.chatViewBuilder.mSession;
                groupInfo = this.chatViewBuilder.clusterMgr.getGroupInfo(sessionCluster.getGroupURI());
                if(groupInfo != null) {
                    LogObvalin.d(ChatViewBuilder.TAG, "头像长点击,groupInfo =  " + groupInfo + " grouri =  " + sessionCluster.getGroupURI());
                    String uriString = "tel:+86" + this.msg.frommobilenum;
                    RFGroupMemberBean memberBean = this.chatViewBuilder.clusterMgr.getGroupMember(groupInfo, uriString);
                    // The member lookup runs before this check, so it happens even for a number of
                    // zero or less; only the insert depends on a positive number.
                    if(this.msg.frommobilenum > 0) {
                        String fromUri = "tel:+86" + this.msg.frommobilenum;
                        if(memberBean != null) {
                            LogObvalin.d(ChatViewBuilder.TAG, "头像长点击,groupMember =  " + memberBean);
                            String nickName = RFClusterUtils.getGroupMemberAtName(memberBean);
                            ((RFBaseChatActivity)this.chatViewBuilder.mContext).insertAtItem(false, fromUri, nickName, true);
                            RFStatisticsManager.writeClusterChatActionToFile("00046");
                        }
                    }
                }
            }
        }
        // Always true, so the long press is consumed even when nothing was inserted, unlike in the
        // layout long-press listener.
        return true;
    }
}
