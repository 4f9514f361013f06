/*
 * Builds and fills the row views of a public-platform chat list, one row per message. getView
 * inflates one layout per numeric item type the first time a row is created and caches its child
 * views in a ViewHolder stored as the row's tag. It then switches on the same type to a set*
 * binder that casts the message to the matching class and fills the row. The binders share helpers
 * for the time label, avatar and name, send status, resend dialog, long-press menu and the
 * multi-select checkbox. Several binders start downloads through RFDownRichMessageMgr, whose
 * listeners receive the holder to refill the row later. The host Context must be an
 * RFPublicChatActivity, since image sizing, the article author fallback and the video and file
 * view maps are read from it.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.utils.AddressBookHelper;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.portrait.RFPortraitMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.core.modules.session.message.RFAudioMessage;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFCardMessage;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.session.message.RFNotifyMessage;
import com.obvalin.rongfly.core.modules.session.message.RFPublicMultipleMessage;
import com.obvalin.rongfly.core.modules.session.message.RFPublicSingleMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRecallMessage;
import com.obvalin.rongfly.core.modules.session.message.RFRedbagMessage;
import com.obvalin.rongfly.core.modules.session.message.RFShareMessage;
import com.obvalin.rongfly.core.modules.session.message.RFSmsMessage;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.obvalin.rongfly.ui.util.AtSpannableHelper;
import com.obvalin.rongfly.ui.util.TextLinkMovement;
import com.obvalin.rongfly.ui.publicplatform.activity.RFBasePublicActivity;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity;
import com.obvalin.rongfly.ui.session.AudioPlayer;
import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;
import com.obvalin.rongfly.ui.session.view.SmartVideoView;
import com.obvalin.rongfly.ui.uibase.dialog.ConfirmDialog;
import com.obvalin.rongfly.ui.uibase.view.RoundProgressBar;
import com.obvalin.rongfly.ui.uibase.view.SlistView;
import com.obvalin.rongfly.ui.uibase.view.expression.PrinofenExpressionViewPagerAdapter;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.obvalin.util.DateUtil;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Implements the expression-panel click callbacks so the builder can be registered as that
 * listener; both callbacks at the end of the class have empty bodies.
 */
public class PublicChatViewBuilder implements
        PrinofenExpressionViewPagerAdapter.OnExpressionClickListener {

    /**
     * Log tag with a public-platform prefix, so these messages can be filtered apart from other
     * chat screens.
     */
    protected static final String TAG = "RF_Public_" + PublicChatViewBuilder.class.getSimpleName();

    /**
     * Replaced on every getView call with the list the adapter passes in, so it always reflects
     * the list of the most recent bind.
     */
    List<RFBaseMessage> mMsgList;
    /**
     * Re-read from RFSessionMgr on every getView call; the avatar lookup, the name visibility
     * rule, the video play rule and every download request use this value.
     */
    RFSessionBase mSession;

    /**
     * Copied into each video message's isShowImage when that message is bound, so flipping it only
     * affects rows bound after the change.
     */
    public boolean refresh;
    /**
     * Host context, cast to RFPublicChatActivity in getImagePopParams and to RFBasePublicActivity
     * for the view map and platform info, so a different Context type fails with
     * ClassCastException on the first image, video, file or article row.
     */
    protected Context mActivity;

    BaseAdapter mAdapter;
    XListView mListView;

    /**
     * Holds the most recently created resend dialog; each call to showResendMsgDialog replaces it
     * with a new one.
     */
    ConfirmDialog resendMsgDialog;

    /**
     * Static, so one player is shared by every builder instance and every list; it is created
     * lazily by ensureAudioPlayerReady with the session current at that moment and is never
     * replaced afterwards.
     */
    static AudioPlayer audioPlayer;

    private int mAudioPlayBcPosition = -1;

    /**
     * Cache of the last Spannable shown by each text view, keyed by the TextView's hashCode; a
     * recycled text view overwrites its own entry, so the map grows only with the number of text
     * views ever inflated, not with the number of messages.
     */
    protected ConcurrentMap<Integer, Spannable> mItemMap = new ConcurrentHashMap<Integer, Spannable>();

    /**
     * Only stores the context and list; no view is inflated and no session is read until the first
     * getView call.
     */
    public PublicChatViewBuilder(Context context, XListView listView) {
        mActivity = context;
        mListView = listView;
    }

    /** 更多 CheckBox 是否显示的标识 */
    boolean isShowFlag = false;

    /**
     * Read by setMoreCheckBoxShow when a row is bound, so rows already on screen show or hide
     * their checkbox only after the list redraws them.
     */
    public void setMoreCbShowFlag(boolean isShow) {
        isShowFlag = isShow;
    }

    /**
     * Stores the adapter that drives this builder; the builder itself never calls back into it in
     * its own methods.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Returns null for an empty list; otherwise position must be a valid index. Type numbers come
     * in pairs where the odd number is the received (left) layout and the even number the own
     * (right) layout that adds send-status views; 21, 24, 31, 41 and 51 have a single layout. The
     * type must match the message class, because the second switch casts msg to it. A type missing
     * from both switches leaves a recycled row unchanged.
     */
    @SuppressLint("InflateParams")
    public View getView(List<RFBaseMessage> msgList, View convertView, int position,
            int messageItemType) {

        mMsgList = msgList;
        // Checked before indexing, so an empty list never reaches msgList.get and the caller
        // receives null instead of a row.
        if (mMsgList.size() < 1) {
            return null;
        }

        RFBaseMessage msg = msgList.get(position);
        // Refreshed here rather than in the constructor so that all helpers called below work
        // against whichever session the chat UI currently shows.
        mSession = RFSessionMgr.getInstance().getUISession();
        ViewHolder holder;
        // Inflation and view lookup happen only for a new row; the holder's fields match the
        // layout only if a recycled view was inflated for the same type, because the else branch
        // trusts the tag as it is.
        if (convertView == null) {

            holder = new ViewHolder();

            switch (messageItemType) {

            // Received text layout: it has no sending spinner or failed icon, so updateSendStatus,
            // which touches them only when isown is 1, must only see received messages for this
            // type.
            case 1:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_text_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            // Own text layout: same views as type 1 plus the sending spinner and the failed icon
            // used by updateSendStatus and the resend click.
            case 2:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_text_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            // Received image layout: mImageView shows the picture, mProgressBar is the download
            // spinner, and mLayoutMsgItem is the bubble that setImageLayoutParams resizes.
            case 3:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_image_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_id);
                holder.mImageViewBg = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_bg);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                holder.mProgressBar = (ProgressBar) convertView
                        .findViewById(R.id.chat_attachment_layout_progressbar);
                break;

            // Own image layout: the type 3 views plus the two send-status views.
            case 4:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_image_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mImageViewBg = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_bg);

                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_id);

                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                holder.mProgressBar = (ProgressBar) convertView
                        .findViewById(R.id.chat_attachment_layout_progressbar);
                break;

            // Received audio layout; only this audio type looks up mAudioIsPlay, which is why
            // setAudio null-checks it before showing the unplayed marker.
            case 5:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_audio_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mAudioBgView = (RelativeLayout) convertView
                        .findViewById(R.id.layout_session_chat_item_audio);
                holder.mAudioAnimView = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_audio_id);
                holder.mAudioTime = (TextView) convertView
                        .findViewById(R.id.chat_attachment_layout_audio_time_id);
                holder.mAudioIsPlay = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_audio_play);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            // Own audio layout: bubble, animation and duration views plus send status, but no
            // unplayed marker.
            case 6:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_audio_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mAudioBgView = (RelativeLayout) convertView
                        .findViewById(R.id.layout_session_chat_item_audio);
                holder.mAudioAnimView = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_audio_id);
                holder.mAudioTime = (TextView) convertView
                        .findViewById(R.id.chat_attachment_layout_audio_time_id);

                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            // Received video layout: thumbnail drawee, SmartVideoView player, the sized frame, the
            // clickable image layout, a round progress bar and the download or play button; no
            // send-status views, which setVideoStatus only touches when isown is 1.
            case 7:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_video_left_item_layout, null);
                holder.mVideo = (SmartVideoView) convertView
                        .findViewById(R.id.chat_attachment_layout_video_id);
                holder.mVideoImg = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.chat_attachment_layout_video_img);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mFrameImg = convertView.findViewById(R.id.view_img);
                holder.mLayoutImg = (RelativeLayout) convertView.findViewById(R.id.layout_img);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);

                holder.mIVDownload = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_vide_download);
                holder.mVideoProgress = (RoundProgressBar) convertView
                        .findViewById(R.id.chat_attachment_layout_video_progress);
                break;

            // Own video layout: the type 7 views plus the sending spinner and failed icon.
            case 8:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_video_right_item_layout, null);
                holder.mVideo = (SmartVideoView) convertView
                        .findViewById(R.id.chat_attachment_layout_video_id);
                holder.mVideoImg = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.chat_attachment_layout_video_img);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mFrameImg = convertView.findViewById(R.id.view_img);
                holder.mLayoutImg = (RelativeLayout) convertView.findViewById(R.id.layout_img);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);
                holder.mVideoProgress = (RoundProgressBar) convertView
                        .findViewById(R.id.chat_attachment_layout_video_progress);
                holder.mIVDownload = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_vide_download);
                break;

            // Received file layout: no time label, checkbox or progress bar are looked up, so
            // those holder fields stay null for this type.
            case 9:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_file_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mFile = (RelativeLayout) convertView.findViewById(R.id.layout_file_all);
                holder.mFileIcon = (ImageView) convertView
                        .findViewById(R.id.iv_session_chat_item_file_icon);
                holder.mFileName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_file_name);
                holder.mFileSize = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_file_size);
                break;

            // Own file layout adds mFileProgress and the send-status views, which setFile shows or
            // hides only for own messages.
            case 10:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_file_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mFile = (RelativeLayout) convertView.findViewById(R.id.layout_file_all);
                holder.mFileIcon = (ImageView) convertView.findViewById(R.id.iv_session_chat_item_file_icon);
                holder.mFileName = (TextView) convertView.findViewById(R.id.tv_session_chat_item_file_name);
                holder.mFileSize = (TextView) convertView.findViewById(R.id.tv_session_chat_item_file_size);
                holder.mFileProgress = (ProgressBar) convertView.findViewById(R.id.tv_session_chat_item_file_progress);
                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);
                break;

            // Received contact-card layout: the card container, name, portrait and number views.
            case 11:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_card_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mCardLayout = (LinearLayout) convertView
                        .findViewById(R.id.layout_session_chat_card);
                holder.mCardName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_card_name);
                holder.mCardIcon = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_card_icon);
                holder.mCardObvalinNumber = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_card_obvalin_number);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            // Own contact-card layout: type 11 views plus the sending spinner and failed icon.
            case 12:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_card_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mCardLayout = (LinearLayout) convertView
                        .findViewById(R.id.layout_session_chat_card);
                holder.mCardName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_card_name);
                holder.mCardIcon = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_card_icon);
                holder.mCardObvalinNumber = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_card_obvalin_number);

                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            // Received location layout; here mLayoutMsgItem is bound to
            // layout_session_item_content instead of layout_msg_item, so the long-press menu is
            // attached to that view for both location types.
            case 13:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_address_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mAddressDetail = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_address_detail);
                holder.mAddressImg = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_address_img);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                holder.mLayoutMsgItem = convertView
                        .findViewById(R.id.layout_session_item_content);
                break;
            // Own location layout: type 13 views plus the send-status views.
            case 14:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_address_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mAddressDetail = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_address_detail);
                holder.mAddressImg = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_address_img);

                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                holder.mLayoutMsgItem = convertView
                        .findViewById(R.id.layout_session_item_content);

                break;
            // Received share layout: title, icon, name and source views are looked up, but no time
            // label or checkbox.
            case 17:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_share_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mShareTitle = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_share_title);
                holder.mShareImg = (ImageView) convertView
                        .findViewById(R.id.iv_session_chat_item_share_icon);
                holder.mShareName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_share_name);
                holder.mShareFrom = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_share_from);
                break;

            // Own share layout: the type 17 views plus the send-status views.
            case 18:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_share_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mShareTitle = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_share_title);
                holder.mShareImg = (ImageView) convertView
                        .findViewById(R.id.iv_session_chat_item_share_icon);
                holder.mShareName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_share_name);
                holder.mShareFrom = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_share_from);
                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);
                break;

            // Received red-bag layout: only avatar, nickname and text views are looked up.
            case 19:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_bouns_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);
                break;
            // Own red-bag layout: avatar, nickname, text and the two send-status views.
            case 20:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_bouns_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);
                break;

            // SMS layout: a single layout for both directions, with its own content container and
            // text view.
            case 21:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_sms_plus_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);

                holder.mLayoutSmsContent = (LinearLayout) convertView
                        .findViewById(R.id.ll_sms_content_layout);
                holder.mTvSmsContent = (TextView) convertView
                        .findViewById(R.id.tv_sms_content);
                break;

            // Recall notices reuse the notify layout, where the text view has a different id from
            // the chat bubbles; there is no avatar or nickname.
            case 24:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_notify_item_layout, null);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_content);
                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                break;

            // Notify messages share the exact layout and lookups of type 24.
            case 31:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_notify_item_layout, null);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_content);
                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                break;

            // Received sticker layout: the image views, the spinner and the bubble resized by
            // setVemoticonLayoutParams.
            case 35:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_vemoticon_left_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);
                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);

                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);

                holder.mImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_id);
                holder.mProgressBar = (ProgressBar) convertView
                        .findViewById(R.id.chat_attachment_layout_progressbar);
                holder.mImageViewBg = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_bg);

                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            // Own sticker layout: type 35 views plus send status and a disposition-status text
            // view.
            case 36:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_chat_vemoticon_right_item_layout, null);
                holder.mUserPhotoImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_chat_item_user_photo);

                holder.mImageViewBg = (ImageView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_bg);

                holder.mChatUserName = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_user_nickname);
                holder.mChatMsgText = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_text_content);
                holder.mImageView = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.chat_attachment_layout_imageview_id);
                holder.mProgressBar = (ProgressBar) convertView
                        .findViewById(R.id.chat_attachment_layout_progressbar);
                holder.mMsgStatusSendingView = (ProgressBar) convertView
                        .findViewById(R.id.chat_msg_status_sending_id);
                holder.mMsgStatusFailedView = (ImageView) convertView
                        .findViewById(R.id.chat_msg_status_failed_id);
                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                holder.mDispositionStatus = (TextView) convertView
                        .findViewById(R.id.tv_session_chat_item_disposition_status);
                break;
            // Single-article layout: image, title, date and description plus the clickable bubble;
            // it has no avatar or nickname views, so setUserInfo is never called for this type.
            case 41:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_public_single_item_layout, null);
                holder.mPublicImg = (InstrumentedDraweeView) convertView
                        .findViewById(R.id.iv_session_public_item_link_icon);
                holder.mPublicTitle = (TextView) convertView
                        .findViewById(R.id.iv_session_public_title);
                holder.mPublicDate = (TextView) convertView
                        .findViewById(R.id.iv_session_public_date);
                holder.mPublicDescript = (TextView) convertView
                        .findViewById(R.id.iv_session_public_descript);
                holder.mChatMsgTime = (TextView) convertView
                        .findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mLayoutMsgItem = convertView.findViewById(R.id.layout_msg_item);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;
            // Multi-article layout: a header block with the lead image and title, and a nested
            // SlistView that lists the remaining articles.
            case 51:
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.rf_session_public_multiple_item_layout, null);
                holder.mLayoutMainContent = convertView.findViewById(R.id.layout_main_content);
                holder.mPublicImg = (InstrumentedDraweeView) convertView.findViewById(R.id.iv_session_public_item_link_icon);
                holder.mPublicTitle = (TextView) convertView.findViewById(R.id.iv_session_public_title);
                holder.mPublicListView = (SlistView) convertView.findViewById(R.id.lv_session_public_sub_link);

                holder.mChatMsgTime = (TextView) convertView.findViewById(R.id.iv_session_chat_item_msg_time);
                holder.mCbMore = (CheckBox) convertView.findViewById(R.id.cb_more);
                break;

            default:
                break;
            }
            // The holder travels with the row view, so a recycled row is filled without repeating
            // any findViewById call.
            convertView.setTag(holder);
        } else {

            // Recycled row: the cached holder is reused as it was filled at inflation time.
            holder = (ViewHolder) convertView.getTag();

        }

        // Runs on every call, for new and recycled rows alike, so every binder must reset any view
        // state a previous message could have left behind.
        switch (messageItemType) {
        case 1:
        case 2:

            setText(holder, (RFTextMessage) msg);
            break;

        case 3:
        case 4:

            setImageData(holder, (RFImageMessage) msg);
            break;

        case 5:
        case 6:

            setAudio(holder, (RFAudioMessage) msg);
            break;

        case 7:
        case 8:
            // Video binding also needs the row view itself so setVideo can record it in the
            // activity's view map keyed by message uuid.
            setVideo(holder, (RFVideoMessage) msg, convertView, position);
            break;

        case 9:
        case 10:

            // File binding also needs the row view so setFile can record it in the activity's view
            // map keyed by the database id.
            setFile(holder, (RFFileMessage) msg, convertView);
            break;

        case 11:
        case 12:

            setCard(holder, (RFCardMessage) msg);
            break;

        case 13:
        case 14:

            setAddress(holder, (RFAddressMessage) msg);
            break;

        case 17:
        case 18:

            setShare(holder, (RFShareMessage) msg);
            break;

        case 19:
        case 20:

            setBouns(holder, (RFRedbagMessage) msg);
            break;

        case 21:
            setSms(holder, (RFSmsMessage) msg);
            break;

        case 24:

            setRecall(holder, (RFRecallMessage) msg);
            break;

        case 31:
            setNotify(holder, (RFNotifyMessage) msg);
            break;

        case 35:
        case 36:
            setVemoticonData(holder, (RFVemoticonMessage) msg, position);
            break;
        case 41:
            setSinglePublicMessage(holder, (RFPublicSingleMessage) msg);
            break;

        case 51:
            setMultiplePublicMessage(holder, (RFPublicMultipleMessage) msg);
            break;

        default:
            break;
        }

        return convertView;
    }

    /**
     * The text's existing LayoutParams object is edited in place to WRAP_CONTENT on both axes; it
     * is the view's own object, so no setLayoutParams call follows.
     */
    private void setText(final ViewHolder holder, final RFTextMessage msg) {

        setChatMsgTime(holder, msg);
        setUserInfo(msg, holder);

        // content must be non-null; the trim affects only what is displayed, the message keeps its
        // surrounding whitespace.
        String content = msg.content.trim();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mChatMsgText
                .getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Stores the message under a resource-id key, which keeps it apart from the plain tag slot
        // of the same view.
        holder.mChatMsgText.setTag(R.id.tv_session_chat_item_text_content, msg);

        // The Spannable is built from the trimmed text with the target TextView passed in, and
        // that same object is both displayed and cached below.
        Spannable spannable = AtSpannableHelper.buildSpannable(mActivity,
                holder.mChatMsgText,content);

        // The movement method is installed before the text is set, so clickable spans in the new
        // text are handled by TextLinkMovement.
        holder.mChatMsgText.setMovementMethod(TextLinkMovement.getInstance());
        holder.mChatMsgText.setText(spannable);

        // A new listener holding this builder and the message is attached on every bind, replacing
        // the one left by the row's previous message.
        holder.mChatMsgText.setOnClickListener(new PublicTextClickListener(this, msg));

        // The cache entry is replaced on each bind of this view, so it always holds the Spannable
        // currently shown.
        mItemMap.put(holder.mChatMsgText.hashCode(), spannable);

        // These four steps apply to both text types; status and resend only act on own messages
        // because received layouts have no status views.
        updateSendStatus(msg, holder);
        setResendMessageClickListener(holder, msg);
        setLayoutItemLongClickListener(holder.mChatMsgText, msg);
        setMoreCheckBoxShow(holder, msg);

    }

    /**
     * The long-press menu and the checkbox for images are set up inside setImageLayoutParams,
     * after the bubble has been sized.
     */
    private void setImageData(ViewHolder holder, RFImageMessage msg) {

        setChatMsgTime(holder, msg);
        setUserInfo(msg, holder);
        setImageLayoutParams(holder, msg);
        updateSendStatus(msg, holder);
        setResendMessageClickListener(holder, msg);
    }

    /**
     * Largest bubble width, two thirds of the screen width; 0 until getImagePopParams first runs.
     */
    private int maxPopWidth;
    /**
     * Four fifths of maxPopWidth; the sizing rules use it as the cap for images, and one third of
     * it as the threshold below which an image counts as small.
     */
    private int basePopWidth;
    /**
     * One quarter of maxPopWidth; small images are shown as a minValue by minValue square.
     */
    private int minValue;

    /**
     * Computes the three sizes once and keeps them; with a 1080 px screen width this gives
     * maxPopWidth 720, basePopWidth 576 and minValue 180. A screen width of 0 leaves maxPopWidth
     * at 0, so the values are computed again on each call.
     */
    public void getImagePopParams() {
        if (maxPopWidth == 0) {

            maxPopWidth = ((RFPublicChatActivity) mActivity).mScreenWidth * 2 / 3;
            basePopWidth = maxPopWidth * 4 / 5;
            minValue = maxPopWidth / 4;
        }
    }

    /**
     * Fits the bubble to the picture's aspect ratio width/height against basePopWidth (576 when
     * the screen is 1080 px, so the small threshold basePopWidth/3 is 192). Examples: 100x100
     * becomes 180x180, 400x400 stays 400x400, 1000x1000 becomes 576x576, 300x600 becomes 288x576,
     * 100x500 becomes 192x576, 800x400 becomes 576x288 and 1200x300 becomes 576x192. A ratio of
     * exactly one third falls into the bounded portrait branch and exactly 3 into the bounded
     * landscape branch.
     */
    private void setImageLayoutParams(ViewHolder holder, RFImageMessage msg) {


        // The uuid tag lets setImage and the download listener test whether this row still shows
        // the same message before loading a picture into it.
        holder.mImageView.setTag(msg.uuid);
        int width = 0;
        int height = 0;
        getImagePopParams();

        // A downloadstatus of 1 shows the spinner and any other value hides it; setImage may
        // change this again below.
        if (msg.downloadstatus == 1) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(View.GONE);
        }
        LogObvalin.e(TAG, "setImage  width = " + msg.width + " height = " + msg.height);
        ViewGroup.LayoutParams params = holder.mLayoutMsgItem.getLayoutParams();
        // Float division: a height of 0 with a positive width gives Infinity, which takes the
        // wide-landscape branch; 0 by 0 gives NaN, which matches no branch and leaves both sizes
        // 0.
        float pic_scale = (float) msg.width / msg.height;
        int pic_width = msg.width;
        int pic_height = msg.height;

        // Square pictures keep their size between basePopWidth/3 and basePopWidth, and outside
        // that range are replaced by the minimum square or clamped to a basePopWidth square.
        if (pic_scale == 1.0f) {

            if (pic_width < basePopWidth / 3) {
                width = minValue;
                height = minValue;
            } else if (pic_width >= basePopWidth / 3 && pic_width <= basePopWidth) {
                width = pic_width;
                height = pic_height;
            } else if (pic_width > basePopWidth) {
                width = basePopWidth;
                height = basePopWidth;
            }
            LogObvalin.d(TAG, "setImage 正方形图  width = " + width + " height = " + height);

        } else if (pic_scale < 1.0f && pic_scale >= 0.33333334f) {
            if (pic_height > basePopWidth) {
                height = basePopWidth;
                width = (int) (height * pic_scale);

            } else if (pic_height >= basePopWidth / 3 && pic_height <= basePopWidth) {
                width = (int) (pic_height * pic_scale);
                height = pic_height;
            } else if (pic_height < basePopWidth / 3) {
                width = minValue;
                height = minValue;
            }

            LogObvalin.d(TAG, "setImage 边境内竖图  width = " + width + " height = " + height);

        } else if (pic_scale < 0.33333334f) {

            if (pic_height < basePopWidth / 3) {
                width = minValue;
                height = minValue;
            } else if (pic_height >= basePopWidth / 3) {
                width = basePopWidth / 3;
                height = basePopWidth;
            }
            LogObvalin.d(TAG, "setImage 边界外竖图 width = " + width + " height = " + height);

        } else if (1.0f < pic_scale && pic_scale <= 3.0f) {

            if (pic_width > basePopWidth) {
                width = basePopWidth;
                height = (int) (width / pic_scale);

            } else if (pic_width >= basePopWidth / 3 && pic_width <= basePopWidth) {
                height = (int) (pic_width / pic_scale);
                width = pic_width;
            } else if (pic_width < basePopWidth / 3) {
                width = minValue;
                height = minValue;
            }

            LogObvalin.d(TAG, "setImage 边界内横图  width = " + width + " height = " + height);

        } else if (pic_scale > 3.0f) {

            if (pic_width < basePopWidth / 3) {
                width = minValue;
                height = minValue;
            } else if (pic_width >= basePopWidth / 3) {
                width = basePopWidth;
                height = basePopWidth / 3;
            }
            LogObvalin.d(TAG, "setImage  边界外横图 width = " + width + " height = " + height);
        }

        // Reached when no branch assigned sizes, as with the NaN ratio from a 0x0 message; the
        // bubble then becomes a basePopWidth/3 square, 192x192 at a 1080 px screen.
        if (width == 0 && height == 0) {
            width = height = basePopWidth / 3;
            params.width = width;
            params.height = height;
        } else {

            params.width = width;
            params.height = height;
        }

        // The bubble is resized before the load so that setImage requests the picture at exactly
        // the same width and height as the bubble.
        holder.mLayoutMsgItem.setLayoutParams(params);
        setImage(holder, msg, width, height);
        setLayoutItemLongClickListener(holder.mLayoutMsgItem, msg);
        setMoreCheckBoxShow(holder, msg);

    }

    /**
     * A local imgpath is loaded as a file URI resized to width by height. Without one, a download
     * starts only when a thumbnail URL exists and downloadstatus is not 1, with an empty
     * placeholder shown meanwhile; with neither, nothing is loaded in this call.
     */
    private void setImage(ViewHolder holder, RFImageMessage msg, int width, int height) {


        LogObvalin.d(TAG, "setImage  msg.imgpath = " + msg.imgpath);
        // A known local file wins over any download state, so the spinner is hidden even if
        // downloadstatus is 1.
        if (!TextUtils.isEmpty(msg.imgpath)) {
            holder.mProgressBar.setVisibility(View.GONE);


            String url = Scheme.FILE.wrap(msg.imgpath);
            String msgId = (String) holder.mImageView.getTag();
            // Loads only while the image view's tag still equals this message's uuid.
            if (msg.uuid.equals(msgId)) {

                FrescoUtils.setFixResizeImageUrl(holder.mImageView, url, width, height);

            }

        } else {

            String msgId = (String) holder.mImageView.getTag();
            // downloadstatus 1 skips this block, so a row rebound while its download is running
            // does not start a second download.
            if (!TextUtils.isEmpty(msg.thumbnaildownurl) && msg.downloadstatus != 1) {

                holder.mProgressBar.setVisibility(View.VISIBLE);
                if (msg.uuid.equals(msgId)) {
                    // Both URIs are empty strings, which only clears the drawee to its placeholder
                    // at the target size until the download listener loads the real file.
                    FrescoUtils.setMultUri(holder.mImageView, "", "", width, height);
                }
                // On completion the downloaded file is loaded at the computed size, if the row still shows
                // this message; the spinner is hidden on both success and failure.
                RFDownRichMessageMgr.getInstance().downPublicImage(mSession, msg, new PublicImageDownloadListener(this, holder, msg, msgId, width, height));
            }

        }

        // The click listener goes on the whole bubble and is replaced on every bind, whether or
        // not the picture has loaded yet.
        holder.mLayoutMsgItem.setOnClickListener(new PublicImageClickListener(this, msg));
    }

    /**
     * Received audio without a local path and not already downloading triggers a download on bind.
     * If localpath is still empty, the conventional save location, the account's audio folder plus
     * media_uuid with an .amr extension, is checked and recorded on the message when the file
     * exists. The row is then sized, the play marker and animation frame set, and click and
     * long-click listeners attached with the holder.
     */
    private void setAudio(final ViewHolder holder, final RFAudioMessage msg) {


        // This test runs before the on-disk lookup below, so it sees localpath as the message
        // carried it into this bind.
        if (msg.isown == 0 && (TextUtils.isEmpty(msg.localpath) && msg.thumbnaildowning != 1 && !FileUtil.isExists(msg.localpath))) {
            LogObvalin.d(TAG, "msg.thumbnaildowning:" + msg.thumbnaildowning + " msg.localpath:" + msg.localpath);

            RFDownRichMessageMgr.getInstance().downAudio(mSession, msg);
        }

        if (TextUtils.isEmpty(msg.localpath)) {

            // The save folder is chosen per account phone number, so a file saved under another
            // account is not found here.
            File saveFile = StorageUtils.getRFSaveFileByPhone(RFCoreUtils.getApp().getApplication(), "audios",
                    "/PrinofenX/PrinofenX/audios/",
                    "" + RFAccountMgr.getInstance().getLastAccountMobilenum());

            // An empty path is used when no save folder is available; the saveFile check below
            // then skips the existence test.
            String path = saveFile == null ? "" : saveFile.getAbsolutePath() + "/" + msg.media_uuid + ".amr";
            File file = new File(path);

            if (saveFile != null && FileUtil.isExists(file.getAbsolutePath())) {
                // The found path is written into the message itself, so later binds and the click
                // listener use it without repeating the lookup.
                msg.localpath = file.getAbsolutePath();
                LogObvalin.d(TAG, "公众音频之前下载过 ");
            }
        }


        setUserInfo(msg, holder);
        setChatMsgTime(holder, msg);
        setAudioLayoutParams(holder, msg);

        // Only the received audio layout has this marker; it is hidden once the message is marked
        // as played and shown otherwise.
        if (holder.mAudioIsPlay != null) {

            if (msg.isplay) {

                holder.mAudioIsPlay.setVisibility(View.GONE);
            } else {
                holder.mAudioIsPlay.setVisibility(View.VISIBLE);

            }
        }

        // The shared player must exist before bindPlayingView is called on it just below.
        ensureAudioPlayerReady();

        // Static final frame of the animation, mirrored for own messages; it is used whenever this
        // message is not the one the player is animating.
        int imageRid = R.drawable.rf_img_session_chat_item_audio_play_left3;

        if (msg.isown == 1) {

            imageRid = R.drawable.rf_img_session_chat_item_audio_play_right3;
        }

        // When bindPlayingView returns false the static frame is set; otherwise the view is left
        // as the player set it, which keeps a playing animation on a recycled row.
        if (!audioPlayer.bindPlayingView(msg,
                holder.mAudioAnimView)) {
            holder.mAudioAnimView.setImageResource(imageRid);

        }

        // Both listeners receive the holder so a click can drive the animation view of this row.
        holder.mAudioBgView.setOnClickListener(new AudioClickListener(this, msg, holder));

        updateSendStatus(msg, holder);
        setResendMessageClickListener(holder, msg);
        setMoreCheckBoxShow(holder, msg);

        holder.mAudioBgView.setOnLongClickListener(new AudioLongClickListener(this, msg, holder));
    }

    /**
     * Double-checked creation under the class lock, because the player is static and shared by
     * every builder; it is built with the application context and the session current at the first
     * call.
     */
    final void ensureAudioPlayerReady() {
        if (audioPlayer == null) {
            synchronized (PublicChatViewBuilder.class) {
                if (audioPlayer == null) {


                    audioPlayer = new AudioPlayer(RFCoreUtils.getApp().getApplication(), mSession);
                }
            }

        }
    }

    /**
     * Does nothing when no audio row has been bound yet, since the player is created only then.
     */
    public void stopPlayAudio() {
        if (audioPlayer != null) {

            audioPlayer.stop();
        }
    }

    /**
     * Returns the inverse of the player's isNotNeedStop result, and false when no player has been
     * created.
     */
    public boolean isNotNeedStopPlay() {
        if (audioPlayer != null) {
            return !audioPlayer.isNotNeedStop();
        }

        return false;
    }

    /**
     * Sizes the audio bubble from the duration in milliseconds, rounded up to whole seconds and
     * capped at 60, then clamped to the screen width minus 105 dp. With density 3 on a 1080 px
     * screen the cap is 765 px and the else branch applies: 5 s gives 180 + 12*5 = 240 px, and 30
     * s gives 300 + (465/150)*3*20 + 10 = 490 px. The label shows the seconds followed by a double
     * quote, such as 2".
     */
    private void setAudioLayoutParams(ViewHolder holder, RFAudioMessage msg) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mAudioBgView
                .getLayoutParams();

        float density = mActivity.getResources().getDisplayMetrics().density;

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        // Screen width in pixels minus 105 dp; this is both the hard cap on the bubble width and
        // the base of the long-message step.
        int widthOfScreen = (int) (wm.getDefaultDisplay().getWidth() - 105 * density);

        int minWidth = 88;

        int maxSeconds = 60;

        // Density rounded to the nearest whole number, used as the pixel size of one width step.
        int minPerSecond = (int) Math.rint((double) density);

        // Milliseconds are rounded up, so 1500 ms counts as 2 seconds and 0 stays 0, which yields
        // the minimum bubble width.
        int audioTime = (int) Math.ceil(msg.audiotimes / 1000.0);
        audioTime = audioTime > 60 ? 60 : audioTime;

        // 语音气泡宽度：10 秒内按固定步长增加，超过 10 秒后按剩余宽度分段增加
        int pxWidth = 0;

        // 60*minPerSecond + 4*minPerSecond is below 88 only when density rounds to 1 (64 < 88), so
        // the 88 px base and 8-step increments apply on such screens. For example, a 480 px screen
        // gives a cap of 375 px and 30 s gives 88 + 80 + (207/50)*20 + 10 = 258 px.
        if (maxSeconds * minPerSecond + minPerSecond * 4 < minWidth) {
            if (audioTime <= 10) {

                pxWidth = minWidth + minPerSecond * 8 * audioTime;// 短于10秒
            } else {
                pxWidth = minWidth + minPerSecond * 8 * 10 + ((widthOfScreen - (minWidth + minPerSecond * 8 * 10)) / (50 * minPerSecond)) * minPerSecond * (audioTime - 10);
                pxWidth = pxWidth + 10;
            }

        } else {
            if (audioTime <= 10) {
                pxWidth = maxSeconds * minPerSecond + minPerSecond * 4 * audioTime;// 短于10秒
            } else {
                pxWidth = maxSeconds * minPerSecond + minPerSecond * 4 * 10 + ((widthOfScreen - (maxSeconds * minPerSecond + minPerSecond * 4 * 10)) / (50 * minPerSecond)) * minPerSecond * (audioTime - 10);
                pxWidth = pxWidth + 10;

            }
        }

        // Clamped last, so the constant 10 px added to long messages can never push the bubble
        // past the cap.
        pxWidth = pxWidth <= widthOfScreen ? pxWidth : widthOfScreen;

        LogObvalin.d(TAG, "setMoreCheckBoxShow  audioTime END= " + audioTime);

        layoutParams.width = pxWidth;

        holder.mAudioBgView.setLayoutParams(layoutParams);

        holder.mAudioTime.setText(audioTime + "\"");

    }


    /**
     * Binds a video row: size, time, avatar, status icons and listeners first, then the thumbnail,
     * then whether the player or the thumbnail is visible, and finally the row's entry in the
     * activity's view map keyed by uuid. The player shows only when refresh is set, the player
     * view has a video, and the message is own or has a local file; in every other case the
     * thumbnail shows.
     */
    public void setVideo(final ViewHolder holder, final RFVideoMessage msg, final View convertView,
                         final int position) {
        // Ties the thumbnail-versus-player choice below to the builder's refresh flag at the
        // moment of this bind.
        msg.isShowImage = refresh;

        // The message is stored on the progress bar so code holding that bar can tell which
        // message it currently belongs to.
        holder.mVideoProgress.setTag(msg);

        setVideoLayoutParams(holder, msg);
        setChatMsgTime(holder, msg);
        setUserInfo(msg, holder);

        setVideoStatus(holder, msg);

        setVideoClickListener(holder, msg);

        setResendMessageClickListener(holder, msg);

        setMoreCheckBoxShow(holder, msg);

        setLayoutItemLongClickListener(holder.mLayoutImg, msg);


        LogObvalin.d(TAG, "videomsg.isShowImage = " + msg.isShowImage);

        // The thumbnail is always loaded first; the else branch below loads the same URI again
        // when it hides the player.
        String url = Scheme.FILE.wrap(msg.thumbnailpath);
        FrescoUtils.setImageUrl(holder.mVideoImg, url);


        LogObvalin.d(TAG, "videomsg.downthumbnailpath = " + msg.downthumbnailpath);

        if (holder.mVideo.hasVideo() && msg.isShowImage) {
            LogObvalin.d(TAG, "videomsg.isown = " + msg.isown);

            // A received video with no local file cannot be played yet, so its thumbnail stays
            // visible even though the player holds a video.
            if (msg.isown == 0 && TextUtils.isEmpty(msg.localpath)) {

                holder.mVideoImg.setVisibility(View.VISIBLE);
                holder.mVideo.setVisibility(View.GONE);


            } else {

                LogObvalin.d(TAG, "videomsg.isown = " + msg.isown);
                holder.mVideo.setVisibility(View.VISIBLE);
                holder.mVideoImg.setVisibility(View.GONE);

            }

        } else {

            LogObvalin.d(TAG, "111 videomsg.isown = " + msg.isown + "videomsg.thumbnailpath = " + msg.thumbnailpath);

            holder.mVideoImg.setVisibility(View.VISIBLE);

            holder.mVideo.setVisibility(View.GONE);

            String v = Scheme.FILE.wrap(msg.thumbnailpath);


            FrescoUtils.setImageUrl(holder.mVideoImg, v);


        }


        // The activity's viewMap links a message uuid to the row view currently showing it. With
        // an empty map the row is registered only when the message has a local file; otherwise
        // each entry still mapped to this row view is removed, and the row is put under this uuid
        // when it is own with a local file or received with a download URL.
        RFBasePublicActivity activity = ((RFBasePublicActivity) mActivity);

        Set<String> keySet = activity.viewMap.keySet();
        Iterator it = keySet.iterator();

        if (!it.hasNext()) {

            if (!TextUtils.isEmpty(msg.localpath)) {
                activity.viewMap.put(msg.uuid, convertView);
            }

        }

        while (it.hasNext()) {

            String key = (String) it.next();
            View c = activity.viewMap.get(key);

            if (c == convertView) {
                // Removal goes through the key-set iterator, so a recycled row stops being listed
                // under the message it showed before.
                it.remove();
            }
            if (msg.isown == 1 && !TextUtils.isEmpty(msg.localpath)) {

                activity.viewMap.put(msg.uuid, convertView);

            } else if (msg.isown == 0 && !TextUtils.isEmpty(msg.downloadurl)) {

                activity.viewMap.put(msg.uuid, convertView);

            }
        }
    }

    /**
     * The path is set and the player made visible before playback starts; the listener gets the
     * holder so it can update this row's views.
     */
    private void playVideo(ViewHolder holder, String path) {
        LogObvalin.d(TAG, "SetVideo path:" + path + "    item:" + String.valueOf(holder.mVideo));
        LogObvalin.i("video", " setVideo 44444");
        holder.mVideo.setPath(path);
        holder.mVideo.setVisibility(View.VISIBLE);
        holder.mVideo.startPlay(true, new VideoPlayListener(this, holder));
    }

    /**
     * Own videos follow the send status: Sending shows the spinner and the upload progress, Failed
     * shows the failed icon with the failed button image and zero progress, and Success hides
     * progress and shows the play button. Received videos follow thumbnaildowning and localpath,
     * where a value of 1 shows download progress and hides the button.
     */
    private void setVideoStatus(ViewHolder holder, RFVideoMessage msg) {

        if (msg.isown == 1) {
            switch (msg.status) {
            case Sending:

                holder.mMsgStatusSendingView.setVisibility(View.VISIBLE);
                holder.mMsgStatusFailedView.setVisibility(View.GONE);
                holder.mVideoProgress.setVisibility(View.VISIBLE);
                holder.mVideoProgress.setProgress(msg.progress);

                break;
            case Failed:

                holder.mMsgStatusSendingView.setVisibility(View.GONE);
                holder.mMsgStatusFailedView.setVisibility(View.VISIBLE);
                holder.mVideoProgress.setVisibility(View.VISIBLE);
                holder.mVideoProgress.setProgress(0);
                holder.mIVDownload.setBackgroundResource(R.drawable.rf_img_public_video_download_failed);
                holder.mIVDownload.setVisibility(View.VISIBLE);
                break;
            case Success:

                holder.mMsgStatusSendingView.setVisibility(View.GONE);
                holder.mMsgStatusFailedView.setVisibility(View.GONE);

                // Only this case null-checks the progress bar; the Sending and Failed cases use it
                // directly.
                if (holder.mVideoProgress != null) {
                    holder.mVideoProgress.setVisibility(View.GONE);
                    holder.mVideoProgress.setProgress(0);
                }

                holder.mIVDownload.setBackgroundResource(R.drawable.rf_img_session_video_btn_play);
                holder.mIVDownload.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        } else if (msg.isown == 0) {

            if (msg.thumbnaildowning == 1) {
                holder.mVideoProgress.setProgress(msg.progress);
                holder.mVideoProgress.setVisibility(View.VISIBLE);
                holder.mIVDownload.setVisibility(View.GONE);

            } else {
                // A local file always means playable, whatever thumbnaildowning says, so the play
                // button is shown and progress reset to 0.
                if (!TextUtils.isEmpty(msg.localpath)) {
                    holder.mVideoProgress.setVisibility(View.GONE);
                    holder.mIVDownload.setBackgroundResource(R.drawable.rf_img_session_video_btn_play);
                    holder.mIVDownload.setVisibility(View.VISIBLE);
                    holder.mVideoProgress.setProgress(0);
                } else {
                    // Only the values 2 and 3 choose a button image here; any other value leaves
                    // the background the row already had.
                    if (msg.thumbnaildowning == 2) {
                        holder.mIVDownload.setBackgroundResource(R.drawable.rf_img_session_video_btn_play);
                    } else if (msg.thumbnaildowning == 3) {
                        holder.mIVDownload
                                .setBackgroundResource(R.drawable.rf_img_public_video_download_failed);
                    }

                    holder.mVideoProgress.setVisibility(View.GONE);
                    holder.mIVDownload.setVisibility(View.VISIBLE);
                    holder.mVideoProgress.setProgress(0);

                }
            }
        }

    }

    /**
     * A click on the video bubble either starts the download or plays the local file. The separate
     * button returns early only when a recorded local path no longer exists on disk, and otherwise
     * plays unless the session is a contact session and the message is own.
     */
    private void setVideoClickListener(final ViewHolder holder, final RFVideoMessage msg) {
        holder.mLayoutImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The download path returns right after starting, so one tap never both downloads
                // and plays; the progress bar is shown immediately, before any progress arrives.
                if (msg.isown == 0 && msg.thumbnaildowning != 1 && !FileUtil.isExists(msg.localpath)) {
                    holder.mVideoProgress.setVisibility(View.VISIBLE);
                    holder.mIVDownload.setVisibility(View.GONE);


                    RFDownRichMessageMgr.getInstance().downVideo(mSession, msg);
                    return;
                }

                // Reached for own messages and for received ones whose file exists or whose
                // download is running; playback needs a non-empty local path.
                if (!TextUtils.isEmpty(msg.localpath)) {

                    playVideo(holder, msg.localpath);
                }
            }
        });

        if (holder.mIVDownload != null) {
            holder.mIVDownload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!TextUtils.isEmpty(msg.localpath) && !FileUtil.isExists(msg.localpath)) {
                        return;
                    }
                    if (!(mSession instanceof RFSessionContact) || msg.isown != 1) {
                        playVideo(holder, msg.localpath);
                    }
                }
            });
        }

    }

    /**
     * Starts the thumbnail download when no local thumbnail exists and thumbImagedowning is 0,
     * then sizes the frame. A width or height of 0 gives a fixed 360x200 px frame; otherwise the
     * message's width and height are used directly as pixels, with no screen-based scaling.
     */
    private void setVideoLayoutParams(ViewHolder holder, RFVideoMessage msg) {

        if (TextUtils.isEmpty(msg.thumbnailpath) && msg.thumbImagedowning == 0) {

            RFDownRichMessageMgr.getInstance().downPublicVideoImage(mSession, msg);
        }
        if (msg.width == 0 || msg.height == 0) {
            ViewGroup.LayoutParams params = holder.mFrameImg.getLayoutParams();
            params.width = 360;
            params.height = 200;
            holder.mFrameImg.setLayoutParams(params);
        } else {

            ViewGroup.LayoutParams params = holder.mFrameImg.getLayoutParams();
            LogObvalin.i("video1", " setVideo  videomsg.width " + msg.width + "  videomsg.height" + msg.height);
            params.width = msg.width;
            params.height = msg.height;
            LogObvalin.i("video1", " setVideo params.width" + params.width + "   params.height" + params.height);
            holder.mFrameImg.setLayoutParams(params);
        }

    }

    /**
     * Binds a file row with no time label or avatar, since the file layouts lack those views. The
     * row is registered in the activity's viewMap under the message's database id as a string, the
     * same map that video rows key by uuid. Own messages then toggle the spinner, failed icon and
     * progress bar by status; received messages only get name, size and the click listener.
     */
    public void setFile(final ViewHolder holder, final RFFileMessage msg, final View convertView) {
        LogObvalin.i("test2", " setFile filemsg.dbid :" + msg.dbid);
        String id = String.valueOf(msg.dbid);

        holder.mFileName.setText(msg.fileName);
        // FileUtil formats the raw size for display; the value in the message is left unchanged.
        holder.mFileSize.setText(FileUtil.formatSize(msg.size));

        updateSendStatus(msg, holder);
        RFBasePublicActivity activity = ((RFBasePublicActivity) mActivity);
        Set<String> keySet = activity.viewMap.keySet();
        Iterator it = keySet.iterator();

        // With an empty map the row is simply registered; otherwise the loop below puts the same
        // id to this row on every pass.
        if (!it.hasNext()) {
            activity.viewMap.put(id, convertView);
        }
        while (it.hasNext()) {
            String key = (String) it.next();
            View c = activity.viewMap.get(key);


            // An entry that already points at this recycled row is removed and re-added under the
            // new id, so one row view is not listed under two messages.
            if (c == convertView) {
                it.remove();
                activity.viewMap.remove(key);
                activity.viewMap.put(id, convertView);
            }

            else{
                activity.viewMap.put(id, convertView);
            }

        }
        LogObvalin.i("test2", " setVideo mUploadMap size :" + activity.viewMap.size());

        // Received file layouts have no progress bar or status views, so this block is kept to own
        // messages.
        if (msg.isown == 1) {
            switch (msg.status) {
            case Sending:

                holder.mMsgStatusSendingView.setVisibility(View.VISIBLE);
                holder.mMsgStatusFailedView.setVisibility(View.GONE);
                holder.mFileProgress.setVisibility(View.VISIBLE);
                break;
            case Failed:

                holder.mMsgStatusSendingView.setVisibility(View.GONE);
                holder.mMsgStatusFailedView.setVisibility(View.VISIBLE);
                holder.mFileProgress.setVisibility(View.GONE);
                break;
            case Success:

                holder.mMsgStatusSendingView.setVisibility(View.GONE);
                holder.mMsgStatusFailedView.setVisibility(View.GONE);
                holder.mFileProgress.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }

        holder.mFile.setOnClickListener(new FileClickListener(this, msg));

    }

    /**
     * Binds a contact card: time, avatar, name and number come from the message, and the card
     * portrait is looked up by the card's sid. An empty path shows the default portrait resource
     * until the callback, which holds the holder, reports a downloaded one. The returned path must
     * be non-null, since isEmpty is called on it directly.
     */
    public void setCard(final ViewHolder holder, final RFCardMessage msg) {

        setChatMsgTime(holder, msg);/* 显示时间 */
        setUserInfo(msg, holder);/* 显示头像 */
        holder.mCardName.setText(msg.name);
        // Concatenation with an empty string turns sid into text whatever its type; a null sid is
        // shown as the word null.
        holder.mCardObvalinNumber.setText("" + msg.sid);

        updateSendStatus(msg, holder);

        LogObvalin.d(TAG, "setCard cardmsg.iduri "
                + msg.iduri);

        // Only the uid is set on this lookup key, so portrait lookup works from the card's sid
        // alone.
        RFUriInfo originator = new RFUriInfo();
        originator.setUid(msg.sid);


        String portraitPath = RFPortraitMgr.getInstance().getContactPortraitPath(originator,
                new PublicCardPortraitCallback(this, holder));


        if (portraitPath.isEmpty()) {

            String s = "res:///" + R.drawable.rf_img_default_portrait_contact;
            FrescoUtils.setImageUrl(holder.mCardIcon, s);
        } else {
            FrescoUtils.setImageUrl(holder.mCardIcon, Scheme.FILE.wrap(portraitPath));
        }

        holder.mCardLayout.setOnClickListener(new PublicCardClickListener(this, msg));

    }

    /**
     * Binds a location row: time, send status, avatar and the address text, plus the map image
     * when a local path for it exists. Long-press and the checkbox are attached to the content
     * layout found under layout_session_item_content.
     */
    public void setAddress(final ViewHolder holder, final RFAddressMessage msg) {

        setChatMsgTime(holder, msg);/* 显示时间 */
        updateSendStatus(msg, holder);
        setUserInfo(msg, holder);/* 显示头像 */
        holder.mAddressDetail.setText(msg.desc);

        if (!TextUtils.isEmpty(msg.addressImgPath)) {

            String url = Scheme.FILE.wrap(msg.addressImgPath);
            FrescoUtils.setImageUrl(holder.mAddressImg, url);


        }

        setLayoutItemLongClickListener(holder.mLayoutMsgItem, msg);
        setMoreCheckBoxShow(holder, msg);

    }

    public void setShare(final ViewHolder holder, final RFShareMessage msg) {

    }


    public void setBouns(final ViewHolder holder, final RFRedbagMessage msg) {

    }

    public void setSms(final ViewHolder holder, final RFSmsMessage msg) {

    }

    /**
     * Recall rows show only the time and the notice text from the message; there is no avatar or
     * status.
     */
    private void setRecall(final ViewHolder holder, final RFRecallMessage msg) {

        setChatMsgTime(holder, msg);
        holder.mChatMsgText.setText(msg.content);
    }

    /**
     * Identical binding to recall, on the same notify layout.
     */
    private void setNotify(final ViewHolder holder, final RFNotifyMessage msg) {
        setChatMsgTime(holder, msg);
        holder.mChatMsgText.setText(msg.content);
    }

    /**
     * Binds a single-article card. The time label always gets the formatted time, but its
     * visibility still follows isTimeShow. The image comes from originallink, or else thumblink,
     * used as given without a file scheme. The date shows only when sendtime contains a dash and
     * parses; any failure is logged and the date field is cleared. Clicks open bodylink through
     * the graphic listener.
     */
    private void setSinglePublicMessage(ViewHolder holder, RFPublicSingleMessage singleMessage) {
        setChatMsgTime(holder, singleMessage);

        holder.mChatMsgTime.setText(ActivityHelper.formatMsgTime(singleMessage.time, mActivity));
        String themblink = "";
        if (!TextUtils.isEmpty(singleMessage.originallink)) {
            themblink = singleMessage.originallink;
        } else if (!TextUtils.isEmpty(singleMessage.thumblink)) {
            themblink = singleMessage.thumblink;
        }

        if (!TextUtils.isEmpty(themblink)) {

            FrescoUtils.setImageUrl(holder.mPublicImg, themblink);
        }
        LogObvalin.i(TAG, "setSinglePublicMessage url:" + themblink);
        holder.mPublicTitle.setText(singleMessage.title);
        holder.mPublicDescript.setText(singleMessage.maintext);

        LogObvalin.i(TAG, "setSinglePublicMessage msg.sendtime:" + singleMessage.sendtime);

        String date = "";
        // sendtime must be non-null; a value without a dash skips parsing and leaves the date
        // empty.
        if (singleMessage.sendtime.contains("-")) {
            try {

                // After conversion to local time only the first ten characters, the yyyy-MM-dd
                // part, are kept; a shorter string throws and is caught below.
                String sub = DateUtil.GTMToLocal(singleMessage.sendtime).substring(0, 10);

                Date startTime = new SimpleDateFormat("yyyy-MM-dd").parse(sub);
                Timestamp currentTime = DateUtil.getSystemCurrentTime();

                // Another year, or an earlier day of this year than today, shows year, month and
                // day. Otherwise only month and day are shown.
                if (!new SimpleDateFormat("yyyy").format(startTime).equals(new SimpleDateFormat("yyyy").format(currentTime))
                        || DateUtil.getDayOfYear(startTime) < DateUtil.getDayOfYear(currentTime)) {

                    date = DateUtil.formatDate(startTime, "yyyy年M月d日");
                } else {

                    date = DateUtil.formatDate(startTime, "M月d日");
                }

            } catch (Exception e) {
                LogObvalin.e(TAG, "日期转化错误");
            }
        }
        holder.mPublicDate.setText(date);

        String bodylink = singleMessage.bodylink;
        holder.mLayoutMsgItem.setOnClickListener(new PublicSingleGraphicClickListener(this, singleMessage, bodylink));

        if (singleMessage.author == null) {
            // A missing author is filled with the platform's name and written back into the
            // message, so later uses of the message, such as the long-press menu, see an author.
            singleMessage.author = ((RFBasePublicActivity) mActivity).platformInfo
                    .getName();
        }
        setLayoutItemLongClickListener(holder.mLayoutMsgItem, singleMessage);
        setMoreCheckBoxShow(holder, singleMessage);
    }

    /**
     * Binds a multi-article card: header title and image, a click and long-click on the header,
     * and a nested list of the remaining articles. Unlike the single-article card, thumblink is
     * used only when it names an existing local file. A new sub-adapter and list are built on
     * every bind, and the item listeners are attached only when linkList is non-empty.
     */
    private void setMultiplePublicMessage(ViewHolder holder,
            RFPublicMultipleMessage rfPublicMultipleMessage) {
        setChatMsgTime(holder, rfPublicMultipleMessage);
        // Overwrites the text set by setChatMsgTime while keeping its visibility rule, as in the
        // single-article binder.
        holder.mChatMsgTime.setText(ActivityHelper.formatMsgTime(rfPublicMultipleMessage.time, mActivity));

        holder.mPublicTitle.setText(rfPublicMultipleMessage.title);
        holder.mLayoutMainContent.setOnClickListener(new PublicMultipleGraphicClickListener(this, rfPublicMultipleMessage));
        String themblink = "";
        if (!TextUtils.isEmpty(rfPublicMultipleMessage.originallink)) {
            themblink = rfPublicMultipleMessage.originallink;
        } else if (!TextUtils.isEmpty(rfPublicMultipleMessage.thumblink)
                && FileUtil.isExists(rfPublicMultipleMessage.thumblink)) {
            themblink = rfPublicMultipleMessage.thumblink;
        }
        if (!TextUtils.isEmpty(themblink)) {

            FrescoUtils.setImageUrl(holder.mPublicImg, themblink);
        }
        if (rfPublicMultipleMessage.author == null) {
            rfPublicMultipleMessage.author = ((RFBasePublicActivity) mActivity).platformInfo
                    .getName();
        }

        List<RFPublicSingleMessage> msgList = new ArrayList<RFPublicSingleMessage>();
        final RFPublicSubAdapter publicSubAdapter = new RFPublicSubAdapter(mActivity, msgList);

        holder.mPublicListView.setAdapter(publicSubAdapter);

        if (rfPublicMultipleMessage.linkList != null && rfPublicMultipleMessage.linkList.size() > 0) {
            LogObvalin.i(TAG, "msg.linkList size:" + rfPublicMultipleMessage.linkList.size());
            // The list is already attached to the adapter, so the entries are copied in afterwards
            // and the adapter is told the data changed.
            msgList.addAll(rfPublicMultipleMessage.linkList);
            publicSubAdapter.notifyDataSetChanged();

            holder.mPublicListView
                    .setOnItemLongClickListener(new PublicMultipleItemLongClickListener(this, rfPublicMultipleMessage));

            holder.mPublicListView.setOnItemClickListener(new PublicMultipleItemClickListener(this, rfPublicMultipleMessage));
        }
        holder.mLayoutMainContent.setOnLongClickListener(new PublicMultipleLongClickListener(this, rfPublicMultipleMessage));

        setMoreCheckBoxShow(holder, rfPublicMultipleMessage);

    }

    /**
     * Stickers get their fixed size, long-press and checkbox inside setVemoticonLayoutParams,
     * which is why those calls are absent here.
     */
    private void setVemoticonData(final ViewHolder holder, final RFVemoticonMessage msg,
            final int position) {
        setChatMsgTime(holder, msg);
        setUserInfo(msg, holder);
        setVemoticonLayoutParams(holder, msg);
        updateSendStatus(msg, holder);
        setResendMessageClickListener(holder, msg);

    }

    /**
     * Every sticker is a fixed square of half maxPopWidth, for example 360x360 px on a 1080 px
     * screen, whatever the image's own size.
     */
    private void setVemoticonLayoutParams(ViewHolder holder, RFVemoticonMessage msg) {

        getImagePopParams();

        ViewGroup.LayoutParams params = holder.mLayoutMsgItem.getLayoutParams();

        params.width = maxPopWidth / 2;
        params.height = maxPopWidth / 2;

        holder.mLayoutMsgItem.setLayoutParams(params);
        setVemoticon(holder, msg, maxPopWidth / 2, maxPopWidth / 2, false);

        setLayoutItemLongClickListener(holder.mLayoutMsgItem, msg);

        setMoreCheckBoxShow(holder, msg);

    }

    /**
     * An existing local file is loaded directly; a recorded path whose file is gone shows a
     * loading-background resource instead. With no path, the spinner and an empty placeholder
     * show, and a download starts only when a URL exists and downloadstatus is not 1. The uuid tag
     * guards the file and placeholder loads.
     */
    private void setVemoticon(final ViewHolder holder, final RFVemoticonMessage msg, int width,
            int height, boolean mTouchDownRefresh) {
        holder.mImageView.setTag(msg.uuid);
        if (msg.downloadstatus == 1) {
            holder.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mProgressBar.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg.imgpath)) {

            String path = msg.imgpath;
            holder.mProgressBar.setVisibility(View.GONE);

            String msgId = (String) holder.mImageView.getTag();

            if (FileUtil.isExists(path)) {
                if (msg.uuid.equals(msgId)) {

                    FrescoUtils.setImageUrl(holder.mImageView, Scheme.FILE.wrap(path));
                }
            } else {

                // The loading background is a drawable resource addressed through Fresco's res
                // scheme, so no file or network access is needed for it.
                String s = "res:///" + R.drawable.rf_shape_session_chat_image_loading_bg;
                FrescoUtils.setImageUrl(holder.mImageView, s);


            }

        } else {
            holder.mProgressBar.setVisibility(View.VISIBLE);
            String msgId = (String) holder.mImageView.getTag();
            if (msg.uuid.equals(msgId)) {

                FrescoUtils.setMultUri(holder.mImageView, "", "", width, height);
            }

            if (!TextUtils.isEmpty(msg.imgdownloadurl) && msg.downloadstatus != 1) {
                downVemoticon(msg, holder, width, height, mTouchDownRefresh);
            }

        }

        // The click listener is attached in every state, including while the file is still
        // downloading.
        holder.mLayoutMsgItem.setOnClickListener(new PublicVemoticonClickListener(this, msg));
    }

    /**
     * Requests the sticker download for the session of the last getView call; the listener gets
     * the holder and message, and the size and refresh arguments are not forwarded.
     */
    public void downVemoticon(final RFVemoticonMessage msg, final ViewHolder holder, final int width,
            final int height, final boolean mTouchDownRefresh) {
        RFDownRichMessageMgr.getInstance().downVemoticon(mSession, msg,1, new PublicVemoticonDownloadListener(this, holder, msg));
    }


    /**
     * Sets the avatar and nickname for bubble rows; the holder must have mUserPhotoImageView and
     * mChatUserName, which the notify, recall and article layouts lack. Own messages use the
     * user's portrait as a file URI; every other message uses the session's portrait path as
     * given. An empty path shows the default portrait.
     */
    protected void setUserInfo(final RFBaseMessage msg, final ViewHolder holder) {

        // The message is kept on the avatar view so the avatar click listener and other code
        // holding the view can find who it belongs to.
        holder.mUserPhotoImageView.setTag(msg);

        String path = "";

        if (msg.isOwen()) {

            path = RFPersonalMgr.getInstance().getPortraitPath();

        } else {
            path = mSession.getPortraitpath();
        }

        if (!TextUtils.isEmpty(path)) {
            // This first value is always replaced just below; only own paths end up wrapped as
            // file URIs.
            String url = Scheme.FILE.wrap(path);

            if (msg.isOwen()) {
                url = Scheme.FILE.wrap(path);
            } else {
                url = path;
            }

            FrescoUtils.setImageUrl(holder.mUserPhotoImageView, url);

        } else {

            String url = "res:///" + R.drawable.rf_img_default_portrait_contact;
            FrescoUtils.setImageUrl(holder.mUserPhotoImageView, url);


        }

        // Contact sessions hide the nickname and cluster sessions show it; for any other session
        // type the visibility left by the previous bind stays.
        if (mSession instanceof RFSessionContact) {

            holder.mChatUserName.setVisibility(View.GONE);
        } else if (mSession instanceof RFSessionCluster) {

            holder.mChatUserName.setVisibility(View.VISIBLE);
        }

        holder.mChatUserName.setText(msg.fromname);

        holder.mUserPhotoImageView.setOnClickListener(new PublicAvatarClickListener(this, msg));


    }

    /**
     * Asks the contact manager for the buddy's details and the address-book helper for the entry
     * matching the URI's phone number; nothing is returned here.
     */
    final void startContactInfo(RFUriInfo uri) {
        RFContactMgr.getInstance().getBuddyInfo(uri);
        AddressBookHelper.getInstance().getAddressBookInfo(uri.getTel());

    }


    /**
     * The previous listener is cleared before setChecked, so restoring a recycled row's checked
     * state does not fire the listener of the message it showed before. Checked state comes from
     * whether the session manager's selected list contains this message, and the box is clickable
     * only while multi-select is shown.
     */
    private void setMoreCheckBoxShow(ViewHolder holder, RFBaseMessage msg) {
        if (holder.mCbMore != null) {
            RFSessionMgr sessionMgr = RFSessionMgr.getInstance();
            holder.mCbMore.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);
            holder.mCbMore.setOnCheckedChangeListener(null);
            holder.mCbMore.setChecked(sessionMgr.getSelectedMsgList().contains(msg));
            holder.mCbMore.setClickable(isShowFlag);
            holder.mCbMore.setOnCheckedChangeListener(new PublicMessageCheckedListener(this, sessionMgr, msg));
        }
    }

    /**
     * 设置长按动作的监听
     *
     * @param view
     * @param prinofenMessage
     */
    private void setLayoutItemLongClickListener(View view, RFBaseMessage prinofenMessage) {

        // A new menu builder is made for each bind and handed to the long-click listener, so the
        // menu always reflects the message the view shows now.
        ChatMoreDialog.ChatMoreDialogBuilder mMoreBuilder = new ChatMoreDialog.ChatMoreDialogBuilder(
                mActivity, prinofenMessage,false);

        view.setOnLongClickListener(new PublicMoreDialogLongClickListener(this, mMoreBuilder));
    }

    /**
     * Requires mChatMsgTime; the file layouts do not look it up, and setFile never calls this
     * method.
     */
    private void setChatMsgTime(ViewHolder holder, RFBaseMessage msg) {

        if (msg.isTimeShow) {

            holder.mChatMsgTime.setVisibility(View.VISIBLE);
            holder.mChatMsgTime.setText(ActivityHelper.formatMsgTime(msg.time,
                    mActivity));
        } else {

            holder.mChatMsgTime.setVisibility(View.GONE);
        }
    }

    /**
     * Only own messages touch the status views; statuses other than Sending, Failed and Success
     * leave them as they were, which matters for recycled rows.
     */
    private void updateSendStatus(RFBaseMessage msg, ViewHolder holder) {
        if (msg.isown == 1) {
            switch (msg.status) {
            case Sending:
                holder.mMsgStatusSendingView.setVisibility(View.VISIBLE);
                holder.mMsgStatusFailedView.setVisibility(View.GONE);
                break;
            case Failed:
                holder.mMsgStatusSendingView.setVisibility(View.GONE);
                holder.mMsgStatusFailedView.setVisibility(View.VISIBLE);
                break;
            case Success:
                holder.mMsgStatusSendingView.setVisibility(View.GONE);
                holder.mMsgStatusFailedView.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }

    }

    /**
     * Attached only where a failed icon exists, which is the own-message layouts; received layouts
     * never get a resend action.
     */
    private void setResendMessageClickListener(ViewHolder holder, RFBaseMessage msg) {
        if (holder.mMsgStatusFailedView != null) {
            holder.mMsgStatusFailedView.setOnClickListener(new ResendClickListener(msg));
        }
    }

    /**
     * Inner class, so each instance refers to its builder and shows the dialog through it.
     */
    private class ResendClickListener implements OnClickListener {

        private RFBaseMessage msg = null;

        public ResendClickListener(RFBaseMessage msg) {
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            if (msg != null) {
                showResendMsgDialog(msg);
            }
        }
    }

    /**
     * A new confirm dialog is built on every call and replaces resendMsgDialog; touching outside
     * cancels it, and the confirm listener receives the message to resend.
     */
    final void showResendMsgDialog(final RFBaseMessage msg) {
        ConfirmDialog.ConfirmDialogBuilder cdb = new ConfirmDialog.ConfirmDialogBuilder(mActivity);
        cdb.setTitle(R.string.rf_str_session_chat_resend_msg_dialog_hint);
        cdb.setMessage(R.string.rf_str_session_chat_resend_msg_dialog_context);
        cdb.setNegativeButton(R.string.rf_str_session_chat_resend_msg_dialog_cancle, new PublicResendCancelListener(this));
        cdb.setPositiveButton(R.string.rf_str_session_chat_resend_msg_dialog_confirm, new PublicResendConfirmListener(this, msg));

        resendMsgDialog = cdb.create();
        resendMsgDialog.setCanceledOnTouchOutside(true);
        resendMsgDialog.show();
    }

    /**
     * Caches child views for one row; only the fields looked up for that row's type are set, and
     * all others stay null, so each binder may touch only the fields its layout provides.
     */
    protected class ViewHolder {

        public InstrumentedDraweeView mUserPhotoImageView;
        public TextView mChatMsgText;
        public TextView mChatMsgTime;
        public InstrumentedDraweeView mImageView;
        public ImageView mImageViewBg;
        public ProgressBar mProgressBar;
        public TextView mChatUserName;
        public ProgressBar mMsgStatusSendingView;
        public ImageView mMsgStatusFailedView;
        public RelativeLayout mAudioBgView;
        public TextView mAudioTime;
        public ImageView mAudioAnimView;
        public View mLayoutMsgItem;

        InstrumentedDraweeView mVideoImg;
        public TextView mAddressDetail;
        public InstrumentedDraweeView mAddressImg;
        public RelativeLayout mFile;
        public ImageView mFileIcon;
        public TextView mFileName;
        public TextView mFileSize;
        public TextView mFileStatus;

        public LinearLayout mCardLayout;
        public TextView mCardName;
        public InstrumentedDraweeView mCardIcon;
        public TextView mCardObvalinNumber;
        private SmartVideoView mVideo;

        RoundProgressBar mVideoProgress;
        public ImageView mAudioIsPlay;
        private RelativeLayout mLayoutImg;

        private View mFrameImg;
        public ProgressBar mFileProgress;
        ImageView mIVDownload;
        public CheckBox mCbMore;

        public TextView mShareTitle;
        public ImageView mShareImg;
        public TextView mShareName;
        public TextView mShareFrom;

        public TextView mDispositionStatus;
        public LinearLayout mLayoutSmsContent;
        public TextView mTvSmsContent;

        public SlistView mPublicListView;
        public InstrumentedDraweeView mPublicImg;
        public TextView mPublicTitle;
        public TextView mPublicDate;
        public TextView mPublicDescript;
        public View mLayoutMainContent;
    }

    @Override
    public void clickPrinofenExpression(int resId) {

    }

    @Override
    public void clickDeleteButton() {

    }
}
