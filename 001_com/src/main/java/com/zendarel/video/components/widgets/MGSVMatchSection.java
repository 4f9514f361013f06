/*
 * Shows a horizontal list of match cards built from the first component of a group item. setData
 * parses that component's extra data with Gson into a MGSVMatchBean and hands its matches to
 * MatchAdapter, which binds each card through setStar. setStar compares the current time with each
 * match's start and end times to label the card as reservable, live or replay. A tap before the
 * start toggles a calendar reservation whose flag is kept in MGSVDatabaseHelper under the match
 * id; a tap later routes the match's action through MGSVRouterUtils. The field mCurrentTimes holds
 * the time snapshot and is rewritten on every bind and every tap.
 */
package com.zendarel.video.components.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.sqlDatabase.MGSVDatabaseHelper;
import com.zendarel.video.components.widgets.bean.MGSVMatchBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.util.PermissionUtils;
import com.zendarel.video.components.widgets.util.SystemCalendarUtil;
import com.zendarel.video.components.widgets.util.TeamsBallTimeUtils;
import com.zendarel.video.components.widgets.util.TimeUtil;
import com.zendarel.video.components.widgets.util.ToastManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MGSVMatchSection extends MGSVBaseLinearLayout {
    private Context mContext;
    private RecyclerView matchRecycler;
    private MatchAdapter adapter;
    /**
     * Time snapshot in epoch millis. It is overwritten on each bind and each tap, so it only holds
     * the time of the most recent call.
     */
    private long mCurrentTimes;

    public MGSVMatchSection(Context context) {
        super(context);
        initWidgets(context);
    }


    public MGSVMatchSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets(context);
    }

    public MGSVMatchSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets(context);
    }
    @Override
    protected int getResLayoutId() {

        return R.layout.mgsv_display_item_teams_ball;
    }
    /**
     * All three constructors call this. The layout is inflated into this view first, because
     * bindView can only find the RecyclerView after that. No adapter is set until setData runs, so
     * adapter stays null until then.
     */
    private void initWidgets(Context context) {
        this.mContext = context;
        inflate(context, getResLayoutId(), this);
        mCurrentTimes = System.currentTimeMillis();
        matchRecycler = (RecyclerView) bindView(R.id.rec_teams_ball);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(matchRecycler.getContext());
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        matchRecycler.setLayoutManager(layoutManager2);
        matchRecycler.addItemDecoration(new MGSVSpacesItemDecoration(25));
    }

    /**
     * Builds the router payload {"type":"JUMP_H5_BY_WEB_VIEW","params":{"url":url}} and passes it
     * to MGSVRouterUtils.doAction. Any exception is printed and swallowed.
     */
    private void jump2Webview(Context context, String url) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "JUMP_H5_BY_WEB_VIEW");
            JSONObject params = new JSONObject();
            params.put("url", url);
            object.put("params", params);
            MGSVRouterUtils.doAction(context, false, object.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // The switch has only a default branch, so clicks on the section view itself do nothing.
        switch (v.getId()) {

            default:
                break;

        }
    }

    /**
     * Keeps the list it is given. Both the item count and binding read from that list.
     */
    class MatchAdapter extends RecyclerView.Adapter<MGSVMatchSection.SimpleViewHolder> {
        List<MGSVMatchBean.MatchesBean> matchLists = new ArrayList<>();

        public MatchAdapter(List<MGSVMatchBean.MatchesBean> matchLists) {
            this.matchLists = matchLists;
        }

        @Override
        public int getItemCount() {
            return matchLists.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position) {
            // Binding is handed to the outer setStar. The position is passed along because the tap
            // handler uses it to rebind only this card.
            MGSVMatchSection.this.setStar(holder, matchLists.get(position), position);
        }

        @NonNull
        @Override
        public MGSVMatchSection.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.mgsv_display_item_teams_ball_rec, null);
            return new MGSVMatchSection.SimpleViewHolder(itemView);
        }
    }

    /**
     * Caches the card's views. setStar shows the ll_vs_scroe group, with two logos, names and
     * scores, for team matches, and the ll_vs_scroe2 group, with one logo and a title, for NVS
     * matches.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_team_pic, iv_team_pic2,iv_team_pic3;
        TextView tv_team_name, tv_team_name2, tv_team_detail,tv_team_detail3, tv_team_day, tv_team_time, tv_team_score, tv_team_score2;
        LinearLayout ll_vs_scroe,ll_vs_scroe2;
        public SimpleViewHolder(View view) {
            super(view);
            iv_team_pic = view.findViewById(R.id.iv_team_pic);
            iv_team_pic2 = view.findViewById(R.id.iv_team_pic2);
            iv_team_pic3 = view.findViewById(R.id.iv_team_pic3);
            tv_team_name = view.findViewById(R.id.tv_team_name);
            tv_team_name2 = view.findViewById(R.id.tv_team_name2);
            tv_team_score = view.findViewById(R.id.tv_team_score);
            tv_team_score2 = view.findViewById(R.id.tv_team_score2);
            tv_team_detail = view.findViewById(R.id.tv_team_detail);
            tv_team_day = view.findViewById(R.id.tv_team_day);
            tv_team_time = view.findViewById(R.id.tv_team_time);
            tv_team_detail3 = view.findViewById(R.id.tv_team_detail3);
            ll_vs_scroe = view.findViewById(R.id.ll_vs_scroe);
            ll_vs_scroe2 = view.findViewById(R.id.ll_vs_scroe2);
        }
    }

    /**
     * The whole bind runs inside a try. A null category, fewer than two teams or an unparseable
     * time throws, the error is logged, and the recycled holder keeps whatever the remaining steps
     * would have set.
     */
    private void setStar(MGSVMatchSection.SimpleViewHolder holder, MGSVMatchBean.MatchesBean item, int position) {
        try {
            mCurrentTimes = System.currentTimeMillis();

            // Only category "NVS" uses the single-logo layout. Every other category is treated as
            // a two-team match.
            if (item.getCategory().equals("NVS")) {
                holder.ll_vs_scroe.setVisibility(GONE);
                holder.ll_vs_scroe2.setVisibility(VISIBLE);
                MGSVGlideTools.setImageWithGlide(mContext, item.getLogo(), holder.iv_team_pic3);
                holder.tv_team_detail3.setText(item.getTitle());
            } else {
                holder.ll_vs_scroe.setVisibility(VISIBLE);
                holder.ll_vs_scroe2.setVisibility(GONE);
                // Team 0 fills the left side and team 1 the right side, so the teams list needs at
                // least two entries.
                MGSVGlideTools.setImageWithGlide(mContext, item.getTeams().get(0).getTeamLogo(), holder.iv_team_pic);
                MGSVGlideTools.setImageWithGlide(mContext, item.getTeams().get(1).getTeamLogo(), holder.iv_team_pic2);
                holder.tv_team_name.setText(item.getTeams().get(0).getTeamName());
                holder.tv_team_name2.setText(item.getTeams().get(1).getTeamName());
                holder.tv_team_score.setText(item.getTeams().get(0).getScore());
                holder.tv_team_score2.setText(item.getTeams().get(1).getScore());
            }
            holder.tv_team_detail.setText(item.getType());
            // Both times are parsed with the pattern "yyyy-MM-dd HH:mm:ss" into epoch millis. The
            // tap listener below captures them, so later taps use these values.
            long mStartTimew = TimeUtil.str2Date(item.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long mEndTimew = TimeUtil.str2Date(item.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();

            holder.tv_team_day.setVisibility(VISIBLE);
            holder.tv_team_time.setVisibility(VISIBLE);
            String s = TeamsBallTimeUtils.str2Day(item.getStartTime());
            holder.tv_team_day.setText(s);
            // Example: with a start of 20:00 and an end of 22:00, a bind at 19:00 shows a
            // reservation label, at 21:00 it shows live, and at 23:00 it shows replay. If the time
            // equals the start or end exactly, none of the branches runs and the time text is left
            // as it was.
            if (mCurrentTimes < mStartTimew) {
                // The string "true" stored under the match id means reserved, which gets gray
                // text. Any other value, including none, shows the blue reserve label.
                if ("true".equals(MGSVDatabaseHelper.getInstance(mContext.getApplicationContext()).read(item.getId()))) {
                    holder.tv_team_time.setText("已预约");
                    holder.tv_team_time.setTextColor(Color.parseColor("#787878"));
                } else {
                    holder.tv_team_time.setText("预约");
                    holder.tv_team_time.setTextColor(Color.parseColor("#0F98F2"));
                }
            } else if (mCurrentTimes > mStartTimew && mEndTimew > mCurrentTimes) {
                holder.tv_team_time.setText("直播中");
                holder.tv_team_time.setTextColor(Color.parseColor("#0F98F2"));
            } else if (mCurrentTimes > mEndTimew) {
                holder.tv_team_time.setText("回看");
                holder.tv_team_time.setTextColor(Color.parseColor("#0F98F2"));
            }
            // The listener is replaced on every bind, so it always captures the item, position and
            // times of the current binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks refresh the snapshot and use the same windows as the label above, so
                    // the action follows the current time.
                    mCurrentTimes = System.currentTimeMillis();
                    if (mCurrentTimes < mStartTimew) {
                        // The view must be created with an Activity context, because the
                        // permission check and the request below both cast mContext to Activity.
                        PermissionUtils permissionUtils = new PermissionUtils(mContext);
                        if (permissionUtils.requestMutiPermission((Activity) mContext, PermissionUtils.CALENDAR_REQUEST)) {
                            String mTitle = "";
                            // An empty title, or the literal text "null", falls back to a fixed
                            // default title.
                            if (TextUtils.isEmpty(item.getTitle()) || "null".equals(item.getTitle())) {
                                mTitle = "球赛";
                            } else {
                                mTitle = item.getTitle();
                            }
                            StringBuilder mContent = new StringBuilder("");
                            // Example: teams "A" and "B" give "A VS B", while an NVS match uses
                            // its title. Deletion finds the event by this same text, so it must
                            // match what was written when the event was added.
                            if ("NVS".equals(item.getCategory())) {
                                mContent.append(mTitle);
                            } else {
                                String name1 = item.getTeams().get(0).getTeamName();
                                String name2 = item.getTeams().get(1).getTeamName();
                                mContent.append(name1);
                                mContent.append(" VS ");
                                mContent.append(name2);
                            }
                            // Toggles the reservation: the calendar event is removed by its
                            // description, or added over the start and end times, and
                            // the stored flag is flipped to match.
                            if ("true".equals(MGSVDatabaseHelper.getInstance(mContext.getApplicationContext()).read(item.getId()))) {
                                SystemCalendarUtil.deleteCalendarEvent(mContext, mContent.toString());
                                ToastManager.showToast(mContext, "取消预约成功");
                                MGSVDatabaseHelper.getInstance(mContext.getApplicationContext()).write(item.getId(), "false");
                            } else {
                                SystemCalendarUtil.addCalendarEvent(mContext, mTitle, mContent.toString(), mStartTimew, mEndTimew);
                                ToastManager.showToast(mContext, "预约成功！\n赛事开始前您将会收到通知提醒");
                                MGSVDatabaseHelper.getInstance(mContext.getApplicationContext()).write(item.getId(), "true");

                            }
                            // Rebinding this card re-reads the stored flag, so the label switches
                            // between reserved and not reserved.
                            adapter.notifyItemChanged(position);
                        } else {
                            // When permission is missing, the missing permissions are requested
                            // with request code 222, and only on API 23 or higher, where runtime
                            // requests exist. No reservation is made on this tap, so the user has
                            // to tap again after granting.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] strings;
                                strings = new String[permissionUtils.getNeedRequest().size()];
                                strings = permissionUtils.getNeedRequest().toArray(strings);
                                ((Activity) mContext).requestPermissions(strings, 222);
                            }
                        }
                    } else if (mCurrentTimes > mStartTimew && mEndTimew > mCurrentTimes) {
                        // During the live window, the match's action object is serialized back to
                        // JSON and routed.
                        MGSVRouterUtils.doAction(mContext, false, new Gson().toJson(item.getAction()), "");

                    } else if (mCurrentTimes > mEndTimew) {
                        // After the end, the same action is routed as in the live case.
                        MGSVRouterUtils.doAction(mContext, false, new Gson().toJson(item.getAction()), "");
                    }
                }
            });

        } catch (Exception e) {
            // The log tag is the simple name of MGSVLogUtil, not of this class.
            MGSVLogUtil.e(MGSVLogUtil.class.getSimpleName(),e.getLocalizedMessage());
        }
    }
    
    /**
     * Only the first component is read, so an empty components list throws here, outside any try.
     * If the parsed matches are null, neither the adapter nor the list shown on screen is
     * replaced.
     */
    public void setData(MGSVGroupItemBean data) {
        List<MGSVGroupItemComponentBean> components = data.getComponents();
        String extraData = components.get(0).getExtraDataNew().toString();
        MGSVMatchBean matchBean = new Gson().fromJson(extraData, MGSVMatchBean.class);
        if (matchBean.getMatches() != null) {
            adapter = new MatchAdapter(matchBean.getMatches());
            matchRecycler.setAdapter(adapter);
        }
    }
}
