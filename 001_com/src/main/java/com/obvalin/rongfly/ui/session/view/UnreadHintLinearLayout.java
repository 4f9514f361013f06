package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.inbox.model.RFFlagMsgIdBean;

/**
 * The chat's note of messages above the screen: a message that @-mentions the user, else the
 * count of unread messages. A tap asks the chat to go to that message; the note goes once the
 * list has been scrolled up to it.
 */
public class UnreadHintLinearLayout extends LinearLayout implements View.OnClickListener {

    /** Told which message the note points at when it is tapped. */
    public interface UnreadHintListener {
        void onHintClick(int msgCount, Long msgId);
    }

    private final TextView hintText;
    private UnreadHintListener listener;
    private int unreadCount;
    private long targetMsgId;

    public UnreadHintLinearLayout(Context context) {
        this(context, null);
    }

    public UnreadHintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        hintText = new TextView(context);
        hintText.setTextColor(0xFF1E6FD9);
        int pad = Math.round(context.getResources().getDisplayMetrics().density * 8);
        hintText.setPadding(pad, pad, pad, pad);
        addView(hintText);
        setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setUnreadHintListerner(UnreadHintListener listener) {
        this.listener = listener;
    }

    public void setUnreadHintVisibility(int unreadCount, long unreadFirstId, RFFlagMsgIdBean flags) {
        this.unreadCount = unreadCount;
        long atId = 0;
        if (flags != null) {
            for (Long id : flags.atMsgIdList) {
                if (id != null && (atId == 0 || id < atId)) {
                    atId = id;
                }
            }
        }
        if (atId > 0) {
            targetMsgId = atId;
            hintText.setText(R.string.rf_str_unread_hint_at);
        } else if (unreadCount > 0 && unreadFirstId > 0) {
            targetMsgId = unreadFirstId;
            hintText.setText(getContext().getString(R.string.rf_str_unread_hint_count, unreadCount));
        } else {
            targetMsgId = 0;
        }
        setVisibility(targetMsgId > 0 ? VISIBLE : GONE);
    }

    /** The top message shown is displayMsgId: once it reaches the note's message, the note goes. */
    public void setUnreadMsgVisibilityOnScroll(boolean showAttach, long displayMsgId) {
        if (targetMsgId > 0 && displayMsgId > 0 && displayMsgId <= targetMsgId) {
            targetMsgId = 0;
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && targetMsgId > 0) {
            listener.onHintClick(unreadCount, targetMsgId);
        }
        targetMsgId = 0;
        setVisibility(GONE);
    }
}
