package com.jalrelor.huisanqin.tik.videoview.layers;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.tik.videoview.VOLCVideoView;

/**
 * The toolbar beside a short video: the author (follow), likes, comments and the title. Liking and
 * following ask the module's server and need a login.
 */
public class SmallToolbarLayer extends VOLCVideoView.Layer {
    private CommentClickListener listener;
    private TextView followText;
    private TextView diggText;
    private TextView commentText;
    private TextView titleText;

    public interface CommentClickListener {
        void onCommentClick(String vid);

        void onLogin();

        void onFollowSuccess();

        void onPlayClick();

        void onPauseClick();
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    private static TextView text(LinearLayout parent) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 12, 0, 12);
        parent.addView(text);
        return text;
    }

    @Override
    protected View createView(ViewGroup parent) {
        LinearLayout bar = new LinearLayout(parent.getContext());
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        followText = text(bar);
        diggText = text(bar);
        commentText = text(bar);
        titleText = text(bar);
        followText.setOnClickListener(v -> follow());
        diggText.setOnClickListener(v -> digg());
        commentText.setOnClickListener(v -> {
            TikBean tik = tik();
            if (listener != null && tik != null) {
                listener.onCommentClick(tik.getVideoId());
            }
        });
        return bar;
    }

    @Override
    protected void refresh() {
        TikBean tik = tik();
        if (tik == null) {
            return;
        }
        followText.setText(tik.isFollow() ? "已关注" : "+关注");
        diggText.setText((tik.getUserIfDigg() == 1 ? "♥ " : "♡ ") + tik.getDiggCount());
        commentText.setText("评论 " + tik.getCommentCount());
        titleText.setText(tik.getTitle());
    }

    @Override
    protected void onEvent(String event) {
        if (listener == null) {
            return;
        }
        if ("playing".equals(event)) {
            listener.onPlayClick();
        } else if ("pause".equals(event)) {
            listener.onPauseClick();
        }
    }

    private boolean loggedIn() {
        if (AppInfo.getInstance().getLoginInfo() != null) {
            return true;
        }
        if (listener != null) {
            listener.onLogin();
        }
        return false;
    }

    private void digg() {
        TikBean tik = tik();
        if (tik == null || !loggedIn()) {
            return;
        }
        boolean digg = tik.getUserIfDigg() != 1;
        NetClient.getInstance().setDig(tik.getGroupId(), digg ? "1" : "0").subscribe(code -> {
            tik.setUserIfDigg(digg ? 1 : 0);
            tik.setDiggCount(Math.max(0, tik.getDiggCount() + (digg ? 1 : -1)));
            refresh();
        }, e -> { });
    }

    private void follow() {
        TikBean tik = tik();
        if (tik == null || !loggedIn()) {
            return;
        }
        boolean follow = !tik.isFollow();
        NetClient.getInstance().followOrUnfollow(follow ? "1" : "0", tik.getUserId()).subscribe(code -> {
            tik.setFollow(follow);
            refresh();
            if (follow && listener != null) {
                listener.onFollowSuccess();
            }
        }, e -> { });
    }
}
