/*
 * Opens a contact detail screen when a sender's avatar is tapped, choosing the phone number and
 * nickname by who sent the message and by session type. For a received message in a one-to-one
 * session, it uses the contact's number. In a group, it looks the sender up as a member and opens
 * the detail only when one is found. For the user's own messages, it builds a URI from the last
 * account's user id and mobile number; in a group, unless the SDK type is HWX, it also writes a
 * contact record with the member's phone and group nickname before opening the detail.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class UserPhotoClickListener extends NoDoubleClickListener {
    final ChatViewBuilder chatViewBuilder;
    final RFBaseMessage msg;

    UserPhotoClickListener(ChatViewBuilder builder, RFBaseMessage message) {
        super();
        this.chatViewBuilder = builder;
        this.msg = message;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // The disabled transcript mode stops auto-scrolling, so later data changes do not pull the list to
        // the bottom.
        this.chatViewBuilder.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
        RFClusterMgr rfClusterMgr;
        // An isown of 0 takes the sender path and 1 takes the current-account path; any other
        // value opens nothing.
        if(this.msg.isown == 0) {
            if(this.chatViewBuilder.mSession instanceof RFSessionContact) {
                RFUriInfo uriinfo = ((RFSessionContact)this.chatViewBuilder.mSession).getContact();
                ImSDK.getInstance().startActivityToDetail(this.chatViewBuilder.mContext, uriinfo.getTel(), null);
            }
            else if(this.chatViewBuilder.mSession instanceof RFSessionCluster) {
                // Senders whose id starts with "robot:" are never looked up, so tapping their
                // avatar opens nothing.
                if(!this.msg.fromid.startsWith("robot:")) {
                    RFUriInfo uriinfo = RFUriInfo.parse(this.msg.fromid);
                    // The tel parsed from fromid is replaced by the message's frommobilenum,
                    // turned into a string by joining it with "".
                    uriinfo.setTel("" + this.msg.frommobilenum);
                    String groupUri = ((RFSessionCluster)this.chatViewBuilder.mSession).getGroupURI();
                    rfClusterMgr = RFClusterMgr.getInstance();
                    RFGroupInfo groupInfo = rfClusterMgr.getGroupInfo(groupUri);
                    rfClusterMgr = RFClusterMgr.getInstance();
                    // The member key is "tel:+86" followed by the number; for example, a
                    // frommobilenum of 123 gives "tel:+86123".
                    RFGroupMemberBean groupMember = rfClusterMgr.getGroupMember(groupInfo, "tel:+86" + this.msg.frommobilenum);
                    // If no matching member is found, no detail screen opens for this sender.
                    if(groupMember != null) {
                        ImSDK.getInstance().startActivityToDetail(this.chatViewBuilder.mContext, uriinfo.getTel(), groupMember.getGroupNickname());
                    }
                }
            }
            else if(this.chatViewBuilder.mSession instanceof RFSessionDevice) {
            }
        }
        else if(this.msg.isown == 1) {
            RFAccountMgr accoundMgr = RFAccountMgr.getInstance();
            RFUriInfo uriinfo = new RFUriInfo();
            // The URI is built fresh from the last account rather than from the message's fromid.
            uriinfo.setUid(accoundMgr.getLastAccountUserId());
            uriinfo.setTel("" + accoundMgr.getLastAccountMobilenum());
            if(this.chatViewBuilder.mSession instanceof RFSessionContact) {
                ImSDK.getInstance().startActivityToDetail(this.chatViewBuilder.mContext, uriinfo.getTel(), null);
            }
            else if(this.chatViewBuilder.mSession instanceof RFSessionCluster) {
                String mobileNumUriString = "tel:+86" + accoundMgr.getLastAccountMobilenum();
                rfClusterMgr = RFClusterMgr.getInstance();
                // Here the group info is fetched by the session URI, whereas the received-message
                // path uses getGroupURI.
                RFGroupInfo groupInfo = rfClusterMgr.getGroupInfo(this.chatViewBuilder.mSession.getUri());
                rfClusterMgr = RFClusterMgr.getInstance();
                RFGroupMemberBean groupMember = rfClusterMgr.getGroupMember(groupInfo, mobileNumUriString);
                if(groupMember != null) {
                    // For the HWX SDK type, the contact store is left untouched and only the
                    // detail screen opens.
                    if(RFConfig.sdkType != RFSdkType.HWX) {
                        RFContactMgr contactMgr = RFContactMgr.getInstance();
                        RFContactInfo contactInfo = contactMgr.getContactInfo(uriinfo);
                        // If no contact is stored, a new record starts with the portrait CRC,
                        // which is 0 when no portrait info is found.
                        if(contactInfo == null) {
                            contactInfo = new RFContactInfo();
                            RFUriInfo portraitInfo = contactMgr.getPortraitInfo(uriinfo);
                            long portraitCrc = (portraitInfo == null ? 0 : portraitInfo.getPortraitCrc());
                            contactInfo.setPortraitCrc(portraitCrc);
                        }

                        contactInfo.setPhone("" + groupMember.getMobilenum());
                        RFClusterUtils.setContactGroupNickName(contactInfo, groupMember);
                        contactInfo.setIsFriend(3);
                        RFUriInfo uri = uriinfo;
                        // The updated record is written back under the same account URI that was
                        // used for the lookup.
                        contactMgr.setContactInfo(uri, contactInfo);
                    }

                    ImSDK.getInstance().startActivityToDetail(this.chatViewBuilder.mContext, uriinfo.getTel(), groupMember.getGroupNickname());
                }
                else {
                    // Without a member record, the detail screen still opens, with an empty
                    // nickname rather than null.
                    ImSDK.getInstance().startActivityToDetail(this.chatViewBuilder.mContext, uriinfo.getTel(), "");
                }
            }
            else if(this.chatViewBuilder.mSession instanceof RFSessionDevice) {
            }
        }
    }
}
