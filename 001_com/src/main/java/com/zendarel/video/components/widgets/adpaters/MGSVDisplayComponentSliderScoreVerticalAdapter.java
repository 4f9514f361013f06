/*
 * Binds a vertical list of matches into a RecyclerView, each row showing two teams' logos, names
 * and scores, the round, the start time and a status button. The match list given at construction
 * is read by position in onBindViewHolder and passed to the list-based bindData, which fills a
 * holder built by onCreateViewHolder. The status label is chosen by comparing the current time
 * with the match's parsed start and end times. Tapping the status button routes through
 * MGSVRouterUtils with the group and component IDs stored at construction and a one-based row
 * position.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataMatch;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MGSVDisplayComponentSliderScoreVerticalAdapter extends
        MGSVBaseRecyclerViewAdapter<MGSVGroupItemComponentExtraDataMatch> {

    private int COUNT=0;
    private int mDisplayCount;

    /**
     * The caller's list is held by reference, not copied, and both the item count and binding read
     * this same list.
     */
    List<MGSVGroupItemComponentExtraDataMatch>dataBean;

    private String currentCompId;
    private String currentGroupId;
    private String mCompStyle;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;


    /**
     * currentGroupId and currentCompId are stored here and passed unchanged to the router on every
     * status-button click.
     */
    public MGSVDisplayComponentSliderScoreVerticalAdapter(Context context, int layoutId, int displayCount, List<MGSVGroupItemComponentExtraDataMatch> dataBeans, String currentGroupId, String currentCompId) {
        super(context, layoutId);
        mDisplayCount = displayCount;
        this.currentCompId=currentCompId;
        this.currentGroupId=currentGroupId;
        dataBean=dataBeans;
    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the constructor's layout ID without attaching it to the
        // parent, so the RecyclerView can place it.
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new SliderScoreVerticalHolder(view);
    }



    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVGroupItemComponentExtraDataMatch> data, final int position) {
        // When either argument is null the method returns early, and a recycled row keeps whatever
        // it showed before.
        if (holder == null || data == null) {
            return;
        }
        SliderScoreVerticalHolder tmpHolder = (SliderScoreVerticalHolder) holder;
        // Each match must have at least two teams, with index 0 filling the left side and index 1
        // the right; a match with fewer teams throws IndexOutOfBoundsException.
        final MGSVGroupItemComponentExtraDataMatch mgsvGroupItemComponentExtraDataMatch = data.get(position);
        tmpHolder.mView.setTag(mgsvGroupItemComponentExtraDataMatch);

        //球队logo
        MGSVGlideTools.setImageWithGlide(mContext,mgsvGroupItemComponentExtraDataMatch.getTeams().get(0).getTeamLogo(),
                tmpHolder.mScoreHorizontalTeamImageLeft);
        MGSVGlideTools.setImageWithGlide(mContext, mgsvGroupItemComponentExtraDataMatch.getTeams().get(1).getTeamLogo(),
                tmpHolder.mScoreHorizontalTeamImageRight);

        //球队名称
        tmpHolder.mScoreHorizontalTeamNameLeft.setText(mgsvGroupItemComponentExtraDataMatch.getTeams().get(0).getTeamName());
        tmpHolder.mScoreHorizontalTeamNameRight.setText(mgsvGroupItemComponentExtraDataMatch.getTeams().get(1).getTeamName());


        //轮次
        if (!TextUtils.isEmpty(mgsvGroupItemComponentExtraDataMatch.getRound())){
            // A round made only of digits, for example "3", is wrapped in the round prefix and
            // suffix; any other text is shown as it is. An empty round never reaches this branch
            // because of the check above.
            if(mgsvGroupItemComponentExtraDataMatch.getRound().matches("^[0-9]*$")){
                tmpHolder.mScoreHorizontalMatchRound.setText("第"+mgsvGroupItemComponentExtraDataMatch.getRound()+"轮");
            }else{
                tmpHolder.mScoreHorizontalMatchRound.setText(mgsvGroupItemComponentExtraDataMatch.getRound());
            }
        }else{
            // The round text is cleared explicitly so a recycled row does not keep the previous
            // match's round.
            tmpHolder.mScoreHorizontalMatchRound.setText("");
        }

        //时间
        tmpHolder.mScoreHorizontalMatchTime.setText(mgsvGroupItemComponentExtraDataMatch.getStartTime());

        //点击事件响应
        tmpHolder.setRecycleViewItemClickListener(mOnItemCommonClickListener);

        //设置比分
        tmpHolder.mScoreHorizontalTeamCountTextLeft.setText(mgsvGroupItemComponentExtraDataMatch.getTeams().get(0).getScore());
        tmpHolder.mScoreHorizontalTeamCountTextRight.setText(mgsvGroupItemComponentExtraDataMatch.getTeams().get(1).getScore());
        // Only the last row hides its divider, and both branches set visibility because holders
        // are reused. For example, with 5 matches position 4 hides the divider and positions 0 to
        // 3 show it.
        if(position==dataBean.size()-1){
            tmpHolder.mScoreHorizontalDivider.setVisibility(View.GONE);
        }else{
            tmpHolder.mScoreHorizontalDivider.setVisibility(View.VISIBLE);
        }
        // Rows after the first get a top margin from the mgsv_20 dimension and the first row gets
        // none, so spacing appears only between rows. Both cases are set because a recycled holder
        // keeps its old margin. The cast needs this view's params to be RecyclerView.LayoutParams,
        // which is true only for a view placed directly in the RecyclerView.
        if(position>0){
            RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) tmpHolder.mScoreHorizontalMatchRecyclerviewLayout.getLayoutParams();
            layoutParams.topMargin= (int) mContext.getResources().getDimension(R.dimen.mgsv_20);
            tmpHolder.mScoreHorizontalMatchRecyclerviewLayout.setLayoutParams(layoutParams);
        }else{
            RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) tmpHolder.mScoreHorizontalMatchRecyclerviewLayout.getLayoutParams();
            layoutParams.topMargin=0;
            tmpHolder.mScoreHorizontalMatchRecyclerviewLayout.setLayoutParams(layoutParams);
        }

        //比赛状态预约-直播-回看
        if(!TextUtils.isEmpty(mgsvGroupItemComponentExtraDataMatch.getStartTime())&&!TextUtils.isEmpty(mgsvGroupItemComponentExtraDataMatch.getEndTime())){
            // Both times must match this pattern and are read in the device's default time zone; a
            // new formatter is built on each bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTime=mgsvGroupItemComponentExtraDataMatch.getStartTime();
            String endTime=mgsvGroupItemComponentExtraDataMatch.getEndTime();
            try {
                long starttime=simpleDateFormat.parse(startTime).getTime();
                long endtime=simpleDateFormat.parse(endTime).getTime();
                Date date=new Date();
                long time=date.getTime();

                // The live range includes both ends: a current time equal to the start or the end
                // counts as live. Any time after the end is replay, and any time before the start
                // is reservation.
                if(time<starttime){//预约
                    tmpHolder.mScoreHorizontalReviewText.setText("预约");
                    tmpHolder.mScoreHorizontalReviewLayout.setBackgroundResource(R.drawable.background_horizontal_review_image_reservation);
                }else if(time>=starttime&&time<=endtime){//直播
                    tmpHolder.mScoreHorizontalReviewText.setText("直播");
                    tmpHolder.mScoreHorizontalReviewLayout.setBackgroundResource(R.drawable.background_horizontal_review_image_live);
                }else if(time>endtime){//回看
                    tmpHolder.mScoreHorizontalReviewText.setText("回看");
                }
            } catch (ParseException e1) {
                // A time that fails to parse is logged and the status views are left unchanged,
                // but the rest of the row is still bound.
                MGSVLogUtil.e("MGSVLogUtil", e1.getLocalizedMessage());
            }
        }
        //比赛状态按钮跳转响应
        tmpHolder.mScoreHorizontalReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit wrap the handler for the instrumentation library's click
                // tracking, and exit runs after routing.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mgsvGroupItemComponentExtraDataMatch != null){
                    MGSVRouterUtils.doAction(mContext, mgsvGroupItemComponentExtraDataMatch, "", "1",
                            currentGroupId, currentCompId, String.valueOf(position+1));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * This single-item overload does nothing; this adapter binds only through the list-based
     * overload called from onBindViewHolder.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVGroupItemComponentExtraDataMatch data) {

    }

    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder holder, int position) {
        // Binding reads the list held by this adapter rather than any list in the base class, and
        // a null list skips binding.
        List<MGSVGroupItemComponentExtraDataMatch> data = dataBean;
        if (data == null) {
            return;
        }
        bindData(holder, data, position);
    }

    @Override
    public int getItemCount() {
        return dataBean.size();
    }



    /**
     * Each row's views are looked up once by resource ID when the holder is created, so binding
     * only sets values.
     */
    private class SliderScoreVerticalHolder extends MGSVBaseRecyclerViewHolder {
        private View mView;

        private ImageView mSlideImageBgPic;

        private TextView mScoreHorizontalTeamNameLeft;
        private TextView mScoreHorizontalTeamNameRight;

        private TextView mScoreHorizontalMatchRound;
        private TextView mScoreHorizontalMatchTime;

        private TextView mScoreHorizontalTeamCountTextLeft;
        private TextView mScoreHorizontalTeamCountTextRight;

        private ImageView mScoreHorizontalTeamImageLeft;
        private ImageView mScoreHorizontalTeamImageRight;

        private RelativeLayout mScoreHorizontalReviewLayout;
        private TextView mScoreHorizontalReviewText;
        private RelativeLayout mScoreHorizontalDivider;
        private RelativeLayout mScoreHorizontalMatchRecyclerviewLayout;


        public SliderScoreVerticalHolder(View view) {
            super(view);
            mView=view;
            mScoreHorizontalDivider=view.findViewById(R.id.score_divider);
            mScoreHorizontalReviewLayout=view.findViewById(R.id.score_horizontal_review_layout);
            mScoreHorizontalMatchRecyclerviewLayout=view.findViewById(R.id.score_horizontal_match_recyclerview_layout);

            mScoreHorizontalTeamImageLeft=view.findViewById(R.id.score_horizontal_team_image_left);
            mScoreHorizontalTeamImageRight=view.findViewById(R.id.score_horizontal_team_image_right);

            mScoreHorizontalTeamNameLeft = view.findViewById(R.id.score_horizontal_team_name_left);
            mScoreHorizontalTeamNameRight = view.findViewById(R.id.score_horizontal_team_name_right);

            mScoreHorizontalMatchRound = view.findViewById(R.id.score_horizontal_match_count);
            mScoreHorizontalMatchTime = view.findViewById(R.id.score_horizontal_match_time_text);

            mScoreHorizontalTeamCountTextLeft = view.findViewById(R.id.score_horizontal_team_score_left);
            mScoreHorizontalTeamCountTextRight = view.findViewById(R.id.score_horizontal_team_score_right);

            mScoreHorizontalReviewText=view.findViewById(R.id.score_horizontal_review_text);
        }
    }

}
