/*
 * Backs the list of public-platform conversations, turning each RFInbox in the caller's list into
 * one row. getView reuses rows through a ViewHolder kept as the view tag. It then fills the name,
 * time, unread badge, pinned background, avatar and @ marker, and hands the sending indicator and
 * the last-message preview to setSendStatus and setInboxSign. The list is held by reference, not
 * copied, so the caller's changes appear only after the adapter is told its data changed. Taps on
 * links inside the preview text are routed by a touch listener that finds the ClickableSpan under
 * the finger.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.obvalin.rongfly.ui.util.AtSpannableHelper;
import com.obvalin.rongfly.ui.uibase.view.emoji.EmojiSpanHelper;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.File;
import java.util.List;

public class PublicInboxAdapter extends BaseAdapter {

    private static final String TAG = "RF_Public_" + PublicInboxAdapter.class.getSimpleName();

    private Context mContext = null;
    /**
     * The same list object the caller passed in. getCount, getItem and getView all read it
     * directly, so it must not be null.
     */
    private List<RFInbox> mInboxList = null;
    private LayoutInflater mInflater;
    private File dir;

    public PublicInboxAdapter(Context context, List<RFInbox> inboxes) {
        this.mContext = context;
        this.mInboxList = inboxes;
        mInflater = LayoutInflater.from(mContext);// 视图容器
        dir = StorageUtils.getRFSaveFile(mContext, "publicportrait",
                "/PrinofenX/PrinofenX/.publicportrait/");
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
        // The row id is just the position, so ids shift when items are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInboxList.size() < 1) {
            return null;
        }
        final RFInbox inbox = mInboxList.get(position);
        LogObvalin.i(TAG, "inbox pubUri:" + inbox.getSession().getUri());
        LogObvalin.i(TAG, "inbox session:" + inbox.getSession());
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.rf_inbox_chat_list_item_layout, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_inbox_chat_member_nickname);
            holder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_inbox_chat_lately_message);
            holder.ivRightArrow = (ImageView) convertView
                    .findViewById(R.id.iv_inbox_chat_right_arrow);
            holder.tvMsgNumber = (TextView) convertView
                    .findViewById(R.id.tv_inbox_chat_message_number_hint);
            holder.ivPubMsgNumber = (ImageView) convertView
                    .findViewById(R.id.iv_inbox_chat_message_red_hint);
            holder.layoutInbox = (RelativeLayout) convertView.findViewById(R.id.layout_inbox);

            holder.ivAvatar = (InstrumentedDraweeView) convertView
                    .findViewById(R.id.iv_inbox_chat_member_avatar);

            holder.tvMsgTime = (TextView) convertView.findViewById(R.id.tv_inbox_chat_message_time);
            holder.ivMsgSending = (ImageView) convertView
                    .findViewById(R.id.tv_inbox_chat_message_sending);
            holder.ivMsgNoNotify = (ImageView) convertView
                    .findViewById(R.id.tv_inbox_chat_message_no_notify);
            // tvAtUser is looked up with the same id as tvSign below, so both fields refer to one
            // view. setInboxSign runs after the @ check and, when a draft exists, sets that view
            // visible with the draft label.
            holder.tvAtUser = (TextView) convertView.findViewById(R.id.tv_inbox_chat_sign);
            // The public-platform count image is hidden only here, when the row is first inflated;
            // binding never touches it again.
            holder.ivPubMsgNumber.setVisibility(View.GONE);

            holder.tvSign = (TextView) convertView.findViewById(R.id.tv_inbox_chat_sign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(inbox.getDisplayName())) {
            holder.tvName.setText(inbox.getSession().getDisplayName());

        } else {
            holder.tvName.setText(inbox.getDisplayName());
        }
        // The touch listener is set on every bind, replacing the one left from the row's previous
        // use.
        setTextViewTouchListener(holder.tvContent);
        holder.tvMsgTime.setVisibility(View.VISIBLE);
        holder.tvMsgTime.setText(ActivityHelper.formatTime(inbox.getTime(), mContext));
        int unReadCount = inbox.getUnReadCount();
        // 0 hides the badge, 1 to 99 show the number, and anything above shows "99+"; for example,
        // 150 becomes "99+".
        if (unReadCount == 0) {
            holder.tvMsgNumber.setVisibility(View.GONE);
        } else {
            holder.tvMsgNumber.setVisibility(View.VISIBLE);
            if (unReadCount > 99) {
                holder.tvMsgNumber.setText("99+");
            } else {
                holder.tvMsgNumber.setText(unReadCount + "");
            }
        }

        // Only a top value of exactly 1 gives the pinned color. Every other value resets the row
        // to white, which also clears a color a recycled row may carry.
        if (inbox.getTop() == 1) {
            holder.layoutInbox.setBackgroundColor(mContext.getResources().getColor(
                    R.color.chat_mssage_list_item_top_color));
        } else {
            holder.layoutInbox.setBackgroundColor(mContext.getResources().getColor(
                    R.color.white));
        }
        setMsgNoNotify(holder, inbox);
        // The cast requires every inbox in the list to hold an RFSessionPublic session; any other
        // session type throws ClassCastException here.
        String portraitpath = ((RFSessionPublic) inbox.getSession())
                .getPortraitpath();
        if (!TextUtils.isEmpty(portraitpath)) {
            FrescoUtils.setImageUrl(holder.ivAvatar, portraitpath);
        } else {
            FrescoUtils.setImageUrl(holder.ivAvatar, "res:///" + R.drawable.rf_img_default_portrait_contact);
        }

        // 最后一条内容是否正在发
        setSendStatus(holder, inbox);

        // 是否有@
        if (inbox.ishasAt()) {
            holder.tvAtUser.setVisibility(View.VISIBLE);
        } else {
            holder.tvAtUser.setVisibility(View.GONE);
        }
        // 内容和状态显示

        setInboxSign(holder, inbox);

        return convertView;
    }

    /**
     * Builds the preview line from either the draft or the last message, adding emoji spans and
     * then the spans from AtSpannableHelper.
     */
    private void setInboxSign(ViewHolder holder, RFInbox inbox) {
        int textSize = (int)holder.tvContent.getTextSize();// 字体大小
        int emojiSize = SystemUtils.dip2px(mContext, 14);// 表情大小
        String content = null;
        int isPlay = 0;

        // A non-empty draft takes precedence: it shows the draft label in tvSign and previews the
        // draft text. isPlay stays 0 in that case, because the played flag is read only for the
        // last message.
        if (!TextUtils.isEmpty(inbox.getDraft())) {

            holder.tvSign.setText(R.string.rf_str_session_chat_lately_draft);
            holder.tvSign.setVisibility(View.VISIBLE);
            content = inbox.getDraft();

        } else {

            isPlay = inbox.getIsPlay();
            content = inbox.getLastMessageContent();

        }
        // Null content is treated as empty, and empty content is set as plain text without
        // building any spans.
        if (content == null) {
            content = "";
        }

        int length = content.length();

        // emotion
        if (!TextUtils.isEmpty(content)) {
            // Emoji spans cover the whole text, offsets 0 to length, sized at 14dp against
            // tvContent's own text size. The result is passed on with isPlay to AtSpannableHelper
            // for the final spannable.
            SpannableStringBuilder cs = new SpannableStringBuilder(content);
            EmojiSpanHelper.addEmojiSpans(mContext, cs, emojiSize, 1, textSize,
                    0, length, false, 0);

            // voice
            Spannable spannable = AtSpannableHelper.buildSpannable(mContext, cs, length,
                    content, holder.tvContent, isPlay);
            holder.tvContent.setText(spannable);

        } else {
            holder.tvContent.setText(content);
        }
    }

    private void setMsgNoNotify(ViewHolder holder, RFInbox inbox) {
        if (inbox.getSession() instanceof RFSessionPublic) {  //暂时没有公共平台免打扰逻辑
            return;
        }
    }

    /**
     * Builds an RFUriInfo from the inbox's user id and mobile number, turning the number into a
     * string by concatenation, and lets PortraitUtils fill the avatar view from it.
     */
    void setPortrait(ViewHolder holder, RFInbox inbox) {
        RFUriInfo uriInfo = new RFUriInfo();
        uriInfo.setUid(inbox.getUserid());
        uriInfo.setTel(inbox.getMobilenum() + "");
        PortraitUtils.setPortrait(holder.ivAvatar, uriInfo);
    }

    /**
     * The sending indicator shows whenever the relevant status is anything but Success.
     */
    private void setSendStatus(ViewHolder holder, RFInbox inbox) {
        RFAssert.rfAssert(inbox.getSession() != null);

        List<RFBaseMessage> msgEntities = inbox.getSession().getMsgList();

        if (msgEntities != null && msgEntities.size() > 0) {
            // Only the newest message in the session counts. When it is the user's own, its status
            // is copied into the inbox and written to the "status" column, which happens on every
            // bind of this row. A received last message always hides the indicator.
            final RFBaseMessage baseMessage = msgEntities.get(msgEntities.size() - 1);// 最后一条消息
            if (baseMessage.isOwen()) {
                inbox.setStatus(baseMessage.status);
                RFInboxMgr.getInstance().updateOneColumnValueToDB("status", inbox.get_id(), inbox.getStatus());
                if (inbox.getStatus() == RFMessageStatus.Success) {
                    holder.ivMsgSending.setVisibility(View.GONE);
                } else {
                    holder.ivMsgSending.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivMsgSending.setVisibility(View.GONE);
            }
        } else {
            // With no messages loaded, the status already stored on the inbox decides.
            if (inbox.getStatus() == RFMessageStatus.Success) {
                holder.ivMsgSending.setVisibility(View.GONE);
            } else {
                holder.ivMsgSending.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Lets ClickableSpans inside the preview TextView react to taps. The touch point is moved into
     * text coordinates by removing the padding and adding the scroll; for example, x 50 with left
     * padding 10 and no scroll gives 40. That point is then mapped to a line and a character
     * offset.
     */
    private void setTextViewTouchListener(TextView tv) {
        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CharSequence text = ((TextView) v).getText();
                // newSpannable copies the text together with its spans, so the span lookup works
                // whether getText returns a Spannable or only a Spanned.
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                TextView widget = (TextView) v;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                    // A span under the finger makes both DOWN and UP return true, so the rest of
                    // the gesture keeps reaching this listener, and only UP fires the first span's
                    // click. Every other case returns false and leaves the event to normal touch
                    // handling.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 性能优化。已实现findViewByid只执行一次
     */
    class ViewHolder {
        TextView tvName = null; // 名称或群名
        TextView tvMsgNumber = null; // 消息数
        TextView tvContent = null; // 最后一条消息内容
        InstrumentedDraweeView ivAvatar = null; // 头像
        TextView tvMsgTime = null; // 最后一条消息时间
        ImageView ivRightArrow = null; // 右箭头
        ImageView ivPubMsgNumber = null; // 公共平台消息数
        ImageView ivMsgSending = null; // 最后一条消息是否在发送
        ImageView ivMsgNoNotify = null; // 会话是否免打扰
        TextView tvAtUser = null; // 是否@
        RelativeLayout layoutInbox = null; // 布局
        TextView tvSign = null;
    }
}
