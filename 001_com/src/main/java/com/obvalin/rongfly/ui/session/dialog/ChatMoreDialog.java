/*
 * Builds the long-press menu dialog for one chat message. It picks which rows to show from the
 * message's type, `src`, status, server type, ownership and age. The builder holds the context,
 * the message and a forward-disabled flag. `create()` inflates one layout, sets each row's
 * visibility, wires the click handlers and returns the dialog without showing it. The static
 * arrays are the type lookup tables checked for forwarding and recalling. Forward opens
 * `RFForwardChatActivity` and recall sends a recall through `RFSessionMgr`; the audio, collect,
 * little-group, copy and delete handlers only dismiss the dialog.
 */
package com.obvalin.rongfly.ui.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;

import java.util.Arrays;

/**
 * 会话界面长点击 更多 item 弹出框
 */
public class ChatMoreDialog extends Dialog {

    /**
     * Types for which the forward row may appear. `create()` tests membership with
     * `Arrays.asList(...).contains`, so a type matches only if it is listed here and
     * `forwardDisabled` is false.
     */
    public static RFMessageType [] forwardType = {RFMessageType.Text, RFMessageType.Image, RFMessageType.Video,
            RFMessageType.Address, RFMessageType.Link, RFMessageType.Card,RFMessageType.PublicSingle,
            RFMessageType.PublicMultiple
    };

    /**
     * Types that may show the recall row once the server-type and status checks in `create()`
     * pass. `Audio` and `Vemoticon` are recallable here but are absent from `forwardType`.
     */
    public static RFMessageType [] recallType = {RFMessageType.Text, RFMessageType.Audio, RFMessageType.Image,
            RFMessageType.Vemoticon, RFMessageType.Video, RFMessageType.Card,
            RFMessageType.Address, RFMessageType.Link,RFMessageType.PublicSingle,
            RFMessageType.PublicMultiple
    };

    public static RFMessageType [] littlegroupType = {RFMessageType.Text, RFMessageType.Image, RFMessageType.Replyable};

    public ChatMoreDialog(Context context) {
        super(context);
    }

    public ChatMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each `create()` call inflates a new layout and returns a new dialog from the fields set
     * through the constructor and setters, so set those fields before calling it.
     */
    @SuppressWarnings("deprecation")
    public static class ChatMoreDialogBuilder {
        Context context;
        RFBaseMessage message;
        int audioMode = -1;

        public void setAudioMode(int model){
            this.audioMode = model;
        }

        /**
         * When true the forward row is hidden whatever the message type.
         */
        private boolean forwardDisabled;
        String extra = "";
        /**
         * Assigned inside `create()` from the "rfsetting" preferences file, so it is null until
         * the first `create()` call.
         */
        SharedPreferenceUtils preferences;

        /**
         * The message must be non-null: `create()` reads its type, `src`, status, server type and
         * time without a null check.
         */
        public ChatMoreDialogBuilder(Context context, RFBaseMessage message, boolean forwardDisabled) {
            this.context = context;
            this.message = message;
            this.forwardDisabled = forwardDisabled;
        }

        public ChatMoreDialog create() {
            LayoutInflater layoutInflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChatMoreDialog dialog = new ChatMoreDialog(context, R.style.rf_common_dialog_style);
            View layout = layoutInflater.inflate(R.layout.rf_inbox_chat_detail_item_dialog, null);
            // Adds the inflated view with a 300 by 300 pixel size. `setContentView` at the end of
            // `create()` sets the same view as the dialog content.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(300, 300));
            final RFMessageType type = message.msgtype;

            View audioView = layout.findViewById(R.id.view_audio_status);
            TextView audioStatus = (TextView)layout.findViewById(R.id.tv_inbox_chat_audio_status);

            preferences = SharedPreferenceUtils.getSharedPreference(context, "rfsetting");
            // Defaults to false when the key has never been written. The label then offers the
            // opposite mode: receiver playback stored as true gives the speaker-mode text, and
            // false gives the earpiece-mode text.
            boolean audioByReceiver = preferences.getValue("setting_voice_by_receiver", false);

            if(audioByReceiver){
                audioStatus.setText("使用扬声器模式播放");
            }else{
                audioStatus.setText("使用听筒模式播放");
            }

            // The audio-mode row appears only for `Audio` messages, and its handler only dismisses
            // the dialog.
            if(message.msgtype == RFMessageType.Audio){
                audioView.setVisibility(View.VISIBLE);
                audioStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }else{
                audioView.setVisibility(View.GONE);
            }

            //收藏
            View collectView= layout.findViewById(R.id.view_collect);
            // The collect row is hidden for every message, though its text view still gets a
            // dismiss handler below.
            collectView.setVisibility(View.GONE);

            TextView collect = (TextView) layout.findViewById(R.id.tv_inbox_chat_content_collect);

            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //小群信息
            View littleGroupView= layout.findViewById(R.id.view_little_group);
            View view_little_group_line= layout.findViewById(R.id.view_little_group_line);
            TextView littleGroupStatus = (TextView) layout.findViewById(R.id.tv_inbox_little_group_status);
            RFSessionMgr.getInstance().getUISession();
            // The little-group row, its status text and its divider are all set `GONE`, whatever
            // the message type.
            littleGroupView.setVisibility(View.GONE);
            littleGroupStatus.setVisibility(View.GONE);
            view_little_group_line.setVisibility(View.GONE);//隐藏小群
            littleGroupStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView forward = (TextView) layout.findViewById(R.id.tv_inbox_chat_content_forward);
            View forwardView = layout.findViewById(R.id.view_forward);
            boolean canForward;
            // Both conditions must hold. For example, an `Audio` message is never forwardable, and
            // a `Text` message is forwardable only if `forwardDisabled` is false.
            if(Arrays.asList(forwardType).contains(type)&&!forwardDisabled){
                canForward =true ;
            }else{
                canForward =false ;
            }

            if(canForward){
                // When `src` equals "fxm`", Image and Video messages lose the forward row. Other
                // forwardable types with that `src` get no visibility call here, so the row keeps
                // the visibility the layout gives it.
                if(!TextUtils.isEmpty(message.src)&&message.src.equals("fxm")){
                    if (message.msgtype == RFMessageType.Image)
                        forwardView.setVisibility(View.GONE);
                    else if (message.msgtype == RFMessageType.Video)
                        forwardView.setVisibility(View.GONE);
                }else{
                    forwardView.setVisibility(View.VISIBLE);
                }
            }else {
                forwardView.setVisibility(View.GONE);
            }

            forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Sends the message itself as an Intent extra, together with a flag that is
                    // true when the message was not sent by the current user. `RFBaseMessage` must
                    // therefore fit a `putExtra` overload.
                    context.startActivity(new android.content.Intent(context, com.obvalin.rongfly.ui.session.activity.RFForwardChatActivity.class)
                            .putExtra("ForwardMessage", message).putExtra("ForwardMessageIsReceived", !message.isOwen()));
                }
            });

            TextView copy = (TextView) layout.findViewById(R.id.tv_inbox_chat_content_copy);
            View copyView = layout.findViewById(R.id.view_copy);

            // Only `Text` messages get the copy row; `copy` may be null in the layout, so the
            // handler is attached only when the view exists.
            if (type==RFMessageType.Text ) {
                copyView.setVisibility(View.VISIBLE);
                if (copy!=null) {
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }else{
                copyView.setVisibility(View.GONE);
            }

            TextView delete = (TextView) layout.findViewById(R.id.tv_inbox_chat_content_delete);
            if(delete!=null){
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            TextView more = (TextView) layout.findViewById(R.id.tv_inbox_chat_content_more);
            // The more entry is hidden for every message.
            more.setVisibility(View.GONE);
            TextView recall = (TextView) layout.findViewById(R.id.tv_inbox_chat_content_recall);
            View recallView = layout.findViewById(R.id.view_recall);
            // The divider is looked up inside `recallView`, so hiding `recallView` also hides it.
            View line = recallView.findViewById(R.id.view_line);

            // Current time adjusted by the offset kept in `RFLoginMgr`, so the age test below uses
            // the local clock corrected by that difference.
            long nowTime = System.currentTimeMillis()+RFLoginMgr.getInstance().getDiffTime();


            // First pass: server types 3 and 15, any status other than `Success`, and types
            // missing from `recallType` all hide the recall text, its container and its divider.
            // Only the remaining messages show the recall text and container.
            if(message.msgServerType==3||message.status!=RFMessageStatus.Success){
                recall.setVisibility(View.GONE);
                recallView.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else{
                if(message.msgServerType==15){
                    recall.setVisibility(View.GONE);
                    recallView.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }else{
                    if (Arrays.asList(recallType).contains(type)) {
                        recall.setVisibility(View.VISIBLE);
                        recallView.setVisibility(View.VISIBLE);
                    }else{
                        recall.setVisibility(View.GONE);
                        recallView.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                }
            }
            long recallTime = RFConfig.DRAW_MESSAGE_TIME;
            long endTime;
            // A configured value of 0 falls back to 10 minutes, which is 10*60*1000 = 600000 ms. A
            // value of 5 gives 5*60*1000 = 300000 ms. The long casts keep the multiplication in
            // 64-bit arithmetic.
            if(recallTime == 0){
                endTime = (long)10*(long)60*(long)1000;
            }else{
                endTime = recallTime*(long)60*(long)1000;
            }
            // This second pass runs after the first and decides `recallView`'s final visibility.
            // An own message 4 minutes old with the default limit passes, because 240000 < 600000.
            // The recall text and divider keep what the first pass set, and the recall click
            // handler is attached only in this branch.
            if(message.isOwen()&&(nowTime-message.time)<endTime){
                recallView.setVisibility(View.VISIBLE);
                recall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Recalls the message in whatever session `RFSessionMgr` reports as the
                        // current UI session at click time.
                        RFSessionMgr.getInstance().sendRecallMsg(RFSessionMgr.getInstance().getUISession(), message);
                    }
                });
            }else{
                recallView.setVisibility(View.GONE);
            }

            // Returns the dialog unshown, so the caller must call `show()`.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
