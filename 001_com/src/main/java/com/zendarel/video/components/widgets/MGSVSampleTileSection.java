/*
 * Shows the program's title header with its view count and a share button. setData sets the title
 * at once, then starts two requests: one for the play count, which is written into the count
 * label, and one for the content detail, whose image URL goes into the share data. It also builds
 * the share data from the title and URL. Tapping the share icon passes that share data to
 * MGSVShareTools, or does nothing if setData has not been called yet.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendarel.video.components.R;
import com.zendarel.video.components.share.MGSVShareData;
import com.zendarel.video.components.share.MGSVShareTools;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
public class MGSVSampleTileSection extends MGSVBaseLinearLayout {

    private TextView titleText;
    private TextView viewCountText;
    private Context mContext;
    private MGSVShareData mData;
    private ImageView iconShareImage;

    public MGSVSampleTileSection(Context context) {
        super(context);
        initWidget(context);
    }

    private void initWidget(Context context) {
        mContext = context;
        View.inflate(context, getResLayoutId(), this);
        titleText = bindView(R.id.title_text);
        viewCountText = bindView(R.id.view_count_text);
        iconShareImage = bindView(R.id.icon_share_image, this);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_playdetail_title_section;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the share icon is registered with this listener in initWidget.
        if(v.getId() == R.id.icon_share_image){
            MGSVShareTools shareTools = MGSVShareTools.getInstance();
            if (mData != null) {
                shareTools.share(mData);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both requests are async, and nothing happens on failure, so the count label keeps its
     * previous text.
     */
    public void setData(final MGSVPlayUrlBean playbackDetail, final String contentId) {
        titleText.setText(playbackDetail.getContent_contName());
        MGSVServer.getMGSVServer(mAppContext).getPlayTime(contentId, new MGSVNetHandler() {
            @Override
            public void onSuccess(final String result) {
                // The parse and the text update run through post on the label, so they happen on
                // its UI thread.
                viewCountText.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> playTimeMap = MGSVParseTools.parsePlayTime(result);
                        // The count is shown only when the response has an entry keyed by this
                        // contentId; it is shown with the description string appended.
                        if (playTimeMap != null && playTimeMap.get(contentId) != null) {
                            String count = playTimeMap.get(contentId);
                            String description = mContext.getResources().getString(R.string.description_time);
                            viewCountText.setText(count + description);
                        }
                    }
                });
            }

            @Override
            public void onFail(String result) {

            }
        });
        MGSVServer.getMGSVServer(mAppContext).getContentDetail(contentId, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                MGSVContentInfoBean playback = MGSVParseTools.parseMGSVContentInfoBean(result);
                // Asks for the landscape image variant for the share card.
                String imgUrl = playback.getPics().getImage(false, false);
                mData.setImgUrl(imgUrl);
            }

            @Override
            public void onFail(String result) {

            }
        });
        // The share title wraps the program name in Chinese title brackets, and the description is
        // the plain name.
        mData = new MGSVShareData();
        mData.setTitle("《" + playbackDetail.getContent_contName() + "》");
        String shareUrl = playbackDetail.getUrlInfo_url();
        mData.setDes(playbackDetail.getContent_contName());
        mData.setUrl(shareUrl);

    }

    public MGSVSampleTileSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MGSVSampleTileSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

}
