/*
 * Builds and fills the row views of a chat message list. The adapter calls getView with a numeric
 * row type; the view is inflated and its widgets are cached in a ViewHolder, then a binder for
 * that type writes the message into them. Image, video, file, audio and address rows may start
 * downloads through RFDownRichMessageMgr, and their callbacks receive this builder and the holder
 * so they can refresh the row later. Shared state includes the session, the last message list
 * passed to getView, lazily computed image sizes, the multi-select flag and one static AudioPlayer
 * used by every instance. updateItem and updatePortraitView refresh rows that are already on
 * screen without going through the adapter.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.DispositionNotification;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFriendMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFLinkMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.modules.session.message.RFMixPicTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFReplyableMessage;
import com.obvalin.rongfly.core.modules.session.message.RFShareMessage;
import com.obvalin.rongfly.core.modules.session.message.RFSmsMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVoWifiMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.obvalin.rongfly.ui.util.AtSpannableHelper;
import com.obvalin.rongfly.ui.util.TextLinkMovement;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.AudioPlayer;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;
import com.obvalin.rongfly.ui.session.view.FileIconUtil;
import com.obvalin.rongfly.ui.session.view.MixpictextViewLinearLayout;
import com.obvalin.rongfly.ui.session.view.SmartVideoView;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.view.RoundProgressBar;
import com.obvalin.rongfly.ui.uibase.view.expression.PrinofenExpressionViewPagerAdapter;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the row factory for one chat list view and its adapter, and receives expression-panel
 * callbacks, both of which it leaves empty. Most widget lookups depend on the integer row type, so
 * one instance must be given types that match both the message classes and the layouts it
 * inflates.
 */
public class ChatViewBuilder implements PrinofenExpressionViewPagerAdapter.ExpressionListener {
    /**
     * The activity is cast to RFChatMainActivity when image sizes are computed and to
     * RFBaseChatActivity when video and file rows are bound, so image, video and file rows need an
     * activity of those types.
     */
    protected Activity mContext;

    /**
     * Set only by updateOwnInfo. While it is null, setUserInfo shows the default contact portrait
     * for the user's own messages.
     */
    private String mOwnPortrait;

    /**
     * Set in the constructor and by changeSession. Almost every binder branches on its runtime
     * class (one-to-one contact, group cluster or device), so the same message can be drawn
     * differently depending on the session.
     */
    RFSessionBase mSession;

    protected static final String TAG = "RF_Session_" + ChatViewBuilder.class.getSimpleName();

    /**
     * Used only to turn adapter positions into on-screen children (updateItem) and to skip header
     * rows (updatePortraitView). When it is null, updateItem does nothing.
     */
    XListView mListView;

    /**
     * maxPopWidth, basePopWidth and minValue stay 0 until getImagePopParams first runs. A
     * maxPopWidth of 0 is the marker that they have not been computed yet.
     */
    private int maxPopWidth;// 图片显示的最大宽度

    private int basePopWidth;// 当图片长和高相等时，图片显示的最大宽度

    private int minValue;// 最短边设置的最小长度

    /**
     * Copied into each video message's isShowImage every time a video row is bound. It therefore
     * decides whether a video that has a local file is shown playing or shown as its thumbnail.
     */
    public boolean refresh;

    /**
     * Replaced on every getView call. setChatMsgTime reads the previous entry from it and
     * updatePortraitView indexes into it, so both see the list from the most recent getView call.
     */
    List<RFBaseMessage> mMsgList;

    /**
     * Read once in the constructor from RFSettingManager. If the setting changes later, this
     * builder does not see it; it only affects the received-text formatting in setText.
     */
    private boolean bMsgSpecial;

    /**
     * Given only through the constructor. When true, image backgrounds and avatars are hidden, and
     * the text bubbles and time labels are restyled.
     */
    boolean bOverlayVoWifi;// VoWiFi会话覆盖模式

    /**
     * Controls whether the multi-select checkboxes are visible and clickable. It is read during
     * binding, so rows already on screen change only when they are bound again.
     */
    boolean isShowFlag = false;

    /**
     * Passed on to the mixed picture-and-text layouts in setMixPicText so that those views can
     * refresh the list themselves.
     */
    BaseAdapter mAdapter;

    RFClusterMgr clusterMgr = RFClusterMgr.getInstance();

    /**
     * One holder is created for each inflated row and stored as the row's tag. Only the fields
     * whose ids exist in that row type's layout are looked up; all other fields stay null. Shared
     * helpers such as updateSendStatus and setDispositionStatus therefore null-check the fields
     * that some layouts lack.
     */
    protected class ViewHolder {
        public InstrumentedDraweeView mUserPhotoImageView;

        public TextView mChatUserName;

        public TextView mChatMsgText;

        public TextView mChatMsgTime;

        public View mLayoutMsgItem;

        public InstrumentedDraweeView mImageView;

        public ProgressBar mProgressBar;

        public ImageView mAudioAnimView;

        public RelativeLayout mAudioBgView;

        public TextView mAudioTime;

        public ProgressBar mMsgStatusSendingView;

        public ImageView mMsgStatusFailedView;

        public RelativeLayout mFile;

        public ImageView mFileIcon;

        public TextView mFileName;

        public TextView mFileSize;

        public TextView mFileStatus;

        public LinearLayout mCardLayout;

        public TextView mCardTypeName;

        public TextView mCardName;

        public TextView mCardPhone;

        public InstrumentedDraweeView mCardIcon;

        public LinearLayout mReplyLayout;

        public TextView mReplyName;

        public TextView mReplyTypeName;

        public InstrumentedDraweeView mReplyIcon;

        public InstrumentedDraweeView mAddressImg;

        public TextView mAddressDetail;

        public ImageView mShareImg;

        public TextView mShareTitle;

        public TextView mShareName;

        public TextView mShareFrom;

        public TextView mReplyContext;

        public TextView mRedbagTitle;

        public TextView mRedbagReceiveText;

        public TextView mLinkTitle;

        public TextView mLinkName;

        public TextView mPageLinkName;

        public InstrumentedDraweeView mLinkImg;

        RoundProgressBar mVideoProgress;

        public ProgressBar mFileProgress;

        public TextView mFileTips;

        public ImageView mAudioIsPlay;

        public TextView mDispositionStatus;

        private View mFrameImg;

        SmartVideoView mVideo;

        InstrumentedDraweeView mVideoImg;

        public ImageView mImageViewBg;

        private RelativeLayout mLayoutImg;

        public CheckBox mCbMore;

        public ImageView mIvVoWifiType;

        public MixpictextViewLinearLayout mItemContent;

        ImageView mIVDownload;
    }

    /**
     * 构造函数
     * 
     * @param context
     *            上下文对象
     */
    public ChatViewBuilder(Activity context, XListView listview, boolean bOverlayVoWifi, RFSessionBase session) {
        this.mContext = context;
        this.mListView = listview;
        // Read once here, so later changes to the setting do not reach this builder.
        this.bMsgSpecial = RFSettingManager.getInstance().getMsgSpecialInfo();

        this.bOverlayVoWifi = bOverlayVoWifi;
        mSession = session;

        // For one-to-one sessions, the partner's user info is requested from ImSDK up front with
        // the flag set to true. The return value is discarded. setUserInfo later reads the
        // partner's portrait only from RFContactMgr's cache.
        if (mSession instanceof RFSessionContact) {
            RFUriInfo uriInfo = ((RFSessionContact) mSession).getContact();
            if (uriInfo != null)
                ImSDK.getInstance().getUserInfoFromHeWoXin(uriInfo.getTel(), true);
        }

        // Resolves the user's own portrait before any row is bound, so that the first rows already
        // have mOwnPortrait available.
        updateOwnInfo();
    }

    /* 更新自己的信息 */
    public void updateOwnInfo() {
        // The logged-in mobile number, written as a decimal string, is the key used for the
        // contact cache. The same key form is used when the lookup result is stored back below.
        String own = Long.toString(RFLoginMgr.getInstance().getLoginBean().getMobileNum());
        UserInfo mOwnUserInfo = RFContactMgr.getInstance().getUserInfo(own);

        // On a cache miss or a blank portrait, the info is fetched through ImSDK and written back
        // into RFContactMgr under the same key, even when that fetch returned null.
        if (mOwnUserInfo == null || TextUtils.isEmpty(mOwnUserInfo.portrait)) {
            mOwnUserInfo = ImSDK.getInstance().getUserInfoFromHeWoXin(own, false);
            RFContactMgr.getInstance().setUserInfo(own, mOwnUserInfo);
        }

        LogObvalin.i(TAG, "获取自己的信息 " + mOwnUserInfo);
        // If both lookups fail, mOwnPortrait keeps its previous value. The first time, that value
        // is null, so own rows show the default portrait.
        if (mOwnUserInfo != null) {
            mOwnPortrait = mOwnUserInfo.portrait;
        }
    }

    /**
     * Only the session reference is swapped. The cached image sizes, the own portrait and the
     * static AudioPlayer, which was built with the first session that needed it, stay as they are.
     * Rows pick up the new session the next time they are bound.
     */
    public void changeSession(RFSessionBase session) {
        this.mSession = session;
    }

    public RFSessionBase getSession() {
        return mSession;
    }

    /**
     * Takes effect when rows are bound again, for example after the adapter is notified.
     * setMoreCheckBoxShow reads this flag for visibility and clickability.
     */
    public void setMoreCbShowFlag(boolean isShow) {
        this.isShowFlag = isShow;
    }

    /**
     * Stored only so that setMixPicText can pass it to the mixed-content layouts.
     */
    public void setAdapter(BaseAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * 获取每一行消息显示的视图
     * 
     * @param msgList
     *            消息列表
     * @param view
     *            复用视图
     * @param position
     *            消息在listview里面的索引
     * @param type
     *            消息的类型
     * @return view
     */
    @SuppressLint("InflateParams")
    public View getView(List<RFBaseMessage> msgList, View view, int position, int type) {
        // ret stays null for a type with no case below, and the method returns whatever view was
        // built or reused.
        View ret = null;
        // The list is kept in a field because setChatMsgTime compares against the previous message
        // and updatePortraitView looks messages up later.
        this.mMsgList = msgList;
        // position is used directly as an index into msgList, so the caller passes the data index
        // with header rows already removed.
        RFBaseMessage message = this.mMsgList.get(position);
        ViewHolder holder = null;
        // A non-null view is reused without checking its type. The caller must pass a view that
        // was inflated for the same type, because the holder only has the fields of that layout.
        // For example, a row built for type 1 has no mImageView, which setImageData needs.
        if (view == null) {
            holder = new ViewHolder();

            // Most types come in pairs: the odd number is a received message on the left and the
            // even number is the user's own message on the right. The right-hand layouts also look
            // up the sending spinner, the failed icon and, for most of them, the disposition
            // label. Types 27, 28, 31, 32, 39, 37 and 38 are centered notice rows.
            switch (type) {
            // Type 25 shares the left text layout with type 1, and 26 shares the right one with
            // type 2. setFriend later fills only the shared time, avatar, name and text views.
            case 1:// 左边文本
            case 25:// 添加好友成功
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_text_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 2:// 右边文本
            case 26:
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_text_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                break;
            case 3:// 左边图片
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_image_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                // Image rows wrap the picture in mLayoutMsgItem. setImageLayoutParams resizes that
                // container, and setImage loads the picture into mImageView.
                holder.mImageView = (InstrumentedDraweeView) ret.findViewById(R.id.chat_attachment_layout_imageview_id);
                holder.mProgressBar = (ProgressBar) ret.findViewById(R.id.chat_attachment_layout_progressbar);
                holder.mImageViewBg = (ImageView) ret.findViewById(R.id.chat_attachment_layout_imageview_bg);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 4:// 右边图片
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_image_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mImageViewBg = (ImageView) ret.findViewById(R.id.chat_attachment_layout_imageview_bg);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mImageView = (InstrumentedDraweeView) ret.findViewById(R.id.chat_attachment_layout_imageview_id);
                holder.mProgressBar = (ProgressBar) ret.findViewById(R.id.chat_attachment_layout_progressbar);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                break;
            case 5:// 左边语音
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_audio_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                // mAudioBgView is the bubble whose width setAudioLayoutParams derives from the
                // clip length. Only the left layout looks up the unplayed indicator mAudioIsPlay.
                holder.mAudioBgView = (RelativeLayout) ret.findViewById(R.id.layout_session_chat_item_audio);
                holder.mAudioAnimView = (ImageView) ret.findViewById(R.id.chat_attachment_layout_audio_id);
                holder.mAudioTime = (TextView) ret.findViewById(R.id.chat_attachment_layout_audio_time_id);
                holder.mAudioIsPlay = (ImageView) ret.findViewById(R.id.chat_attachment_layout_audio_play);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 6:// 右边语音
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_audio_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mAudioBgView = (RelativeLayout) ret.findViewById(R.id.layout_session_chat_item_audio);
                holder.mAudioAnimView = (ImageView) ret.findViewById(R.id.chat_attachment_layout_audio_id);
                holder.mAudioTime = (TextView) ret.findViewById(R.id.chat_attachment_layout_audio_time_id);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                break;
            case 7:// 左边视频
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_video_left_item_layout, null);
                // Video rows hold both a player view and a thumbnail view. setVideo shows exactly
                // one of them, depending on refresh, the local file and the send status.
                holder.mVideo = (SmartVideoView) ret.findViewById(R.id.chat_attachment_layout_video_id);
                holder.mVideoImg = (InstrumentedDraweeView) ret.findViewById(R.id.chat_attachment_layout_video_img);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mFrameImg = ret.findViewById(R.id.view_img);
                holder.mLayoutImg = (RelativeLayout) ret.findViewById(R.id.layout_img);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                // The download button and the round progress indicator are looked up for both
                // sides, because a sent video can also be waiting for its file.
                holder.mIVDownload = (ImageView) ret.findViewById(R.id.chat_attachment_layout_vide_download);
                holder.mVideoProgress = (RoundProgressBar) ret.findViewById(R.id.chat_attachment_layout_video_progress);
                break;
            case 8:// 右边视频
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_video_right_item_layout, null);
                holder.mVideo = (SmartVideoView) ret.findViewById(R.id.chat_attachment_layout_video_id);
                holder.mVideoImg = (InstrumentedDraweeView) ret.findViewById(R.id.chat_attachment_layout_video_img);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mFrameImg = ret.findViewById(R.id.view_img);
                holder.mLayoutImg = (RelativeLayout) ret.findViewById(R.id.layout_img);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mVideoProgress = (RoundProgressBar) ret.findViewById(R.id.chat_attachment_layout_video_progress);
                holder.mIVDownload = (ImageView) ret.findViewById(R.id.chat_attachment_layout_vide_download);

                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                break;
            case 9:// 左边文件
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_file_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                // The file rows expose the progress bar, the status text and the failed icon.
                // setFile also stores them as tags on the row view.
                holder.mFile = (RelativeLayout) ret.findViewById(R.id.layout_file_all);
                holder.mFileIcon = (ImageView) ret.findViewById(R.id.iv_session_chat_item_file_icon);
                holder.mFileName = (TextView) ret.findViewById(R.id.tv_session_chat_item_file_name);
                holder.mFileSize = (TextView) ret.findViewById(R.id.tv_session_chat_item_file_size);
                holder.mFileProgress = (ProgressBar) ret.findViewById(R.id.tv_session_chat_item_file_progress);

                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);

                holder.mFileTips = (TextView) ret.findViewById(R.id.tv_session_chat_item_file_status);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 10:// 右边文件
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_file_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mFile = (RelativeLayout) ret.findViewById(R.id.layout_file_all);
                holder.mFileIcon = (ImageView) ret.findViewById(R.id.iv_session_chat_item_file_icon);
                holder.mFileName = (TextView) ret.findViewById(R.id.tv_session_chat_item_file_name);
                holder.mFileSize = (TextView) ret.findViewById(R.id.tv_session_chat_item_file_size);
                holder.mFileProgress = (ProgressBar) ret.findViewById(R.id.tv_session_chat_item_file_progress);

                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);

                holder.mFileTips = (TextView) ret.findViewById(R.id.tv_session_chat_item_file_status);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);

                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);

                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 11:// 左边名片
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_card_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mCardLayout = (LinearLayout) ret.findViewById(R.id.layout_session_chat_card);
                holder.mCardName = (TextView) ret.findViewById(R.id.tv_session_chat_item_card_name);
                holder.mCardTypeName = (TextView) ret.findViewById(R.id.tv_session_chat_item_card);
                holder.mCardIcon = (InstrumentedDraweeView) ret.findViewById(R.id.iv_session_chat_item_card_icon);
                holder.mCardPhone = (TextView) ret.findViewById(R.id.tv_session_chat_item_card_obvalin_number);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 12:// 右边名片
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_card_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mCardLayout = (LinearLayout) ret.findViewById(R.id.layout_session_chat_card);
                holder.mCardName = (TextView) ret.findViewById(R.id.tv_session_chat_item_card_name);
                holder.mCardTypeName = (TextView) ret.findViewById(R.id.tv_session_chat_item_card);
                holder.mCardIcon = (InstrumentedDraweeView) ret.findViewById(R.id.iv_session_chat_item_card_icon);
                holder.mCardPhone = (TextView) ret.findViewById(R.id.tv_session_chat_item_card_obvalin_number);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);

                break;

            case 13:// 左边地址
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_address_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mAddressDetail = (TextView) ret.findViewById(R.id.tv_session_chat_item_address_detail);
                holder.mAddressImg = (InstrumentedDraweeView) ret.findViewById(R.id.iv_session_chat_item_address_img);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                // In address rows, mLayoutMsgItem points at the image area (layout_img) rather
                // than at layout_msg_item. Clicks and long presses therefore attach to the map
                // picture.
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_img);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mImageViewBg = (ImageView) ret.findViewById(R.id.chat_attachment_layout_imageview_bg);
                break;

            case 14:// 右边地址
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_address_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mAddressDetail = (TextView) ret.findViewById(R.id.tv_session_chat_item_address_detail);
                holder.mAddressImg = (InstrumentedDraweeView) ret.findViewById(R.id.iv_session_chat_item_address_img);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_img);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                holder.mImageViewBg = (ImageView) ret.findViewById(R.id.chat_attachment_layout_imageview_bg);
                break;

            case 15:// 左边链接
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_link_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLinkTitle = (TextView) ret.findViewById(R.id.tv_session_chat_item_link_title);
                holder.mLinkImg = (InstrumentedDraweeView) ret.findViewById(R.id.iv_session_chat_item_link_icon);
                holder.mLinkName = (TextView) ret.findViewById(R.id.tv_session_chat_item_link_name);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mPageLinkName = (TextView) ret.findViewById(R.id.tv_message_source);

                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 16:// 右边链接
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_link_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLinkTitle = (TextView) ret.findViewById(R.id.tv_session_chat_item_link_title);
                holder.mLinkImg = (InstrumentedDraweeView) ret.findViewById(R.id.iv_session_chat_item_link_icon);
                holder.mLinkName = (TextView) ret.findViewById(R.id.tv_session_chat_item_link_name);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);

                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mPageLinkName = (TextView) ret.findViewById(R.id.tv_message_source);

                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                break;

            case 17:// 左边分享
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_share_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mShareTitle = (TextView) ret.findViewById(R.id.tv_session_chat_item_share_title);
                holder.mShareImg = (ImageView) ret.findViewById(R.id.iv_session_chat_item_share_icon);
                holder.mShareName = (TextView) ret.findViewById(R.id.tv_session_chat_item_share_name);
                holder.mShareFrom = (TextView) ret.findViewById(R.id.tv_session_chat_item_share_from);
                break;
            case 18:// 右边分享
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_share_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mShareTitle = (TextView) ret.findViewById(R.id.tv_session_chat_item_share_title);
                holder.mShareImg = (ImageView) ret.findViewById(R.id.iv_session_chat_item_share_icon);
                holder.mShareName = (TextView) ret.findViewById(R.id.tv_session_chat_item_share_name);
                holder.mShareFrom = (TextView) ret.findViewById(R.id.tv_session_chat_item_share_from);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                break;
            case 19:// 左边红包
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_bouns_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mRedbagTitle = (TextView) ret.findViewById(R.id.tv_session_chat_item_bouns_name);
                holder.mRedbagReceiveText = (TextView) ret.findViewById(R.id.tv_session_chat_item_receive_bouns);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;

            case 20:// 右边红包
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_bouns_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mRedbagTitle = (TextView) ret.findViewById(R.id.tv_session_chat_item_bouns_name);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                holder.mRedbagReceiveText = (TextView) ret.findViewById(R.id.tv_session_chat_item_receive_bouns);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;

            // The SMS types reuse the text layouts, but they look up no time, checkbox or item
            // container. Only the avatar, name and text views are available to a binder.
            case 21:// 接收到的短信
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_text_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);

                break;
            case 22:// 发送的短信
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_text_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);

                break;
            case 23: // vowifi左边
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_vowifi_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mIvVoWifiType = (ImageView) ret.findViewById(R.id.iv_session_chat_vowifi_type);
                break;
            case 24: // vowifi右边
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_vowifi_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mIvVoWifiType = (ImageView) ret.findViewById(R.id.iv_session_chat_vowifi_type);
                break;
            // All notice types share one centered layout with no avatar or name. Its text view has
            // a different id from the bubble layouts, so mChatMsgText points at a different widget
            // here.
            case 27: // 系统通知
            case 28:
            case 31:
            case 32:
            case 39:
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_notify_item_layout, null);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                break;
            // In reply rows, mChatMsgText and mReplyName both point at the same TextView.
            case 29:
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_reply_msg_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_reply_name);
                holder.mReplyLayout = (LinearLayout) ret.findViewById(R.id.layout_session_chat_reply);
                holder.mReplyName = (TextView) ret.findViewById(R.id.tv_session_chat_item_reply_name);
                holder.mReplyTypeName = (TextView) ret.findViewById(R.id.tv_session_chat_item_reply);
                holder.mReplyIcon = (InstrumentedDraweeView) ret.findViewById(R.id.tv_session_chat_item_reply_icon);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;

            case 30:
                ret = LayoutInflater.from(mContext)
                        .inflate(R.layout.rf_session_chat_reply_msg_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_reply_name);
                holder.mReplyLayout = (LinearLayout) ret.findViewById(R.id.layout_session_chat_reply);
                holder.mReplyName = (TextView) ret.findViewById(R.id.tv_session_chat_item_reply_name);
                holder.mReplyTypeName = (TextView) ret.findViewById(R.id.tv_session_chat_item_reply);
                holder.mReplyIcon = (InstrumentedDraweeView) ret.findViewById(R.id.tv_session_chat_item_reply_icon);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                break;
            // Red-packet notices have their own centered layout. setRedbagNotify writes a
            // clickable span into mChatMsgText.
            case 37:
            case 38:
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_redbagnotify_item_layout, null);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_content);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                break;
            case 33:
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_rich_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                // Rich rows have no plain text view. Their content is rebuilt inside mItemContent
                // each time the row is bound.
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mItemContent = (MixpictextViewLinearLayout) ret.findViewById(R.id.layout_mixpictext_view);
                break;
            case 34:
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_rich_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mItemContent = (MixpictextViewLinearLayout) ret.findViewById(R.id.layout_mixpictext_view);
                break;
            case 35:// 左边大表情
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_vemoticon_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mImageView = (InstrumentedDraweeView) ret.findViewById(R.id.chat_attachment_layout_imageview_id);
                holder.mProgressBar = (ProgressBar) ret.findViewById(R.id.chat_attachment_layout_progressbar);
                holder.mImageViewBg = (ImageView) ret.findViewById(R.id.chat_attachment_layout_imageview_bg);
                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                break;
            case 36:// 右边大表情
                ret = LayoutInflater.from(mContext).inflate(R.layout.rf_session_chat_vemoticon_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) ret
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mImageViewBg = (ImageView) ret.findViewById(R.id.chat_attachment_layout_imageview_bg);
                holder.mChatUserName = (TextView) ret.findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) ret.findViewById(R.id.tv_session_chat_item_text_content);
                holder.mImageView = (InstrumentedDraweeView) ret.findViewById(R.id.chat_attachment_layout_imageview_id);
                holder.mProgressBar = (ProgressBar) ret.findViewById(R.id.chat_attachment_layout_progressbar);

                holder.mMsgStatusSendingView = (ProgressBar) ret.findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) ret.findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) ret.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = ret.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) ret.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) ret.findViewById(R.id.tv_session_chat_item_disposition_status);
                break;
            default:
                break;
            }
            // This runs only when a view is first inflated. Because bOverlayVoWifi is set only in
            // the constructor, recycled rows already have the hidden background.
            if (bOverlayVoWifi) {
                if (holder.mImageViewBg != null) {
                    holder.mImageViewBg.setVisibility(View.INVISIBLE);
                }
            }

            // The holder is kept on the view so that a reused view skips every findViewById above.
            ret.setTag(holder);
        } else {
            ret = view;
            holder = (ViewHolder) ret.getTag();
        }

        // This binding switch runs on every call, for new and reused views alike. Each cast
        // requires the message at that position to be the class matching its type; a mismatch
        // throws ClassCastException. The notice types pass the base message and setNotify checks
        // its class.
        switch (type) {
        case 1:
        case 2:
            setText(holder, (RFTextMessage) message, position);
            break;

        case 3:
        case 4:
            setImageData(holder, (RFImageMessage) message, position);
            break;

        case 5:
        case 6:
            setAudio(holder, (RFAudioMessage) message, position);
            break;

        case 7:
        case 8:
            setVideo(holder, (RFVideoMessage) message, ret, position);
            break;
        case 9:
        case 10:
            setFile(holder, (RFFileMessage) message, ret, position);
            break;

        case 11:
        case 12:
            setCard(holder, (RFCardMessage) message, position);
            break;

        case 13:
        case 14:
            setAddress(holder, (RFAddressMessage) message, position);
            break;

        case 15:
        case 16:
            setLink(holder, (RFLinkMessage) message, position);
            break;
        case 17:
        case 18:
            setShare(holder, (RFShareMessage) message, position);
            break;
        case 19:
        case 20:
            setRedbag(holder, (RFRedbagMessage) message, position);
            break;
        case 21:
        case 22:
            setSms(holder, (RFSmsMessage) message, position);
            break;
        case 23:
        case 24:
            setVoWifi(holder, (RFVoWifiMessage) message, position);
            break;
        case 25: // 添加好友成功
        case 26:
            setFriend(holder, (RFFriendMessage) message, position);
            break;
        case 27: // 系统通知
        case 28:
        case 31:
        case 32:
        case 39:
            setNotify(holder, message, position);
            break;
        case 29:
        case 30:
            setReplyable(holder, (RFReplyableMessage) message, position);
            break;

        case 37:
        case 38:
            setRedbagNotify(holder, (RFRedbagNotifyMessage) message, position);
            break;
        case 33:
        case 34:
            setMixPicText(holder, (RFMixPicTextMessage) message, position);
            break;
        case 35:
        case 36:
            setVemoticonData(holder, (RFVemoticonMessage) message, position);
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * 设置View的事件监听
     * 
     * @param view
     *            单条数据界面
     * @param message
     *            消息实体
     */
    private void setConvertViewOnclick(View view, RFBaseMessage message) {
        // Replaces any touch listener already on the row. The listener holds this builder and the
        // message it was bound with.
        view.setOnTouchListener(new ConvertViewTouchListener(this, message));
    }

    /**
     * 设置默认不支持的消息类型
     */

    private void setDefaultText(ViewHolder holder, RFBaseMessage message, int position) {
        // Time and avatar are set first; the text is then replaced with a fixed placeholder,
        // whatever the message holds.
        setChatMsgTime(holder, message, position);
        setUserInfo(message, holder);

        // Forces wrap_content on both axes before the text is set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mChatMsgText.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        holder.mChatMsgText.setLayoutParams(layoutParams);
        Spannable sp = AtSpannableHelper.getSpannable(mContext, holder.mChatMsgText, "[不支持的消息类型]");
        holder.mChatMsgText.setText(sp);
    }

    /**
     * 设置文本视图
     * 
     * @param holder
     *            视图句柄
     * @param msgtext
     *            文本消息实体
     * @param position
     */
    private void setText(ViewHolder holder, RFTextMessage msgtext, int position) {

        // The time label and avatar come from shared helpers. setChatMsgTime needs mMsgList, which
        // getView assigned just before.
        setChatMsgTime(holder, msgtext, position);
        setUserInfo(msgtext, holder);

        String content = null;

        // Formatted content is used only when all of these hold: a one-to-one session, a received
        // message, src exactly "fx", and bMsgSpecial true. In that case the
        // rf_str_session_chat_msg_src format receives the message content as its argument. In
        // every other case, including group and device sessions, the raw content is shown.
        if (mSession instanceof RFSessionContact) {
            String extra = msgtext.src;
            if (!msgtext.isOwen() && !TextUtils.isEmpty(extra) && extra.equals("fx")) {
                if (bMsgSpecial) {
                    content = String.format(mContext.getString(R.string.rf_str_session_chat_msg_src),
                            msgtext.content);
                } else {
                    content = msgtext.content;
                }
            } else {
                content = msgtext.content;
            }
        } else {
            content = msgtext.content;
        }

        // Resets the bubble to wrap_content in both directions before the text changes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mChatMsgText.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        holder.mChatMsgText.setLayoutParams(layoutParams);
        // The message is stored under a key equal to the view's own resource id, so it does not
        // clash with other tags on the same view.
        holder.mChatMsgText.setTag(R.id.tv_session_chat_item_text_content, msgtext);
        // AtSpannableHelper builds the spannable first. For groups, highlight spans are then added
        // to that same object before it is set on the view.
        Spannable sp = AtSpannableHelper.getSpannable(mContext, holder.mChatMsgText, content);
        if (mSession instanceof RFSessionCluster) {
            setGroupSubInfoSpannable(mContext, sp, content, mSession);
        }
        // The link movement method is what makes clickable spans in the text react to touches.
        holder.mChatMsgText.setMovementMethod(TextLinkMovement.getInstance());
        holder.mChatMsgText.setText(sp);
        // Send status, resend click, long press and checkbox come before setDispositionStatus,
        // which may replace the bubble background. In overlay mode, the background set below comes
        // last and therefore wins.
        updateSendStatus(msgtext, holder);
        setResendMessageClickListener(holder, msgtext);
        setLayoutItemLongClickListener(holder.mChatMsgText, msgtext);
        setMoreCheckBoxShow(holder, msgtext);

        setDispositionStatus(holder, msgtext);
        // Overlay mode restyles every text bubble. Received bubbles get the left overlay
        // background and a light color, own bubbles get the right one and a dark color.
        // setTextSize(17) is in scaled pixels.
        if (bOverlayVoWifi) {
            int bgresId = R.drawable.rf_vowifi_chat_left_msg;
            int textColor = 0xffffffff;
            if (msgtext.isOwen()) {
                bgresId = R.drawable.rf_vowifi_chat_right_msg;
                textColor = 0xff030303;
            }

            holder.mChatMsgText.setBackgroundResource(bgresId);
            holder.mChatMsgText.setTextSize(17);
            holder.mChatMsgText.setTextColor(textColor);

        }
    }

    /**
     * Colors, in an existing spannable, every occurrence of the user's nickname, the group display
     * name, "@" plus that name and any saved keyword. Positions come from matching the plain
     * content string, so the spannable must hold the same characters in the same order as content.
     */
    private void setGroupSubInfoSpannable(Context context, Spannable spannable, String content,
            RFSessionBase RFSessionBase) {
        // The keyword list is stored as JSON under "setting_remider_submsg_keyward" in the
        // "rfsetting" preferences. The default is an empty string, for which Gson returns null, so
        // no keywords are added.
        String keywardStr = SharedPreferenceUtils.getSharedPreference(context, "rfsetting")
                .getValue("setting_remider_submsg_keyward", "");
        // KeywordListType supplies the generic list type, so Gson can build a List<String> rather
        // than a raw list.
        List<String> keyWord = new Gson().fromJson(keywardStr, new KeywordListType(this).getType());

        StringBuilder stringBuilder = new StringBuilder();
        String myNickName = RFPersonalMgr.getInstance().getPersonalInfo().getNickname();
        // Pattern.quote makes names containing regex characters match literally. With nickname
        // "Li" and group name "Lee", the pattern so far is \QLi\E|\QLee\E|\Q@Lee\E| with a
        // trailing bar.
        stringBuilder.append(Pattern.quote(myNickName)).append('|');
        String mynick = ((RFSessionCluster) RFSessionBase).getOwnerGroupDisplayName();
        stringBuilder.append(Pattern.quote(mynick)).append('|');
        stringBuilder.append(Pattern.quote("@" + mynick)).append('|');

        // Each keyword is appended quoted, with a bar between keywords and none after the last.
        // Adding keyword "launch" to the example gives \QLi\E|\QLee\E|\Q@Lee\E|\Qlaunch\E.
        if (keyWord != null && keyWord.size() > 0) {
            for (int i = 0; i < keyWord.size(); i++) {
                String key = keyWord.get(i);
                stringBuilder.append(Pattern.quote(key));
                if (i != keyWord.size() - 1) {
                    stringBuilder.append('|');
                }
            }
        } else {
            // With no keywords, the trailing bar is cut off. Without this, the pattern would end
            // in an empty alternative that matches the empty string at every position.
            stringBuilder.setLength(stringBuilder.length() - 1);
        }

        Pattern pattern = Pattern.compile(stringBuilder.toString());
        Matcher matcher = pattern.matcher(content);
        // find() walks the content from left to right. At each position the alternatives are tried
        // in order. For "@Lee launch" at index 0, Li and Lee fail on '@' and @Lee matches 0..4;
        // later, launch matches 5..11.
        while (matcher.find()) {
            String find = matcher.group();
            // Matches on the user's own names get the at-mention color, and keyword matches get
            // the keyword color. In the example, 0..4 is at-colored and 5..11 is keyword-colored.
            if (find.equals(("@" + mynick)) || find.equals(mynick) || find.equals(myNickName)) {
                spannable.setSpan(
                        new ForegroundColorSpan(
                                context.getResources().getColor(R.color.rf_inbox_chat_new_msg_at_color)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(
                        new ForegroundColorSpan(
                                context.getResources().getColor(R.color.rf_inbox_chat_new_msg_keyward_color)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * 显示图片类型的消息
     * 
     * @param holder
     *            控件句柄
     * @param image
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    private void setImageData(ViewHolder holder, RFImageMessage image, int position) {
        // The order matters: the click listener and the sizing both need mLayoutMsgItem, sizing
        // feeds the decode size to setImage, and the send status must be set before
        // setDispositionStatus.
        setChatMsgTime(holder, image, position);
        setUserInfo(image, holder);
        setImageMsgOnClick(holder, image);
        setImageLayoutParams(holder, image);
        updateSendStatus(image, holder);
        setResendMessageClickListener(holder, image);

        setDispositionStatus(holder, image);
    }

    /**
     * 获取图片显示区域的长宽
     */
    public void getImagePopParams() {
        // Computed once from the activity's mScreenWidth. With a 1080 px screen, maxPopWidth is
        // 720, basePopWidth is 576 and minValue is 180, and basePopWidth / 3, used by the sizing,
        // is 192. The context must be an RFChatMainActivity or the cast throws.
        if (maxPopWidth == 0) {
            RFChatMainActivity activity = (RFChatMainActivity) mContext;
            maxPopWidth = (activity.mScreenWidth * 2) / 3;// 图片显示的最大宽度
            basePopWidth = (maxPopWidth * 4) / 5;// 当图片长和高相等时，图片显示的最大宽度
            minValue = maxPopWidth / 4;// 最短边设置的最小长度
        }
    }

    // 设置图片的事件监听
    public void setImageMsgOnClick(ViewHolder holder, RFImageMessage image) {

        // A new listener carrying this message replaces the previous one each time the row is
        // bound, so recycled rows open the right image.
        holder.mLayoutMsgItem.setOnClickListener(new ImageClickListener(this, image));

    }

    // 动态设置消息视图的layoutparams
    private void setImageLayoutParams(ViewHolder holder, RFImageMessage image) {
        // Sorts the image's aspect ratio into one of five buckets and picks the on-screen size
        // from basePopWidth (B) and minValue (M). With B = 576 and M = 180: 100x100 becomes
        // 180x180, 400x400 stays 400x400, 300x600 becomes 288x576, 800x400 becomes 576x288,
        // 100x1000 becomes 192x576, and 1000x100 becomes 576x192.
        boolean isImage = false;
        int outWidth = 0;
        int height = 0;
        getImagePopParams();

        ViewGroup.LayoutParams vl = holder.mLayoutMsgItem.getLayoutParams();
        int msgWidth = image.width;
        int msgHeight = image.height;

        // When both dimensions are known, the ratio divisor is width divided by height. For
        // 300x600 that is 0.5.
        if (msgWidth != 0 && msgHeight != 0) {
            float divisor = (float) msgWidth / msgHeight;
            // Images whose type is "vemoticon" skip every bucket, so outWidth and height stay 0
            // and the container is written as 0 by 0.
            if (TextUtils.isEmpty(image.type)
                    || (!TextUtils.isEmpty(image.type) && !image.type.equals("vemoticon"))) {
                // Square images: below B/3 they grow to M by M, from B/3 to B they keep their own
                // size, and above B they shrink to B by B. With B = 576, a 150x150 image becomes
                // 180x180.
                if (divisor == 1.0f) {// 宽高相等

                    if (msgWidth < basePopWidth / 3) {
                        outWidth = minValue;
                        height = minValue;
                    } else if (msgWidth >= basePopWidth / 3 && msgWidth <= basePopWidth) {
                        outWidth = msgWidth;
                        height = msgHeight;
                    } else if (msgWidth > basePopWidth) {
                        outWidth = basePopWidth;
                        height = basePopWidth;
                    }
                    isImage = true;
                } else if (divisor < 1.0f && divisor >= 1.0f / 3) {// 小于一比一，且不小于1:3
                    if (msgHeight > basePopWidth) {
                        height = basePopWidth;
                        outWidth = (int) (height * divisor);
                    } else if (msgHeight >= basePopWidth / 3 && msgHeight <= basePopWidth) {
                        outWidth = (int) (msgHeight * divisor);
                        height = msgHeight;
                    } else if (msgHeight < basePopWidth / 3) {
                        outWidth = minValue;
                        height = minValue;
                    }
                    isImage = true;
                } else if (divisor < 1.0f / 3) {// 小于1:3，宽高比为1:3
                    if (msgHeight < basePopWidth / 3) {
                        outWidth = minValue;
                        height = minValue;
                    } else if (msgHeight >= basePopWidth / 3) {
                        outWidth = basePopWidth / 3;
                        height = basePopWidth;
                    }
                    isImage = true;
                } else if (1.0f < divisor && divisor <= 3.0f) {// 大于一比一，且不大于3:1
                    if (msgWidth > basePopWidth) {
                        outWidth = basePopWidth;
                        height = (int) (outWidth / divisor);
                    } else if (msgWidth >= basePopWidth / 3 && msgWidth <= basePopWidth) {
                        height = (int) (msgWidth / divisor);
                        outWidth = msgWidth;
                    } else if (msgWidth < basePopWidth / 3) {
                        outWidth = minValue;
                        height = minValue;
                    }
                    isImage = true;
                } else if (divisor > 3.0f) {// 大于3:1，宽高比为3:1
                    if (msgWidth < basePopWidth / 3) {
                        outWidth = minValue;
                        height = minValue;
                    } else if (msgWidth >= basePopWidth / 3) {
                        outWidth = basePopWidth;
                        height = basePopWidth / 3;
                    }
                    isImage = true;
                }
            }
            vl.width = outWidth;
            vl.height = height;
            // isImage ends true whenever both dimensions are nonzero, including for the vemoticon
            // case.
            isImage = true;
        } else {// 宽高有一个为0，按1:1显示

            // With an unknown dimension, a square of half basePopWidth is used, for example
            // 288x288 when B is 576, and isImage is false.
            int h = basePopWidth / 2;
            vl.width = h;
            vl.height = h;
            outWidth = h;
            height = h;
            isImage = false;
        }
        LogObvalin.d(TAG, "setImageLayoutParams  outWidth = " + outWidth + " height = " + height);
        holder.mLayoutMsgItem.setLayoutParams(vl);
        // setImage receives the computed box, so the image library can decode to that size instead
        // of the full bitmap.
        setImage(holder, image, outWidth, height, isImage);
        setLayoutItemLongClickListener(holder.mLayoutMsgItem, image);
        setMoreCheckBoxShow(holder, image);
    }

    /**
     * 设置图片
     * 
     * @param holder
     * @param image
     * @param outWidth
     * @param height
     * @param isImage
     */
    private void setImage(final ViewHolder holder, final RFImageMessage image, int outWidth, int height,
            boolean isImage) {
        // The message uuid is stored on the image view. Later comparisons and the download
        // callback use it to check that the view still belongs to this message.
        String uuid = image.uuid;
        holder.mImageView.setTag(uuid);
        // downloadstatus 1 shows the spinner. The later branches may hide it again once a local
        // file or a thumbnail is found.
        if (image.downloadstatus == 1) {
            holder.mProgressBar.setVisibility(android.view.View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(android.view.View.GONE);
        }
        // Path 1: a full or cropped file is known. Path 2: only a thumbnail. Path 3: nothing
        // local, so a network request is made.
        if (!TextUtils.isEmpty(image.imgpath) || !TextUtils.isEmpty(image.croppath)) {

            String filePath = image.imgpath;
            // 长宽比例大于3:1或小于1:3时显示裁剪后的那张
            float divisor = (float) image.width / image.height;
            // The same thresholds as the 1:3 and 3:1 buckets in setImageLayoutParams. For a
            // 100x1000 image the ratio is 0.1, so croppath is shown when it is set; otherwise
            // imgpath is kept.
            if (divisor > 3.0f || divisor < 1.0f / 3) {
                if (!TextUtils.isEmpty(image.croppath)) {
                    filePath = image.croppath;
                }
            }
            holder.mProgressBar.setVisibility(android.view.View.GONE);

            String tagUUID = (String) holder.mImageView.getTag();
            // A local GIF loads the thumbnail first and then the animated file. Other formats pass
            // the box size for resizing. If the file is missing from disk, only the thumbnail is
            // loaded.
            if (FileUtil.isExists(filePath)) {
                if (image.uuid.equals(tagUUID)) {
                    String type = BitmapUtils.getImageType(filePath);
                    if (type.equals("image/gif")) {
                        FrescoUtils.setGifImag(holder.mImageView, Scheme.FILE.wrap(image.thumbnailpath),
                                Scheme.FILE.wrap(filePath));
                    } else {
                        FrescoUtils.setMultUri(holder.mImageView, Scheme.FILE.wrap(image.thumbnailpath),
                                Scheme.FILE.wrap(filePath), outWidth, height);
                    }
                }
            } else {
                FrescoUtils.setMultUri(holder.mImageView, Scheme.FILE.wrap(image.thumbnailpath), null, outWidth,
                        height);
            }

        } else if (!TextUtils.isEmpty(image.thumbnailpath)) {
            holder.mProgressBar.setVisibility(android.view.View.GONE);
            // This branch uses the message's imgType, because there is no full file to inspect
            // with BitmapUtils.
            if (image.imgType.equals("image/gif")) {
                FrescoUtils.setGifImag(holder.mImageView, Scheme.FILE.wrap(image.thumbnailpath), "");
            } else {
                FrescoUtils.setMultUri(holder.mImageView, Scheme.FILE.wrap(image.thumbnailpath), "", outWidth,
                        height);
            }
            // 自动下载
            if (TextUtils.isEmpty(image.imgpath) && (TextUtils.isEmpty(image.src) || !image.src.equals("fxm"))) {
                if (image.downloadstatus != 1)
                    downImage(image, holder, outWidth, height, isImage);
            }
        } else {
            // With nothing local, the view is cleared to empty URIs at the box size, so a recycled
            // row does not keep showing another message's picture.
            String uriTag = (String) holder.mImageView.getTag();
            if (image.uuid.equals(uriTag)) {
                FrescoUtils.setMultUri(holder.mImageView, "", "", outWidth, height);
            }
            // Messages with src "fxm" hide the spinner and start no download. All others show it,
            // and request the image with mode 2 when a URL exists and no download is running.
            if (!TextUtils.isEmpty(image.src) && image.src.equals("fxm")) {
                holder.mProgressBar.setVisibility(android.view.View.GONE);
            } else {
                holder.mProgressBar.setVisibility(android.view.View.VISIBLE);
                if (!TextUtils.isEmpty(image.imgdownloadurl) && image.downloadstatus != 1) {
                    RFDownRichMessageMgr.getInstance().downImage(mSession, (RFBaseMessage) image, image, 2,
                            new ImageLoadCallback(this, holder, image, uriTag, outWidth, height, isImage));
                }
            }
        }

    }

    /**
     * 自动下载图片
     * 
     * @param holder
     * @param image
     */
    public void downImage(final RFImageMessage image, ViewHolder holder, int outWidth, int height, boolean isImage) {
        // Requests the image with mode 1. ImageDownloadCallback receives this builder, the holder
        // and the box size so that the row can be redrawn when the file arrives.
        RFDownRichMessageMgr.getInstance().downImage(mSession, image, image, 1,
                new ImageDownloadCallback(this, holder, image, outWidth, height));

    }

    /**
     * 设置大表情
     * 
     */
    private void setVemoticonData(ViewHolder holder, RFVemoticonMessage vemoticon, int position) {
        // Same order as setImageData, but without the ratio sizing and without an image click
        // listener here; setVemoticon attaches its own click listener.
        setChatMsgTime(holder, vemoticon, position);
        setUserInfo(vemoticon, holder);
        setVemoticonLayoutParams(holder, vemoticon);
        updateSendStatus(vemoticon, holder);
        setResendMessageClickListener(holder, vemoticon);
        setDispositionStatus(holder, vemoticon);
    }

    private void setVemoticonLayoutParams(ViewHolder holder, RFVemoticonMessage vemoticon) {
        getImagePopParams();

        ViewGroup.LayoutParams vl = holder.mLayoutMsgItem.getLayoutParams();

        // Large emoticons always get a fixed square of half maxPopWidth: 360x360 on a 1080 px
        // screen.
        int height = maxPopWidth / 2;
        int outWidth = height;

        vl.width = outWidth;
        vl.height = outWidth;
        holder.mLayoutMsgItem.setLayoutParams(vl);
        setVemoticon(holder, vemoticon, outWidth, height, false);
        setLayoutItemLongClickListener(holder.mLayoutMsgItem, vemoticon);
        setMoreCheckBoxShow(holder, vemoticon);
    }

    private void setVemoticon(final ViewHolder holder, final RFVemoticonMessage vemoticon, int outWidth, int height,
            boolean isImage) {
        // As in setImage, the uuid tag marks which message owns the view.
        String uuid = vemoticon.uuid;
        holder.mImageView.setTag(uuid);

        if (vemoticon.downloadstatus == 1) {
            holder.mProgressBar.setVisibility(android.view.View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(android.view.View.GONE);
        }
        if (!TextUtils.isEmpty(vemoticon.imgpath)) {

            String filePath = vemoticon.imgpath;

            holder.mProgressBar.setVisibility(android.view.View.GONE);
            String tgaUUID = (String) holder.mImageView.getTag();
            if (FileUtil.isExists(filePath)) {
                if (vemoticon.uuid.equals(tgaUUID)) {
                    FrescoUtils.setImageUrl(holder.mImageView, Scheme.FILE.wrap(filePath));
                }
            } else {
                String imagePath = "res:///" + R.drawable.rf_shape_session_chat_image_loading_bg;
                FrescoUtils.setImageUrl(holder.mImageView, imagePath);
            }

        } else {
            // With no local file, the spinner is shown. A download starts only when a URL exists
            // and no download is marked in progress.
            holder.mProgressBar.setVisibility(android.view.View.VISIBLE);
            String tgaUUID = (String) holder.mImageView.getTag();
            if (vemoticon.uuid.equals(tgaUUID)) {
                FrescoUtils.setMultUri(holder.mImageView, "", "", outWidth, height);
            }
            if (!TextUtils.isEmpty(vemoticon.imgdownloadurl) && vemoticon.downloadstatus != 1) {
                downVemoticon(vemoticon, holder, outWidth, height, isImage);
            }
        }

        // The click listener is attached on every path, so a row is clickable even before its file
        // has arrived.
        holder.mLayoutMsgItem.setOnClickListener(new VemoticonClickListener(this, vemoticon));

    }

    public void downVemoticon(final RFVemoticonMessage image, ViewHolder holder, int outWidth, int height,
            boolean isImage) {
        // VemoticonDownloadCallback receives the holder so it can refresh the row. The size and
        // isImage arguments are not passed on.
        RFDownRichMessageMgr.getInstance().downVemoticon(mSession, image, 1,
                new VemoticonDownloadCallback(this, holder, image));

    }

    /**
     * 设置音频类型的消息
     * 
     * @param holder
     *            控件句柄
     * @param audio
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    private void setAudio(ViewHolder holder, RFAudioMessage audio, int position) {
        // The clip is downloaded automatically only when no local path is recorded, it is not
        // already downloading (thumbnaildowning 1), and src is not "fxm".
        if (TextUtils.isEmpty(audio.localpath) && (audio.thumbnaildowning != 1
                && !FileUtil.isExists(audio.localpath))) {
            String extra = audio.src;
            if (TextUtils.isEmpty(extra) || !extra.equals("fxm")) {
                // 自动下载音频
                RFDownRichMessageMgr.getInstance().downAudio(mSession, audio);
            }
        }

        // Avatar, time, bubble width and disposition come first. The player state and the
        // listeners are set after them.
        setUserInfo(audio, holder);
        setChatMsgTime(holder, audio, position);
        setAudioLayoutParams(holder, audio);
        setDispositionStatus(holder, audio);

        // Only the left layout has this indicator. It stays visible until the message is marked as
        // played.
        if (holder.mAudioIsPlay != null) {
            if (audio.isplay) {
                holder.mAudioIsPlay.setVisibility(View.GONE);
            } else {
                holder.mAudioIsPlay.setVisibility(View.VISIBLE);
            }
        }

        // The player is shared by every row and every builder, so it is created lazily once before
        // any row binds to it.
        ensureAudioPlayerReady();
        boolean own = audio.isown == 1;
        boolean hold = false;
        // When bindPlayingView returns false, the icon is reset to the static frame for the sender
        // side: the right-hand frame for own clips and the left-hand one for received clips.
        hold = audioPlayer.bindPlayingView(audio, holder.mAudioAnimView);

        if (!hold) {
            int iconid = own ? R.drawable.rf_img_session_chat_item_audio_play_right3
                    : R.drawable.rf_img_session_chat_item_audio_play_left3;
            holder.mAudioAnimView.setImageResource(iconid);
        }

        // The click and long-click listeners carry the holder, so playback can animate this row's
        // icon.
        holder.mAudioBgView.setOnClickListener(new AudioClickListener(this, audio, holder));

        // 更新消息发送状态
        updateSendStatus(audio, holder);
        setResendMessageClickListener(holder, audio);
        setMoreCheckBoxShow(holder, audio);

        holder.mAudioBgView.setOnLongClickListener(new AudioLongClickListener(this, audio, holder));
    }

    /**
     * Static, so one player is shared across all builders and sessions in the process. It is built
     * with the session of whichever builder first needed it.
     */
    static AudioPlayer audioPlayer;

    /**
     * 确保播放对象已经就绪
     */
    final void ensureAudioPlayerReady() {
        // The fast path skips locking once the player exists. The check inside the class lock
        // ensures only one AudioPlayer is created when two threads arrive together.
        if (audioPlayer != null) {
            return;
        }
        synchronized (ChatViewBuilder.class) {
            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer(RFCoreUtils.getApp().getApplication(), mSession);
            }
        }
    }

    /**
     * 停止播放语音
     */
    public void stopPlayAudio() {
        // Does nothing until some audio row has created the player.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Reports false when no player has been created yet. Otherwise it defers to the player.
     */
    public boolean isNotNeedStopPlay() {
        if (audioPlayer != null) {
            return audioPlayer.isNotNeedStop();
        } else {
            return false;
        }
    }

    /**
     * 根据语音时长设置语音气泡的宽度
     * 
     * @param holder
     * @param audio
     */
    private void setAudioLayoutParams(ViewHolder holder, RFAudioMessage audio) {
        // The bubble grows with the clip length up to a cap. With density 3 on a 1080 px screen,
        // baseValue is 3 and maxValue is 1080 - 315 = 765. A 6 s clip becomes 180 + 12 * 6 = 252
        // px, and a 30 s clip becomes 300 + 10 + 20 * 3 * 3 = 490 px.
        LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) holder.mAudioBgView.getLayoutParams();

        float density = mContext.getResources().getDisplayMetrics().density;
        int winWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // The cap leaves 105 dp of the window width for the avatar and margins.
        int maxValue = (int) (winWidth - 105 * density);
        // Math.rint rounds the density to the nearest whole number, with halves going to the even
        // neighbour: 1.5 becomes 2 and 2.5 becomes 2.
        int baseValue = (int) Math.rint(density);
        // Milliseconds are rounded up to whole seconds, so 5500 ms counts as 6 s and 0 ms counts
        // as 0 s.
        double realTime = Math.ceil(audio.audiotimes / 1000.0);

        int audioTime = 0;
        // Longer clips are counted as 60 s, both for the width and for the label. A 70 s clip
        // shows 60".
        if ((int) realTime > 60) {
            audioTime = 60;
        } else {
            audioTime = (int) realTime;
        }

        int AudioLayoutWidth = 0;
        // At baseValue 1 the base 60 + 4 = 64 is below 88, so an 88 px base and 8 px per second
        // are used: a 5 s clip is 88 + 40 = 128 px. At baseValue 2 or more the base is baseValue *
        // 60, with 4 * baseValue px per second.
        if (baseValue * 60 + baseValue * 4 < 88) {// 初始宽度为88
            if (audioTime <= 10) {

                AudioLayoutWidth = 88 + baseValue * 8 * audioTime;
            } else {
                int baseWidth = 88 + baseValue * 8 * 10;
                // After 10 s, each further second adds widthSeconds * baseValue px. widthSeconds
                // uses integer division over a 50-step range; with maxValue 765 and baseWidth 300
                // it is 465 / 150 = 3.
                int widthSeconds = (maxValue - baseWidth) / (baseValue * 50);
                AudioLayoutWidth = baseWidth + 10 + (audioTime - 10) * widthSeconds * baseValue;
            }
        } else {// 初始宽度为 baseValue * 60
            if (audioTime <= 10) {
                AudioLayoutWidth = baseValue * 60 + baseValue * 4 * audioTime;
            } else {
                int baseWidth = baseValue * 60 + baseValue * 4 * 10;
                int widthSeconds = (maxValue - baseWidth) / (baseValue * 50);
                AudioLayoutWidth = baseWidth + 10 + (audioTime - 10) * widthSeconds * baseValue;
            }
        }

        // Clamps to maxValue, so 60 s at density 3 gives 300 + 10 + 50 * 9 = 760, which just fits
        // under 765.
        AudioLayoutWidth = AudioLayoutWidth > maxValue ? maxValue : AudioLayoutWidth;
        vl.width = AudioLayoutWidth;
        holder.mAudioBgView.setLayoutParams(vl);

        // The label shows the clamped seconds followed by a double-quote mark, for example 30".
        holder.mAudioTime.setText(audioTime + "\"");
    }

    /**
     * 播放视频的视频Holder
     * 
     * @param holder
     *            控件句柄
     * @param videomsg
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    public void setVideo(ViewHolder holder, RFVideoMessage videomsg, View view, int position) {
        // The builder-wide refresh flag is written onto the message, so it changes the message
        // object itself and not just this row.
        videomsg.isShowImage = refresh;

        // The progress ring is tagged with its message, so progress updates can check which video
        // it currently shows.
        holder.mVideoProgress.setTag(videomsg);
        setVideoLayoutParams(holder, videomsg);
        setChatMsgTime(holder, videomsg, position);
        setUserInfo(videomsg, holder);
        setVideoStatus(holder, videomsg);
        setVideoClickListener(holder, videomsg);
        setResendMessageClickListener(holder, videomsg);
        setMoreCheckBoxShow(holder, videomsg);
        setLayoutItemLongClickListener(holder.mLayoutImg, videomsg);
        setDispositionStatus(holder, videomsg);
        LogObvalin.d(TAG, "videomsg.isShowImage = " + videomsg.isShowImage);
        // The thumbnail is fetched only when none is recorded, no fetch is marked
        // (thumbImagedowning 0), and src is not "fxm".
        if (TextUtils.isEmpty(videomsg.thumbnailpath) && videomsg.thumbImagedowning == 0) {
            if (TextUtils.isEmpty(videomsg.src) || !videomsg.src.equals("fxm")) {
                // 自动下载视频缩略图
                RFDownRichMessageMgr.getInstance().downVideoImage(mSession, videomsg);
            }
        }

        // The thumbnail URI is always set, even when the path is empty, so a recycled row replaces
        // the previous message's picture.
        FrescoUtils.setImageUrl(holder.mVideoImg, Scheme.FILE.wrap(videomsg.thumbnailpath));

        // With isShowImage set, a video that has a local path plays and any other shows its
        // thumbnail. Otherwise, or when the player has no video loaded, the thumbnail stays, and
        // playback starts only for a successfully sent message whose file exists.
        if (holder.mVideo.hasVideo()) {
            if (videomsg.isShowImage) {
                if (TextUtils.isEmpty(videomsg.localpath)) {
                    holder.mVideoImg.setVisibility(android.view.View.VISIBLE);
                    holder.mVideo.setVisibility(android.view.View.GONE);
                } else {
                    holder.mVideo.setVisibility(android.view.View.VISIBLE);
                    holder.mVideoImg.setVisibility(android.view.View.GONE);
                    playVideo(holder, videomsg.localpath);
                }
            } else {
                holder.mVideoImg.setVisibility(android.view.View.VISIBLE);
                holder.mVideo.setVisibility(android.view.View.GONE);
                if (videomsg.status == RFMessageStatus.Success && !TextUtils.isEmpty(videomsg.localpath)
                        && FileUtil.isExists(videomsg.localpath)) {
                    playVideo(holder, videomsg.localpath);
                }
            }
        } else {
            holder.mVideoImg.setVisibility(android.view.View.VISIBLE);
            holder.mVideo.setVisibility(android.view.View.GONE);
            if (videomsg.status == RFMessageStatus.Success && !TextUtils.isEmpty(videomsg.localpath)
                    && FileUtil.isExists(videomsg.localpath)) {
                playVideo(holder, videomsg.localpath);
            }
        }

        // activity.progressViews maps a message uuid to the row view currently showing it. Entries
        // that point at this recycled row are dropped and the new uuid is mapped to it, so
        // progress updates reach the row that now shows the message. When the map is empty, the
        // uuid is added only if a local file exists.
        RFBaseChatActivity activity = (RFBaseChatActivity) mContext;// 用map记录当前的view
        Iterator iterator = activity.progressViews.keySet().iterator();
        if (!iterator.hasNext() && !TextUtils.isEmpty(videomsg.localpath)) {
            activity.progressViews.put(videomsg.uuid, view);
        }
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (activity.progressViews.get(key) == view) {
                iterator.remove();
            }
            activity.progressViews.put(videomsg.uuid, view);
        }
    }

    /**
     * The path must be set before startPlay. VideoPlayCallback receives the holder so it can
     * switch between the player and the thumbnail views.
     */
    private void playVideo(ViewHolder holder, String filePath) {
        holder.mVideo.setPath(filePath);
        holder.mVideo.setVisibility(android.view.View.VISIBLE);
        holder.mVideo.startPlay(true, new VideoPlayCallback(this, holder));
    }

    /**
     * Own videos: Sending shows the spinner and the live progress, Failed shows the failed icon
     * with the ring at 0, and Success hides everything. The download state below can then override
     * the ring, for received and own videos alike.
     */
    private void setVideoStatus(ViewHolder holder, RFVideoMessage videomsg) {
        if (videomsg.isown == 1) {
            switch (videomsg.status) {
            case Success:
                holder.mMsgStatusSendingView.setVisibility(android.view.View.GONE);
                holder.mMsgStatusFailedView.setVisibility(android.view.View.GONE);
                holder.mVideoProgress.setVisibility(android.view.View.GONE);
                holder.mVideoProgress.setProgress(0);
                break;
            case Sending:
                holder.mMsgStatusSendingView.setVisibility(android.view.View.VISIBLE);
                holder.mMsgStatusFailedView.setVisibility(android.view.View.GONE);
                holder.mVideoProgress.setVisibility(android.view.View.VISIBLE);
                holder.mVideoProgress.setProgress(videomsg.progress);
                break;
            case Failed:
                holder.mMsgStatusSendingView.setVisibility(android.view.View.GONE);
                holder.mMsgStatusFailedView.setVisibility(android.view.View.VISIBLE);
                holder.mVideoProgress.setVisibility(android.view.View.VISIBLE);
                holder.mVideoProgress.setProgress(0);
                break;
            default:
                break;
            }
        }
        // A running download (thumbnaildowning 1) shows the ring and hides the download button. A
        // local file hides both. Otherwise the download button is offered.
        if (videomsg.thumbnaildowning == 1) {
            holder.mVideoProgress.setProgress(videomsg.progress);
            holder.mVideoProgress.setVisibility(android.view.View.VISIBLE);
            holder.mIVDownload.setVisibility(android.view.View.GONE);
        } else if (!TextUtils.isEmpty(videomsg.localpath)) {
            holder.mVideoProgress.setVisibility(android.view.View.GONE);
            holder.mIVDownload.setVisibility(android.view.View.GONE);
            holder.mVideoProgress.setProgress(0);
        } else {
            holder.mVideoProgress.setVisibility(android.view.View.GONE);
            holder.mIVDownload.setVisibility(android.view.View.VISIBLE);
            holder.mVideoProgress.setProgress(0);
        }
    }

    /**
     * The play listener and the download listener both carry the holder, so they can update this
     * row's views.
     */
    private void setVideoClickListener(ViewHolder holder, RFVideoMessage videomsg) {
        holder.mLayoutImg.setOnClickListener(new VideoClickListener(this, videomsg, holder));

        if (holder.mIVDownload != null) {
            holder.mIVDownload.setOnClickListener(new VideoDownloadClickListener(this, videomsg, holder));
        }
    }

    /**
     * Fits the video frame into a base width of the window minus 120 dp. On a 1080x1920 window,
     * where dip2px gives 360, the base is 720: a 1920x1080 video becomes 720x405, and a 1080x1920
     * or 900x1000 video is fitted to a height of 720, giving 405x720 or 648x720.
     */
    private void setVideoLayoutParams(ViewHolder holder, RFVideoMessage videomsg) {
        LogObvalin.d(TAG, "setVideoLayoutParams videomsg.width = " + videomsg.width
                + "  videomsg.height = " + videomsg.height);
        // With an unknown size, the frame keeps whatever layout params it already had, which for a
        // recycled row are the previous video's.
        if (videomsg.width == 0 || videomsg.height == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.mFrameImg.getLayoutParams();
        WindowManager wmManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int winWidth = wmManager.getDefaultDisplay().getWidth();
        int winHeight = wmManager.getDefaultDisplay().getHeight();

        int baseWidth = winWidth - SystemUtils.dip2px(mContext, 120);
        float divisor = (float) videomsg.width / videomsg.height;
        int width = 0;
        int height = 0;
        // Videos wider in ratio than the window and also landscape are fitted by width. Everything
        // else is fitted by height, with the width computed in integer pixels from width over
        // height.
        if (divisor > (float) winWidth / winHeight) {
            if (divisor > 1.0f) {
                width = baseWidth;
                height = baseWidth * videomsg.height / videomsg.width;

            } else {
                height = baseWidth;
                width = baseWidth * videomsg.width / videomsg.height;
            }
        } else {
            height = baseWidth;
            width = baseWidth * videomsg.width / videomsg.height;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        holder.mFrameImg.setLayoutParams(layoutParams);

    }

    /**
     * 设置文件类型的消息
     * 
     * @param holder
     *            控件句柄
     * @param filemsg
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     *
     */

    public void setFile(ViewHolder holder, RFFileMessage filemsg, View view, int position) {
        // The shared helpers run first. The file-specific status set below can then adjust the
        // progress bar and the icons that updateSendStatus touched.
        setUserInfo(filemsg, holder);
        setChatMsgTime(holder, filemsg, position);
        updateSendStatus(filemsg, holder);
        setDispositionStatus(holder, filemsg);

        setMoreCheckBoxShow(holder, filemsg);
        // The list position is stored on the message itself, so code outside the row can refer
        // back to it.
        filemsg.position = position;
        String id = String.valueOf(filemsg.dbid);

        holder.mFileName.setText(filemsg.fileName);
        holder.mFileSize.setText(FileUtil.formatSize(filemsg.size));

        // The dbid and the progress, failed and status widgets are tagged on the row view under
        // their own ids, so a progress update that only has the row can reach them without the
        // holder.
        view.setTag(R.id.iv_session_chat_item_msg_time, filemsg.dbid);
        view.setTag(R.id.tv_session_chat_item_file_progress, holder.mFileProgress);
        view.setTag(R.id.chat_msg_status_failed_id, holder.mMsgStatusFailedView);
        view.setTag(R.id.tv_session_chat_item_file_status, holder.mFileTips);

        // Same row-tracking map as in setVideo, but file rows use the database id as the key
        // instead of the uuid.
        RFBaseChatActivity activity = (RFBaseChatActivity) mContext;// 用map记录当前的view
        Iterator iterator = activity.progressViews.keySet().iterator();
        if (!iterator.hasNext()) {
            activity.progressViews.put(id, view);
        }
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (activity.progressViews.get(key) == view) {
                iterator.remove();
                activity.progressViews.remove(key);
            }
            activity.progressViews.put(id, view);
        }

        holder.mFileTips.setVisibility(View.VISIBLE);

        // Own files show upload state, unless they were synced from elsewhere, in which case
        // setUpdateFileStatus falls back to download state. Received files always show download
        // state.
        if (filemsg.isOwen()) {
            setUpdateFileStatus(filemsg, holder);
        } else {
            setDownloadFileStatus(filemsg, holder);
        }
        // FileClickListener carries the message, and the icon is chosen from the file name's
        // extension through FileIconUtil.
        holder.mFile.setOnClickListener(new FileClickListener(this, filemsg));
        FileIconUtil.setFileIcon(filemsg.fileName, holder.mFileIcon);
        setResendMessageClickListener(holder, filemsg);
        setLayoutItemLongClickListener(holder.mFile, filemsg);
    }

    /**
     * Maps the upload state of an own file to the status text, the progress bar and the icons.
     * Waiting looks the same as Sending apart from its text.
     */
    private void setUpdateFileStatus(RFFileMessage filemsg, ViewHolder holder) {
        switch (filemsg.status) {
        case Sending:
            holder.mFileTips.setText(R.string.rf_str_file_sending);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setVisibility(View.VISIBLE);
            holder.mFileProgress.setProgress(filemsg.progress);
            holder.mMsgStatusSendingView.setVisibility(View.VISIBLE);

            break;
        case Waiting:
            holder.mFileTips.setText(R.string.rf_str_file_waiting);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setVisibility(View.VISIBLE);
            holder.mFileProgress.setProgress(filemsg.progress);
            holder.mMsgStatusSendingView.setVisibility(View.VISIBLE);

            break;
        case Cancel:
            holder.mFileTips.setText(R.string.rf_str_file_cancel);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setVisibility(View.GONE);
            holder.mMsgStatusSendingView.setVisibility(View.GONE);
            break;
        case Success:
            // A successful file synced from elsewhere is shown by its download state instead.
            if (!filemsg.isSync) {
                holder.mFileTips.setText(R.string.rf_str_file_already_send);
                holder.mMsgStatusFailedView.setVisibility(View.GONE);
                holder.mFileProgress.setVisibility(View.GONE);
                holder.mMsgStatusSendingView.setVisibility(View.GONE);
            } else {
                setDownloadFileStatus(filemsg, holder);
            }
            break;
        case Failed:
            holder.mFileTips.setText(R.string.rf_str_file_send_failed);
            // With failure code 208000500 or 9470 both icons are hidden. Any other nonempty code
            // changes nothing here, so the failed icon that updateSendStatus showed in setFile
            // stays. With no code, the failed icon is shown and the progress is hidden.
            if (!filemsg.isSync) {
                if (!TextUtils.isEmpty(filemsg.failedcode)) {
                    if (filemsg.failedcode.equals("208000500")) {
                        LogObvalin.i(TAG, "敏感词");
                        holder.mMsgStatusFailedView.setVisibility(View.GONE);
                        holder.mMsgStatusSendingView.setVisibility(View.GONE);
                    } else if (filemsg.failedcode.equals("9470")) {
                        LogObvalin.i(TAG, "不支持的文件类型");
                        holder.mMsgStatusFailedView.setVisibility(View.GONE);
                        holder.mMsgStatusSendingView.setVisibility(View.GONE);
                    }
                } else {
                    holder.mMsgStatusFailedView.setVisibility(View.VISIBLE);
                    holder.mFileProgress.setVisibility(View.GONE);
                    holder.mMsgStatusSendingView.setVisibility(View.GONE);
                }
            } else {
                setDownloadFileStatus(filemsg, holder);
            }
            break;
        default:
            break;
        }
    }

    /**
     * thumbnaildowning selects the download text: 0 not downloaded, 1 downloading with progress, 2
     * canceled, 3 downloaded, 4 failed. Any other value leaves the text as it was. In every case
     * the failed icon is not used for downloads.
     */
    public void setDownloadFileStatus(RFFileMessage filemsg, ViewHolder holder) {
        switch (filemsg.thumbnaildowning) {
        case 0:
            holder.mFileTips.setText(R.string.rf_str_file_not_download);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setVisibility(View.GONE);

            break;
        case 1:
            holder.mFileTips.setText(R.string.rf_str_file_downloading);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setProgress(filemsg.progress);
            holder.mFileProgress.setVisibility(View.VISIBLE);
            break;
        case 2:
            holder.mFileTips.setText(R.string.rf_str_file_cancel);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setVisibility(View.GONE);
            break;
        case 3:
            holder.mFileTips.setText(R.string.rf_str_file_already_download);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setVisibility(View.GONE);
            break;
        case 4:
            holder.mFileTips.setText(R.string.rf_str_file_download_failed);
            holder.mMsgStatusFailedView.setVisibility(View.GONE);
            holder.mFileProgress.setVisibility(View.GONE);
            break;
        default:
            break;

        }
        // Left file rows have no sending spinner, hence the null check. For right rows the spinner
        // is always hidden, because a download is not a send.
        if (holder.mMsgStatusSendingView != null) {
            holder.mMsgStatusSendingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示名片类型的消息
     * 
     * @param holder
     *            控件句柄
     * @param card
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    public void setCard(ViewHolder holder, RFCardMessage card, int position) {
        // The default portrait is set first, so a recycled row never shows the previous card's
        // picture while a lookup is pending.
        setChatMsgTime(holder, card, position);
        setUserInfo(card, holder);
        updateSendStatus(card, holder);
        holder.mCardName.setText(card.name);
        setDispositionStatus(holder, card);

        FrescoUtils.setImageUrl(holder.mCardIcon, "res:///" + R.drawable.rf_img_default_portrait_contact);

        // Public cards show their description and fetch their portrait asynchronously through
        // PublicPortraitCallback. Personal cards use only the first phone number, normalized by
        // VerifyUtil.checkPhone, both for display and for the portrait lookup.
        if (card.cardType != null && card.cardType.equals("PUBLIC_CARD")) {
            holder.mCardTypeName.setText("公众名片");
            holder.mCardPhone.setVisibility(View.VISIBLE);
            holder.mCardPhone.setText(card.descript);
            RFPublicPlatformMgr.getInstance().getPublicPortraitPath(card.iduri,
                    new PublicPortraitCallback(this, holder));
        } else {
            holder.mCardTypeName.setText("个人名片");
            if (card.phoneList != null && card.phoneList.size() > 0) {
                String number = card.phoneList.get(0).getPhoneNumber();
                holder.mCardPhone.setVisibility(View.VISIBLE);
                holder.mCardPhone.setText(VerifyUtil.checkPhone(number));
                RFUriInfo uriInfo = new RFUriInfo();
                uriInfo.setTel(VerifyUtil.checkPhone(number));

                PortraitUtils.setPortrait(holder.mCardIcon, uriInfo);
            } else {
                FrescoUtils.setImageUrl(holder.mCardIcon, "res:///" + R.drawable.rf_img_default_portrait_contact);
            }
        }
        setLayoutItemLongClickListener(holder.mCardLayout, card);
        setMoreCheckBoxShow(holder, card);
        setResendMessageClickListener(holder, card);

        // The click listener is attached to the whole card layout, after the long-press listener
        // set above.
        holder.mCardLayout.setOnClickListener(new CardClickListener(this, card));
    }

    /**
     * 显示地址类型的消息
     * 
     * @param holder
     *            控件句柄
     * @param address
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    public void setAddress(ViewHolder holder, RFAddressMessage address, int position) {
        // The map image is downloaded when no local path is recorded and no download is marked in
        // progress (thumbnaildowning 1).
        if (TextUtils.isEmpty(address.addressImgPath)) {
            if (address.thumbnaildowning != 1 && !FileUtil.isExists(address.addressImgPath)) {
                RFDownRichMessageMgr.getInstance().downAddressImage(mSession, address);
            }
        }
        setChatMsgTime(holder, address, position);
        updateSendStatus(address, holder);
        setUserInfo(address, holder);
        holder.mAddressDetail.setText(address.desc);
        // The image is set only when a local path exists. Until the download finishes, the view
        // keeps what the layout or a previous binding put there.
        if (!TextUtils.isEmpty(address.addressImgPath)) {
            FrescoUtils.setImageUrl(holder.mAddressImg, Scheme.FILE.wrap(address.addressImgPath));
        }
        holder.mLayoutMsgItem.setOnClickListener(new AddressClickListener(this, address));
        setLayoutItemLongClickListener(holder.mLayoutMsgItem, address);
        setMoreCheckBoxShow(holder, address);
        setResendMessageClickListener(holder, address);
        setDispositionStatus(holder, address);
    }

    /**
     * 显示链接类型的消息
     * 
     * @param holder
     *            控件句柄
     * @param link
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    public void setLink(ViewHolder holder, RFLinkMessage link, int position) {
        // The title and author lines are hidden when empty, so short link cards take no extra
        // height.
        setChatMsgTime(holder, link, position);
        updateSendStatus(link, holder);
        setUserInfo(link, holder);
        holder.mLinkTitle.setText(link.title);
        holder.mLinkName.setText(link.description);
        if (TextUtils.isEmpty(link.title)) {
            holder.mLinkTitle.setVisibility(View.GONE);
        } else {
            holder.mLinkTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(link.author)) {
            holder.mPageLinkName.setVisibility(View.GONE);
        } else {
            holder.mPageLinkName.setVisibility(View.VISIBLE);
            holder.mPageLinkName.setText(link.author);
        }
        // A remote thumbnail URL is used when present; otherwise the bundled link icon is shown.
        if (!TextUtils.isEmpty(link.thumbLink)) {
            FrescoUtils.setImageUrl(holder.mLinkImg, link.thumbLink);
        } else {
            FrescoUtils.setImageUrl(holder.mLinkImg, "res:///" + R.drawable.link_photo_ico);
        }
        holder.mLayoutMsgItem.setOnClickListener(new LinkClickListener(this, link));
        setLayoutItemLongClickListener(holder.mLayoutMsgItem, link);
        setResendMessageClickListener(holder, link);
        setMoreCheckBoxShow(holder, link);
        setDispositionStatus(holder, link);
    }

    /**
     * 分享消息的显示
     * 
     * @param holder
     *            控件句柄
     * @param share
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    public void setShare(ViewHolder holder, RFShareMessage share, int position) {
    }

    /**
     * The title, the button text and the click behaviour depend on the session kind and the
     * sender. Values carried in originalLink then override the text.
     */
    public void setRedbag(ViewHolder holder, RFRedbagMessage redbag, int position) {
        setChatMsgTime(holder, redbag, position);
        updateSendStatus(redbag, holder);
        setUserInfo(redbag, holder);
        setMoreCheckBoxShow(holder, redbag);
        // In one-to-one chats the title reports the receipt direction. In groups, the message's
        // own title is used, and it may be replaced by the sixth field of originalLink below.
        if (mSession instanceof RFSessionContact) {
            if (redbag.isOwen()) {
                holder.mRedbagTitle.setText("对方已收到金币");
            } else {
                holder.mRedbagTitle.setText("已收到对方金币");
            }
        } else if (mSession instanceof RFSessionCluster) {
            holder.mRedbagTitle.setText(redbag.title);
        }
        setDispositionStatus(holder, redbag);
        setResendMessageClickListener(holder, redbag);
        setLayoutItemLongClickListener(holder.mLayoutMsgItem, redbag);
        // isshow becomes false only for own packets that have not been sent successfully.
        // RedbagClickListener receives it along with the message.
        boolean isshow = true;
        if (redbag.isOwen()) {
            if (mSession instanceof RFSessionContact) {
                holder.mRedbagReceiveText.setText("查看红包");
            } else if (mSession instanceof RFSessionCluster) {
                holder.mRedbagReceiveText.setText("领取红包");
            }
            if (redbag.status == RFMessageStatus.Success) {
                isshow = true;
            } else {
                isshow = false;
            }
        } else {
            holder.mRedbagReceiveText.setText("领取红包");
        }
        if (mSession instanceof RFSessionContact) {
            // In one-to-one chats the fourth bar-separated field is read as an amount.
            // "a|b|c|12.5" shows "12.5". The limit of 4 leaves later bars in the last field, so
            // "a|b|c|1|x" fails to parse and is only logged, and the text set above stays.
            if (!TextUtils.isEmpty(redbag.originalLink) && redbag.originalLink.contains("|")) {
                LogObvalin.i("redbag", redbag.originalLink);
                String[] type = redbag.originalLink.split("\\|", 4);

                if (type.length > 3) {
                    try {
                        double golder = Double.parseDouble(type[3]);

                        holder.mRedbagReceiveText.setText(golder + "");
                    } catch (NumberFormatException e) {
                        LogObvalin.i("redbag", "invalid amount: " + type[3]);
                    }
                }

            }

        } else if (mSession instanceof RFSessionCluster) {
            // In groups the sixth field, with the limit 6, becomes the title. An empty sixth field
            // falls back to the fixed greeting, and fewer than six fields keep the title from
            // redbag.title.
            if (!TextUtils.isEmpty(redbag.originalLink) && redbag.originalLink.contains("|")) {
                LogObvalin.i("redbag", redbag.originalLink);
                String[] type = redbag.originalLink.split("\\|", 6);
                if (type.length > 5) {
                    String info = type[5];
                    if ("".equals(info))
                        holder.mRedbagTitle.setText("恭喜发财,好运快来");
                    else
                        holder.mRedbagTitle.setText(info);
                }
            }
        }

        holder.mLayoutMsgItem.setOnClickListener(new RedbagClickListener(this, isshow, redbag));
    }

    /**
     * The text is shown with a two-character clickable span. If the content contains a full-width
     * comma, the span covers indices length-11 to length-9, for example 9..11 in a 20-character
     * text. Otherwise it covers the last two characters. Content of two characters or fewer is
     * shown as empty.
     */
    public void setRedbagNotify(ViewHolder holder, RFRedbagNotifyMessage redbagNotify, int position) {
        setChatMsgTime(holder, redbagNotify, position);
        String content = redbagNotify.content;
        if (!TextUtils.isEmpty(content) && content.length() > 2) {
            SpannableString styledText = new SpannableString(content);

            RedbagSpanClickable clickable = new RedbagSpanClickable(this, redbagNotify);

            if (content.contains("，")) {
                styledText.setSpan(clickable, content.length() - 11, content.length() - 9,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                styledText.setSpan(clickable, content.length() - 2, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.mChatMsgText.setText(styledText);
            // The link movement method is needed for the clickable span to receive touches.
            holder.mChatMsgText.setMovementMethod(TextLinkMovement.getInstance());
        } else {
            holder.mChatMsgText.setText("");
        }
    }

    public void setSms(ViewHolder holder, RFSmsMessage sms, int position) {
    }

    /**
     * 回复消息的显示
     * 
     * @param holder
     *            控件句柄
     * @param reply
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    private void setReplyable(ViewHolder holder, RFReplyableMessage reply, int position) {
        // The title must be non-null, since its line breaks are stripped with replaceAll before it
        // is shown.
        setChatMsgTime(holder, reply, position);
        setUserInfo(reply, holder);
        updateSendStatus(reply, holder);
        // 去除换行符
        holder.mReplyName.setText(reply.title.replaceAll("\n", ""));

        holder.mReplyTypeName.setText(reply.type);

        // A remote thumbnail is used when present; otherwise the bundled reply icon is shown.
        if (!TextUtils.isEmpty(reply.thumbLink)) {
            FrescoUtils.setImageUrl(holder.mReplyIcon, reply.thumbLink);
        } else {
            FrescoUtils.setImageUrl(holder.mReplyIcon, "res:///" + R.drawable.reply_msg_icon);
        }

        setDispositionStatus(holder, reply);

        holder.mReplyLayout.setOnClickListener(new ReplyClickListener(this, reply));
        setLayoutItemLongClickListener(holder.mReplyLayout, reply);
        setResendMessageClickListener(holder, reply);
        setMoreCheckBoxShow(holder, reply);

    }

    private void setRecall(ViewHolder holder, RFRecallMessage recall, int position) {
        // Sets the time row and shows the recall text in mChatMsgText.
        setChatMsgTime(holder, recall, position);
        holder.mChatMsgText.setText(recall.content);
    }

    /**
     * 通知消息的显示
     * 
     * @param holder
     *            控件句柄
     * @param notify
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    private void setNotify(ViewHolder holder, RFBaseMessage notify, int position) {
        // Three kinds of notice. A reply notice colors the text from the last occurrence of its
        // title to the end and opens the reply when tapped. A notice with notifyType 2 colors its
        // last two characters and is tapped through NotifyClickListener. Everything else is plain
        // text.
        setChatMsgTime(holder, notify, position);
        String content = notify.content;
        if (notify instanceof RFReplyMessage) {
            String title = ((RFReplyMessage) notify).title;
            // lastIndexOf picks the final copy of the title. With content "X replied: Hi" and
            // title "Hi", only "Hi" at 11..13 is colored. The title must occur in the content for
            // the span bounds to be valid.
            int index = content.lastIndexOf(title);
            SpannableString styledText = new SpannableString(content);
            styledText.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.rf_session_chat_reply_color)),
                    index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mChatMsgText.setText(styledText);

            holder.mChatMsgText.setOnClickListener(new ReplyNotifyClickListener(this, notify));
        } else if (notify instanceof RFNotifyMessage) {
            if (((RFNotifyMessage) notify).notifyType == 2) {
                holder.mChatMsgText.setText(notify.content);
                SpannableString styledText = new SpannableString(content);
                styledText.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.rf_session_chat_reply_color)),
                        content.length() - 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mChatMsgText.setText(styledText);
                holder.mChatMsgText.setOnClickListener(new NotifyClickListener(this));
            } else {
                holder.mChatMsgText.setText(notify.content);
            }
        } else {
            holder.mChatMsgText.setText(notify.content);
        }

    }

    /**
     * vowifi消息的显示
     * 
     * @param holder
     *            控件句柄
     * @param vowifi
     *            消息的数据实体
     * @param position
     *            消息在listview中的位置
     */
    private void setVoWifi(ViewHolder holder, RFVoWifiMessage vowifi, int position) {
        // Sets the text like a plain text bubble, picks the call-type icon, and makes the whole
        // item open the call entry through VoWifiClickListener.
        setChatMsgTime(holder, vowifi, position);
        setUserInfo(vowifi, holder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mChatMsgText.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        holder.mChatMsgText.setLayoutParams(layoutParams);
        holder.mChatMsgText.setText(vowifi.content);

        // voWifiType true shows the video icon and false shows the audio icon.
        if (vowifi.voWifiType) {
            holder.mIvVoWifiType.setImageResource(R.drawable.rf_img_session_vowifi_video);
        } else {
            holder.mIvVoWifiType.setImageResource(R.drawable.rf_img_session_vowifi_audio);
        }

        setMoreCheckBoxShow(holder, vowifi);
        holder.mLayoutMsgItem.setOnClickListener(new VoWifiClickListener(this, vowifi));
    }

    /**
     * 添加好友成功消息提示
     * 
     * @param holder
     *            句柄
     * @param notify
     *            通知消息
     * @param position
     *            消息位置
     */
    private void setFriend(ViewHolder holder, RFFriendMessage notify, int position) {
        // The content is trimmed before it is shown, so it must be non-null.
        setChatMsgTime(holder, notify, position);
        setUserInfo(notify, holder);
        String content = notify.content.trim();
        setMoreCheckBoxShow(holder, notify);
        holder.mChatMsgText.setText(content);

    }

    /**
     * 图文混排消息
     * 
     * @param holder
     *            ViewHolder
     * @param message
     *            RFMixPicTextMessage
     * @param position
     *            int
     */

    private void setMixPicText(ViewHolder holder, RFMixPicTextMessage message, int position) {
        // Rebuilds the row's content from message.list on every bind.
        setChatMsgTime(holder, message, position);
        setUserInfo(message, holder);
        setMoreCheckBoxShow(holder, message);
        List<RFImageMessage> urllist = message.list;
        // All child views are removed before adding, because the layout may be recycled from
        // another rich message.
        holder.mItemContent.removeAllViews();
        holder.mItemContent.setContext(mContext);
        holder.mItemContent.setTargetData(message);
        holder.mItemContent.setChatViewBuilder(ChatViewBuilder.this);
        holder.mItemContent.setAdapter(mAdapter);
        // Entries with no download URL become text pieces and the others become images, keeping
        // their order in the list.
        for (int i = 0; i < urllist.size(); i++) {
            RFImageMessage m = urllist.get(i);
            if (TextUtils.isEmpty(m.imgdownloadurl)) {
                holder.mItemContent.addTextViewData(m);
            } else {
                holder.mItemContent.addImageViewData(m);
            }
        }
        setLayoutItemLongClickListener(holder.mItemContent, message);
    }

    /**
     * 设置发送到的用户消息
     * 
     * @param bean
     *            消息体
     * @param holder
     *            每条消息的view
     */
    protected void setUserInfo(RFBaseMessage bean, ViewHolder holder) {
        // Device sessions use the phone icon for own messages and the PC icon for the other side.
        // Other sessions use the user's own portrait or a default one, the partner's cached
        // portrait, or, in groups, a per-sender lookup.
        if (mSession instanceof RFSessionDevice) {
            if (bean.isOwen()) {
                FrescoUtils.setImageUrl(holder.mUserPhotoImageView,
                        "res:///" + R.drawable.rf_img_chat_session_device_phone_icon);
            } else {
                FrescoUtils.setImageUrl(holder.mUserPhotoImageView,
                        "res:///" + R.drawable.rf_img_chat_session_device_pc_icon);
            }
        } else {

            if (bean.isOwen()) {
                if (mOwnPortrait != null) {
                    FrescoUtils.setImageUrl(holder.mUserPhotoImageView, mOwnPortrait);
                } else {
                    FrescoUtils.setImageUrl(holder.mUserPhotoImageView,
                            "res:///" + R.drawable.rf_img_default_portrait_contact);
                }
            } else {// 对方发送给自己
                // One-to-one: only RFContactMgr's cache is read. When it has no entry, the view
                // keeps whatever it showed before.
                if (this.mSession instanceof RFSessionContact) {
                    RFUriInfo uri = ((RFSessionContact) mSession).getContact();

                    UserInfo friend = RFContactMgr.getInstance().getUserInfo(uri.getTel());

                    if (friend != null) {
                        FrescoUtils.setImageUrl(holder.mUserPhotoImageView, friend.portrait);

                    }
                } else if (this.mSession instanceof RFSessionCluster) {// 在群聊界面中

                    // Group senders whose id starts with "robot:" get the robot icon without any
                    // lookup.
                    if (bean.fromid.startsWith("robot:")) {// 群聊中的机器人
                        FrescoUtils.setImageUrl(holder.mUserPhotoImageView,
                                "res:///" + R.drawable.rf_img_session_chat_robot_icon);
                    } else {

                        // Other group senders are resolved from the cache, falling back to ImSDK
                        // and storing the result back. A missing or blank portrait shows the
                        // default one. An unparseable fromid leaves the view unchanged.
                        RFUriInfo uri = RFUriInfo.parse(bean.fromid);

                        if (uri != null) {
                            UserInfo user = RFContactMgr.getInstance().getUserInfo(uri.getTel());
                            if (user == null) {
                                user = ImSDK.getInstance().getUserInfoFromHeWoXin(uri.getTel(), false);
                                RFContactMgr.getInstance().setUserInfo(uri.getTel(), user);
                            }
                            if (user != null && !TextUtils.isEmpty(user.portrait)) {
                                FrescoUtils.setImageUrl(holder.mUserPhotoImageView, user.portrait);
                            } else {
                                FrescoUtils.setImageUrl(holder.mUserPhotoImageView,
                                        "res:///" + R.drawable.rf_img_default_portrait_contact);
                            }

                        }
                    }

                }
            }

            // VoWiFi覆盖模式时隐藏头像
            if (bOverlayVoWifi) {
                // Overlay mode hides avatars in contact and group sessions. Device sessions skip
                // this branch.
                holder.mUserPhotoImageView.setVisibility(View.GONE);
            }
        }

        // Names show only in groups whose setting for showing member nicknames is nonzero. The
        // name comes from clusterMgr, given the sender's mobile number and the name carried in the
        // message. Contact and device sessions hide it.
        if (this.mSession instanceof RFSessionContact) {
            holder.mChatUserName.setVisibility(View.GONE);
        } else if (this.mSession instanceof RFSessionCluster) {
            RFSessionCluster mRFSessionCluster = (RFSessionCluster) this.mSession;

            RFGroupInfo mGroupInfo = clusterMgr.getGroupInfo(mRFSessionCluster.getGroupURI());
            if (mGroupInfo != null) {
                if (mGroupInfo.getDisPlayMemNickName() == 0) {// 不显示群成员昵称
                    holder.mChatUserName.setVisibility(View.GONE);
                } else {
                    String groupMemberName = clusterMgr.getClusterSessionFromName(mRFSessionCluster.getUri(),
                            "" + bean.frommobilenum, bean.fromname);
                    holder.mChatUserName.setText(groupMemberName);
                    holder.mChatUserName.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mChatUserName.setVisibility(View.GONE);
            }

        } else if (this.mSession instanceof RFSessionDevice) {
            holder.mChatUserName.setVisibility(View.GONE);
        }

        // Both avatar listeners are replaced on every bind, so they always carry the message
        // currently shown.
        holder.mUserPhotoImageView.setOnClickListener(new UserPhotoClickListener(this, bean));
        holder.mUserPhotoImageView.setOnLongClickListener(new UserPhotoLongClickListener(this, bean));
    }

    /**
     * 设置选择更多的选择框
     * 
     * @param holder
     * @param message
     */
    private void setMoreCheckBoxShow(ViewHolder holder, RFBaseMessage message) {
        // Notice rows and SMS rows have no checkbox, hence the null check.
        if (holder.mCbMore != null)// 加判断防空
        {
            RFSessionMgr RFSessionMgr = com.obvalin.rongfly.core.modules.session.RFSessionMgr.getInstance();
            holder.mCbMore.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);
            // The listener is removed before setChecked. Otherwise restoring the checked state of
            // a recycled row would fire the previous message's listener and change the selection.
            holder.mCbMore.setOnCheckedChangeListener(null);
            // The checked state is read from RFSessionMgr's selected list, so selections survive
            // scrolling and recycling.
            holder.mCbMore.setChecked(RFSessionMgr.getSelectedMsgList().contains(message));
            holder.mCbMore.setClickable(isShowFlag);
            holder.mCbMore.setOnCheckedChangeListener(new CheckedChangeListener(this, RFSessionMgr, message));
        }
    }

    /**
     * set the long click listener of every layout item
     * 
     * @param layoutItem
     * @param message
     */
    private void setLayoutItemLongClickListener(View layoutItem, RFBaseMessage message) {
        // A new ChatMoreDialog builder is made on every bind, so the long-press menu always
        // reflects the current message and overlay mode.
        ChatMoreDialog.ChatMoreDialogBuilder builder = new ChatMoreDialog.ChatMoreDialogBuilder(mContext, message,
                bOverlayVoWifi);
        layoutItem.setOnLongClickListener(new LayoutLongClickListener(this, message, builder));
    }

    /**
     * 设置消息发送的时间
     * 
     * @param holder
     *            RFSessionBase的句柄
     * @param message
     *            消息参数
     * @param position
     *            消息索引号
     */
    private void setChatMsgTime(ViewHolder holder, RFBaseMessage message, int position) {
        // Messages with src "fxm" show their time when they are the first row or when more than 60
        // 000 ms separate them from the previous message. Messages 10:00:00 and 10:00:45 differ by
        // 45 000 ms, so the second one hides its time. All other messages follow their own
        // isTimeShow flag.
        if (!TextUtils.isEmpty(message.src) && message.src.equals("fxm")) {
            if (mMsgList.size() > 0) {

                if (position - 1 >= 0 && mMsgList.get(position - 1) != null) {
                    RFBaseMessage msgPre = mMsgList.get(position - 1);

                    long msgCurrentTime = msgPre.time;
                    long currentMsgTime = message.time;
                    long diffTime = Math.abs(currentMsgTime - msgCurrentTime);

                    if (diffTime > 60 * 1000) {
                        holder.mChatMsgTime.setVisibility(android.view.View.VISIBLE);
                        holder.mChatMsgTime.setText(ActivityHelper.formatTime(message.time, mContext));
                    } else {
                        holder.mChatMsgTime.setVisibility(android.view.View.GONE);
                    }
                } else {
                    holder.mChatMsgTime.setVisibility(android.view.View.VISIBLE);
                    holder.mChatMsgTime.setText(ActivityHelper.formatTime(message.time, mContext));
                }
            }

        } else {
            if (message.isTimeShow) {
                holder.mChatMsgTime.setVisibility(android.view.View.VISIBLE);
                holder.mChatMsgTime.setText(ActivityHelper.formatTime(message.time, mContext));

                // The overlay time background is applied only when the time is shown.
                if (bOverlayVoWifi) {
                    holder.mChatMsgTime.setBackgroundResource(R.drawable.rf_vowifi_chat_time);
                }

            } else {
                holder.mChatMsgTime.setVisibility(android.view.View.GONE);
            }
        }

    }

    /**
     * 设置消息发送的状态（发送成功、失败、等待、发送中）
     * 
     * @param holder
     *            RFSessionBase的句柄
     * @param message
     *            消息实体
     */
    private void updateSendStatus(RFBaseMessage message, ViewHolder holder) {
        // Only own messages change anything here. The spinner and the progress bar are
        // null-checked because not every layout has them, but mMsgStatusFailedView must exist in
        // every row that calls this for own messages.
        if (message.isown == 1) {
            switch (message.status) {
            case Sending:
                if (holder.mMsgStatusSendingView != null) {
                    holder.mMsgStatusSendingView.setVisibility(android.view.View.VISIBLE);
                }
                holder.mMsgStatusFailedView.setVisibility(android.view.View.GONE);
                if (holder.mFileProgress != null) {
                    holder.mFileProgress.setVisibility(android.view.View.VISIBLE);
                }
                break;
            case Failed:
                if (holder.mMsgStatusSendingView != null) {
                    holder.mMsgStatusSendingView.setVisibility(android.view.View.GONE);
                }
                holder.mMsgStatusFailedView.setVisibility(android.view.View.VISIBLE);
                if (holder.mFileProgress != null) {
                    holder.mFileProgress.setVisibility(android.view.View.GONE);
                }
                break;
            case Success:
                if (holder.mMsgStatusSendingView != null) {
                    holder.mMsgStatusSendingView.setVisibility(android.view.View.GONE);
                }
                holder.mMsgStatusFailedView.setVisibility(android.view.View.GONE);
                if (holder.mFileProgress != null) {
                    holder.mFileProgress.setVisibility(android.view.View.VISIBLE);
                }
                break;
            case Waiting:
                if (holder.mMsgStatusSendingView != null) {
                    holder.mMsgStatusSendingView.setVisibility(android.view.View.VISIBLE);
                }
                holder.mMsgStatusFailedView.setVisibility(android.view.View.GONE);
                if (holder.mFileProgress != null) {
                    holder.mFileProgress.setVisibility(android.view.View.VISIBLE);
                }
                break;
            case Cancel:
                if (holder.mMsgStatusSendingView != null) {
                    holder.mMsgStatusSendingView.setVisibility(android.view.View.GONE);
                }
                if (holder.mFileProgress != null) {
                    holder.mFileProgress.setVisibility(android.view.View.GONE);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 设置消息重新发送的按钮功能
     * 
     * @param holder
     *            消息的holder
     * @param message
     *            消息实体
     */
    private void setResendMessageClickListener(ViewHolder holder, RFBaseMessage message) {
        // Left-side rows without a failed icon simply get no resend action.
        if (holder.mMsgStatusFailedView != null) {
            holder.mMsgStatusFailedView.setOnClickListener(new ResendClickListener(this, message));
        }
    }

    /**
     * Holds the most recently built resend dialog. Each call to showResendMsgDialog replaces it.
     */
    ConfirmDialog resendMsgDialog;

    /**
     * 弹出重发确认框
     * 
     * @param message
     *            消息实体
     */
    final void showResendMsgDialog(RFBaseMessage message) {
        // Builds a confirm dialog. The positive button receives the message to resend and the
        // negative one receives only this builder.
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(mContext);
        builder.setTitle(R.string.rf_str_session_chat_resend_msg_dialog_hint);
        builder.setMessage(R.string.rf_str_session_chat_resend_msg_dialog_context);
        builder.setNegativeButton(R.string.rf_str_session_chat_resend_msg_dialog_cancle,
                new ResendCancelListener(this));

        builder.setPositiveButton(R.string.rf_str_session_chat_resend_msg_dialog_confirm,
                new ResendConfirmListener(this, message));
        resendMsgDialog = builder.create();

        // The dialog can also be dismissed by tapping outside it.
        resendMsgDialog.setCanceledOnTouchOutside(true);
        resendMsgDialog.show();
    }

    /**
     * 点击Face表情包中某个表情时的回调
     */
    @Override
    public void clickPrinofenExpression(int position) {
    }

    /**
     * 点击Face表情包中删除按钮时的回调
     */
    @Override
    public void clickDeleteButton() {
    }

    /**
     * Redraws one visible row's avatar from the sender id of its message.
     */
    public void updatePortraitView(View row, final int position) {
        if (row != null) {
            ViewHolder holder = (ViewHolder) row.getTag();
            if (holder != null) {

                // The avatar view is looked up again and written back into the holder before use.
                holder.mUserPhotoImageView = (InstrumentedDraweeView) row
                        .findViewById(R.id.iv_session_chat_item_user_photo);

                // position counts list headers, so they are subtracted to index mMsgList. With one
                // header, list position 5 reads message index 4.
                int realPosition = position - mListView.getHeaderViewsCount();
                RFUriInfo contact = RFUriInfo.parse(mMsgList.get(realPosition).fromid);
                // The parsed contact is stored as the avatar's tag before PortraitUtils loads the
                // picture into it.
                holder.mUserPhotoImageView.setTag(contact);
                PortraitUtils.setPortrait(holder.mUserPhotoImageView, contact);

            }
        }

    }

    /**
     * 通知某个item更新 (聊天气泡)
     * 
     * @param position
     *            要更新的item的位置
     * @param msg
     *            要更新的消息
     */
    public void updateItem(int position, RFBaseMessage msg) {
        // Updates a visible row directly, without rebinding the whole list.
        if (mListView == null)
            return;
        int vis = mListView.getFirstVisiblePosition();
        // position is a list position. With the first visible row at 12, position 15 is child 3.
        // Rows off screen give a null child and are skipped.
        int cp = position - vis;
        View view = mListView.getChildAt(cp);
        // 该item不在可见范围内
        if (view == null)
            return;
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null)
            return;

        // Only file rows and system notices are refreshed here. Every kind of message then gets
        // its disposition label refreshed.
        switch (msg.msgtype) {
        case File: {

            holder.mUserPhotoImageView = (InstrumentedDraweeView) view
                    .findViewById(R.id.iv_session_chat_item_user_photo);
            RFFileMessage filemsg = (RFFileMessage) msg;
            ProgressBar fileProgressBar = (ProgressBar) view.findViewById(R.id.tv_session_chat_item_file_progress);
            TextView fileStatus = (TextView) view.findViewById(R.id.tv_session_chat_item_file_status);
            ImageView MsgStatusFailedView = (ImageView) view.findViewById(R.id.chat_msg_status_failed_id);

            // Own files synced from elsewhere show download state, other own files show upload
            // state, and received files always show download state. This matches the choice made
            // in setFile.
            if (filemsg.isOwen()) {

                if (filemsg.isSync) {
                    setDownloadFileStatus(filemsg, holder);

                } else {
                    setUpdateFileStatus(filemsg, holder);
                }

            } else {
                setDownloadFileStatus(filemsg, holder);
            }
            break;
        }
        case SystemNotify: {
            LogObvalin.i(TAG, "非法文件更新为通知:" + msg.content);
            // The child index cp is passed as the position. setNotify uses it only through
            // setChatMsgTime, for src "fxm" messages.
            setNotify(holder, (RFNotifyMessage) msg, cp);
            break;
        }
        default:
            break;
        }

        setDispositionStatus(holder, msg);
    }

    /**
     * Only right-hand layouts have the disposition label, so all other rows skip this. A delivered
     * message shows the label, and its text or audio bubble gets the SMS-style background. Every
     * other case hides the label and restores the normal right background.
     */
    private void setDispositionStatus(ViewHolder holder, RFBaseMessage msg) {
        if (holder.mDispositionStatus != null) {
            if (msg.extensionField != null) {
                // 表示已送达
                if (msg.extensionField.dispositionStatus
                        == DispositionNotification.DispositionStatus.SMS_POSITIVE_DELIVERY) {

                    // setBackgroundResource replaces the view's padding with the drawable's own
                    // padding, so the current padding is read first and put back afterwards.
                    // Without this step the bubble content would shift whenever the background
                    // changes.
                    if (msg.msgtype == RFMessageType.Text) {
                        int paddingLeft = holder.mChatMsgText.getPaddingLeft();
                        int paddingRight = holder.mChatMsgText.getPaddingRight();
                        int paddingTop = holder.mChatMsgText.getPaddingTop();
                        int paddingBottom = holder.mChatMsgText.getPaddingBottom();
                        holder.mChatMsgText
                                .setBackgroundResource(R.drawable.rf_selector_session_chat_item_sms_bg_right_layout);
                        holder.mChatMsgText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    } else if (msg.msgtype == RFMessageType.Audio) {

                        int paddingLeft = holder.mAudioBgView.getPaddingLeft();
                        int paddingRight = holder.mAudioBgView.getPaddingRight();
                        int paddingTop = holder.mAudioBgView.getPaddingTop();
                        int paddingBottom = holder.mAudioBgView.getPaddingBottom();
                        holder.mAudioBgView
                                .setBackgroundResource(R.drawable.rf_selector_session_chat_item_sms_bg_right_layout);
                        holder.mAudioBgView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    }

                    // Only the SMS-delivered status shows the label. Any other status, or no
                    // extension field, hides it.
                    holder.mDispositionStatus.setVisibility(android.view.View.VISIBLE);
                } else {

                    if (msg.msgtype == RFMessageType.Text) {
                        int paddingLeft = holder.mChatMsgText.getPaddingLeft();
                        int paddingRight = holder.mChatMsgText.getPaddingRight();
                        int paddingTop = holder.mChatMsgText.getPaddingTop();
                        int paddingBottom = holder.mChatMsgText.getPaddingBottom();
                        holder.mChatMsgText.setBackgroundResource(R.drawable.rf_selector_session_chat_item_bg_right_layout);
                        holder.mChatMsgText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    } else if (msg.msgtype == RFMessageType.Audio) {
                        int paddingLeft = holder.mAudioBgView.getPaddingLeft();
                        int paddingRight = holder.mAudioBgView.getPaddingRight();
                        int paddingTop = holder.mAudioBgView.getPaddingTop();
                        int paddingBottom = holder.mAudioBgView.getPaddingBottom();
                        holder.mAudioBgView.setBackgroundResource(R.drawable.rf_selector_session_chat_item_bg_right_layout);
                        holder.mAudioBgView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    }
                    holder.mDispositionStatus.setVisibility(android.view.View.GONE);
                }
            } else {

                if (msg.msgtype == RFMessageType.Text) {
                    int paddingLeft = holder.mChatMsgText.getPaddingLeft();
                    int paddingRight = holder.mChatMsgText.getPaddingRight();
                    int paddingTop = holder.mChatMsgText.getPaddingTop();
                    int paddingBottom = holder.mChatMsgText.getPaddingBottom();
                    holder.mChatMsgText.setBackgroundResource(R.drawable.rf_selector_session_chat_item_bg_right_layout);
                    holder.mChatMsgText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                } else if (msg.msgtype == RFMessageType.Audio) {
                    int paddingLeft = holder.mAudioBgView.getPaddingLeft();
                    int paddingRight = holder.mAudioBgView.getPaddingRight();
                    int paddingTop = holder.mAudioBgView.getPaddingTop();
                    int paddingBottom = holder.mAudioBgView.getPaddingBottom();
                    holder.mAudioBgView.setBackgroundResource(R.drawable.rf_selector_session_chat_item_bg_right_layout);
                    holder.mAudioBgView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }

                holder.mDispositionStatus.setVisibility(android.view.View.GONE);
            }
        }
    }

}
