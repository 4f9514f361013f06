/*
 * Shows a title, a score/tag/play-count line, a collapsible description, a details popup and a
 * favourite toggle. setData fills the text, then sends two requests. The play-time reply is posted
 * to the UI thread, stored in playCount, and the meta line is rebuilt. The collection-status reply
 * sets isCollect and the favourite button's look. Clicks expand the description, open the popup,
 * or add or remove the favourite. Favourite clicks are gated by a stored login flag and by
 * doCollect, which the network callbacks reset.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendarel.video.components.LoginListener;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：剧集信息播放部分及剧集详情。
 */
@NBSInstrumented
public class MGSVDescriptionSection extends MGSVBaseLinearLayout {

    /**
     * Favourite toggle. Its visibility is fixed once at init from the SDK config, and its icon,
     * text and colour change through updateCollectView.
     */
    TextView collectTV;
    ImageView imgTip;

    /**
     * 影片名称
     */
    TextView titleText;
    /**
     * 简介点击后经典后面的图标
     */
    TextView rightExpandButton;
    /**
     * 影片评分 类型 播放次数
     */
    TextView viewCountText;
    /**
     * 简单介绍
     */
    TextView descriptionText;
    /**
     * 简介点击
     */
    ImageView bottomExpandButton;

    /**
     * Mirrors the server's collection state. It changes only on successful responses, and onClick
     * uses it to choose between delete and add.
     */
    private boolean isCollect;
    MGSVContentInfoBean mMGSVContentInfoBean;
    MGSVVideoBean mgsvVideoBean;
    /**
     * Empty until the play-time response arrives. setText omits the count when this is empty, and
     * the popup shows "-" instead.
     */
    String playCount = "";
    private String pageId;

    private Context mContext;

    public MGSVDescriptionSection(Context context) {
        super(context);
        initWidgets(context);
    }

    public MGSVDescriptionSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets(context);
    }

    public MGSVDescriptionSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets(context);
    }

    /**
     * 初始化
     */
    private void initWidgets(Context context) {
        mContext = context;
        // The layout is inflated with this as the root, so bindView can find its children
        // afterwards.
        View.inflate(context, getResLayoutId(), this);

        imgTip = (ImageView) bindView(R.id.iv_tip);
        titleText = (TextView) bindView(R.id.title_text);
        // The three views bound with this as a second argument are exactly the ids that onClick
        // handles.
        rightExpandButton = (TextView) bindView(R.id.right_expand_button, this);
        viewCountText = (TextView) bindView(R.id.view_count_text);
        descriptionText = (TextView) bindView(R.id.description_text);
        bottomExpandButton = (ImageView) bindView(R.id.bottom_expand_button, this);

        collectTV = (TextView) bindView(R.id.tv_collect, this);
        if (mContext != null) {
            if (SDKConfig.Companion.isShowCollectTV(mContext)) {
                collectTV.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the button's layout space, unlike GONE, so neighbouring views do
                // not shift.
                collectTV.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_description_section;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole handler, so exit runs after
        // whichever branch was taken.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.bottom_expand_button) {
            // Toggles based on the description's current visibility. setData resets it to hidden.
            if (descriptionText.getVisibility() == VISIBLE) {
                showDescriptionText(false);
            } else {
                showDescriptionText(true);
            }
        } else if (id == R.id.right_expand_button) {
            showPopDescriptionText(mMGSVContentInfoBean);
        } else if (id == R.id.tv_collect) {
            // Login is read from a stored "isLogin" flag. When it is false, the request goes to
            // the static loginListener if one is set, and no collection call is made.
            if (MGSVSharedPreferUtil.readB(mContext, "isLogin")) {
                // doCollect blocks a second add/delete while one request is in flight. The network
                // callbacks clear it.
                if (!doCollect) {
                    doCollect = true;
                    if (isCollect) {
                        deleteCollet();
                    } else {
                        collect();
                    }
                }
            } else {
                LoginListener loginListener = MGSVSDK.loginListener;
                if (null != loginListener) {
                    loginListener.login(mContext);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

 /**
    * 设置数据
    */
    public void setData(MGSVContentInfoBean mMGSVContentInfoBean, MGSVVideoBean videoBean) {
        // The bean must be non-null, because getName is called on it directly. When getEpsID is
        // empty, getPlaying() must also be non-null.
        this.mMGSVContentInfoBean = mMGSVContentInfoBean;
        this.mgsvVideoBean = videoBean;
        titleText.setText(mMGSVContentInfoBean.getName());
        // Falls back to the name when the detail text is empty, so the expandable area is never
        // blank for a named item.
        descriptionText.setText(TextUtils.isEmpty(this.mMGSVContentInfoBean.getDetail()) ?
                mMGSVContentInfoBean.getName() : this.mMGSVContentInfoBean.getDetail());
        setText(this.mMGSVContentInfoBean);
        // Every new data set starts collapsed, with the expand button unselected.
        setViewVisibility(descriptionText, false);
        bottomExpandButton.setSelected(false);

        List<String> mIdList = new ArrayList<>();
        // The play-time request uses the episode id, or the playing pID when there is no episode
        // id. The same rule builds the lookup key in the callback.
        mIdList.add(TextUtils.isEmpty(mMGSVContentInfoBean.getEpsID()) ?
                mMGSVContentInfoBean.getPlaying().getpID() : mMGSVContentInfoBean.getEpsID());

        MGSVServer.getMGSVServer(mAppContext).
                getPlayTime(mIdList, new MGSVNetHandler() {
                    @Override
                    public void onSuccess(String result) {
                        Map<String, String> map = MGSVParseTools.parsePlayTime(result);
                        if (map == null) {
                            return;
                        }
                        // Posting runs the update on the view's UI thread.
                        viewCountText.post(new Runnable() {
                            @Override
                            public void run() {
                                // The key is rebuilt from the bean current at run time. If setData
                                // ran again in between, the newer bean's key is used. A missing
                                // key makes map.get return null, which setText treats as empty.
                                MGSVContentInfoBean bean = MGSVDescriptionSection.this.mMGSVContentInfoBean;
                                String key = TextUtils.isEmpty(bean.getEpsID()) ?
                                        bean.getPlaying().getpID() : bean.getEpsID();
                                playCount = map.get(key);
                                setText(MGSVDescriptionSection.this.mMGSVContentInfoBean);
                            }
                        });

                    }

                    @Override
                    public void onFail(String error) {
                    }
                });

        MGSVServer.getMGSVServer(mContext).isCollection(new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.optJSONObject("body");
                    // Success requires code 200 and a body whose resultCode is "SUCCESS". The data
                    // object is keyed by asset id, and optBoolean gives false when the key is
                    // absent. A null data object throws into the catch, which logs the error.
                    if (jsonObject.optInt("code") == 200 && body != null && "SUCCESS".equals(body.optString("resultCode"))) {
                        JSONObject data = body.optJSONObject("data");
                        boolean isContain = data.optBoolean(mgsvVideoBean.getAssetId());
                        isCollect = isContain;
                        updateCollectView(isContain);
                    }
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                // Reset on every outcome, including a non-success response or a parse error, so
                // the button works again.
                doCollect = false;
            }

            @Override
            public void onFail(String error) {
                doCollect = false;
            }
        }, mgsvVideoBean != null ? mgsvVideoBean.getAssetId() : "");
    }

    /**
     * Builds the meta line. TV_PLAY and MOVIE get a coloured score plus tag and count, and the
     * popup button is shown. Every other type gets the publish time plus count, and the inline
     * expand button is shown.
     */
    private void setText(MGSVContentInfoBean bean) {
        String countText;
        String scoreText;
        String tagText;
        String dateText;
        String typeText;
        String seriesText;

        countText = "";
        // The score suffix comes from a string resource and is only added when a score exists.
        scoreText = TextUtils.isEmpty(bean.getScore()) ? "" : bean.getScore()
                + mContext.getResources().getString(R.string.description_score);
        tagText = TextUtils.isEmpty(bean.getContentStyle()) ? "" : bean.getContentStyle();
        dateText = TextUtils.isEmpty(bean.getPublishTime()) ? "" : bean.getPublishTime();
        typeText = TextUtils.isEmpty(bean.getDetail()) ? "" : bean.getDetail();
        seriesText = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();

        switch (TextUtils.isEmpty(bean.getProgramType()) ? "" : bean.getProgramType()) {
            case "TV_PLAY":
            case "MOVIE":
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(scoreText);
                // length is the length of the score part alone, and the red span below covers only
                // [0, length). Example: a 4-char score text with tag "Action" gives score + "." +
                // "Action", and only chars 0–3 are red. With no score, length is 0 and the span
                // colours nothing.
                int length = stringBuilder.length();
                if (!TextUtils.isEmpty(tagText)) {
                    if (!TextUtils.isEmpty(scoreText)) {
                        stringBuilder.append(".");
                    }
                    stringBuilder.append(tagText);
                }
                if (!TextUtils.isEmpty(playCount)) {
                    // The "." separator goes in only when something already precedes it, so the
                    // line never starts with a dot.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(".");
                    }
                    stringBuilder.append(playCount);
                    stringBuilder.append(mContext.getResources().getString(R.string.description_time));
                }
                SpannableString spannableString = new SpannableString(stringBuilder.toString());
                int color2 = mContext.getResources().getColor(R.color.mgsv_FD5151);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color2);
                spannableString.setSpan(colorSpan2, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewCountText.setText(spannableString);
                setViewVisibility(rightExpandButton, true);
                setViewVisibility(bottomExpandButton, false);
                break;
            // GKE and the default branch produce the same output.
            case "GKE":
                countText = !TextUtils.isEmpty(dateText) ? dateText : "";
                if (!TextUtils.isEmpty(playCount)) {
                    // A middle dot separates date and count. With no date, the text starts with "·
                    // ".
                    countText += "\u00b7 " + playCount + mContext.getResources().getString(R.string.description_time);
                }
                viewCountText.setText(countText);
                setViewVisibility(rightExpandButton, false);
                setViewVisibility(bottomExpandButton, true);
                break;
            default:
                countText = !TextUtils.isEmpty(dateText) ? dateText : "";
                if (!TextUtils.isEmpty(playCount)) {
                    countText += "\u00b7 " + playCount + mContext.getResources().getString(R.string.description_time);
                }
                viewCountText.setText(countText);
                setViewVisibility(rightExpandButton, false);
                setViewVisibility(bottomExpandButton, true);
                break;
        }

    }

    /**
     * 展开或隐藏简介内容
     */
    private void showDescriptionText(boolean showdDescriptionText) {
        // The button's selected state mirrors whether the description is expanded.
        setViewVisibility(descriptionText, showdDescriptionText);
        bottomExpandButton.setSelected(showdDescriptionText);
    }


    /**
     * 弹出简介详情
     */
    private void showPopDescriptionText(MGSVContentInfoBean mMGSVContentInfoBean) {
        // Any open popup is dismissed first, so at most one details popup is shown at a time.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.mgsv_playdetail_description_popup, null);
        TextView nameText = contentView.findViewById(R.id.name_text);
        TextView scoreText = contentView.findViewById(R.id.score_text);
        TextView viewCountText = contentView.findViewById(R.id.view_count_text);
        TextView directorText = contentView.findViewById(R.id.director_text);
        TextView yearText = contentView.findViewById(R.id.year_text);
        TextView regionText = contentView.findViewById(R.id.region_text);
        TextView typeText = contentView.findViewById(R.id.type_text);
        TextView staffText = contentView.findViewById(R.id.staff_text);
        TextView statusText = contentView.findViewById(R.id.status_text);
        TextView descriptionText = contentView.findViewById(R.id.description_text);
        nameText.setText(mMGSVContentInfoBean.getName());
        String scoreCh;
        scoreCh = "评分：" + mMGSVContentInfoBean.getScore();

        String countText;
        countText = "播放次数：" +
                (TextUtils.isEmpty(playCount) ? "-" : playCount) + "次";
        SpannableString scoreSS = new SpannableString(scoreCh);
        int color2 = mContext.getResources().getColor(R.color.mgsv_FD5151);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color2);
        // The span starts at 3, the length of the three-character label "评分：", so only the score
        // value is red.
        scoreSS.setSpan(colorSpan2, 3, scoreSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreText.setText(scoreSS);
        viewCountText.setText(countText);
        directorText.setText("导演：" +
                (TextUtils.isEmpty(mMGSVContentInfoBean.getDirector()) ? "" : mMGSVContentInfoBean.getDirector()));
        yearText.setText("年代：" +
                (TextUtils.isEmpty(mMGSVContentInfoBean.getYear()) ? "" : mMGSVContentInfoBean.getYear()));
        regionText.setText("地区：" +
                (TextUtils.isEmpty(mMGSVContentInfoBean.getArea()) ? "" : mMGSVContentInfoBean.getArea()));
        typeText.setText("类型：" +
                (TextUtils.isEmpty(mMGSVContentInfoBean.getContentStyle()) ? "" : mMGSVContentInfoBean.getContentStyle()));
        staffText.setText("主演：" +
                (TextUtils.isEmpty(mMGSVContentInfoBean.getActor()) ? "" : mMGSVContentInfoBean.getActor()));
        String status;
        status = mMGSVContentInfoBean.getStateTime() != null ? mMGSVContentInfoBean.getStateTime() : " ";
        statusText.setText("状态：" +
                (TextUtils.isEmpty(status) ? "" : status));
        descriptionText.setText(
                TextUtils.isEmpty(mMGSVContentInfoBean.getDetail()) ? "" : mMGSVContentInfoBean.getDetail());
        try {
            // The popup is sized to the grandparent's visible rectangle. A missing or non-View
            // ancestor throws into the catch below, and then no popup is shown.
            View parentView = (View) getParent().getParent();
            Rect rect = new Rect();
            parentView.getGlobalVisibleRect(rect);
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            popup = new PopupWindow(contentView, width, height);
            contentView.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The close button dismisses the popup and clears the field, so the next open
                    // does not dismiss it again.
                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            int[] loc = new int[2];
            parentView.getLocationInWindow(loc);
            popup.setAnimationStyle(R.style.mypopwindow_anim_style);
            // getLocationInWindow gives the window position of the parent's top-left corner. With
            // Gravity.TOP | Gravity.LEFT the popup's corner lands there too.
            popup.showAtLocation(parentView, Gravity.TOP | Gravity.LEFT, loc[0], loc[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setImgTip(String url) {
        if (imgTip != null) {
            MGSVViewTools.setTag(mAppContext, imgTip, url, false);
        }
    }

    public void setImgTipVisibility(int visible) {
        if (imgTip != null) {
            imgTip.setVisibility(visible);
        }
    }

    /**
     * Stored only to be sent with addCollection.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * In-flight guard for the favourite requests. onClick sets it, and each network callback of
     * the collection calls clears it.
     */
    private boolean doCollect = false;

    private void collect() {
        if (mgsvVideoBean == null) {
            return;
        }
        // Sends the content, node and asset ids of the current video together with the pageId from
        // setPageId.
        MGSVServer.getMGSVServer(mContext).addCollection(mgsvVideoBean.getContId(), mgsvVideoBean.getNodeId(), mgsvVideoBean.getAssetId(), pageId, "ONDEMAND", new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.optJSONObject("body");
                    if (jsonObject.optInt("code") == 200 && body != null && "SUCCESS".equals(body.optString("resultCode"))) {
                        // The local state turns true only after the server confirms success.
                        // Failures leave the button unchanged.
                        isCollect = true;
                        updateCollectView(true);
                    }
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                doCollect = false;
            }

            @Override
            public void onFail(String error) {
                doCollect = false;
            }
        });
    }

    private void deleteCollet() {
        if (mgsvVideoBean == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        // An empty asset id leaves the list empty, and deleteCollection is still called with it.
        if (!TextUtils.isEmpty(mgsvVideoBean.getAssetId())) {
            list.add(mgsvVideoBean.getAssetId());
        }


        MGSVServer.getMGSVServer(mContext).deleteCollection(new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.optJSONObject("body");
                    if (jsonObject.optInt("code") == 200 && body != null && "SUCCESS".equals(body.optString("resultCode"))) {
                        isCollect = false;
                        updateCollectView(false);
                    }
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                doCollect = false;
            }

            @Override
            public void onFail(String error) {
                doCollect = false;
            }
        }, list);
    }

    /**
     * Called from network callbacks, so each branch posts its UI changes to the view's thread.
     * Collected shows collect_yes, "已收藏" and grey #999999. Not collected shows collect_no, "收藏"
     * and #333333.
     */
    private void updateCollectView(boolean isCollect) {
        if (isCollect) {
            collectTV.post(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.collect_yes);
                    collectTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    collectTV.setText("已收藏");
                    collectTV.setTextColor(Color.parseColor("#999999"));
                }
            });
        } else {
            collectTV.post(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.collect_no);
                    collectTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    collectTV.setText("收藏");
                    collectTV.setTextColor(Color.parseColor("#333333"));
                }
            });
        }
    }
}
