/*
 * Binds display-component items into one of several left/right image-and-text card layouts, chosen
 * from the component type and style given to the constructor. updateItems stores the list and caps
 * the shown count at the display count. onCreateViewHolder inflates a layout, and bindData fills
 * it: it sizes the cover, loads it through Glide and asks the server for the item's play count. In
 * left-text/right-image style 01, the counter mDisplayNum is shared by both methods, and a
 * multiple of 5 turns an item into a big top-text/bottom-image card with a full-width cover.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MGSVDisplayComponentLeftRightImageTextAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {
    private String mCompType;
    private String mCompStyle;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;
    /**
     * Number of rows reported to the RecyclerView. updateItems sets it to the smaller of the list
     * size and mDisplayCount, and it stays 0 until then.
     */
    private int COUNT = 0;
    private int mDisplayCount;

    /**
     * This flag and the next are passed to getImage to pick which picture variant of each item is
     * loaded.
     */
    private boolean mIsUseVerticalImage;
    private boolean mIsUseHighImage;
    private int screenWidth;
    private int screenHeight;
    /**
     * Counter of bound items that starts at 1. In style 01, a value that is a multiple of 5 marks
     * a big-image item, for example the fifth and tenth binds, both when a holder is created and
     * when it is bound.
     */
    private int mDisplayNum = 1;
    /**
     * Type key that only getItemLayout understands; it maps to the top-text/bottom-image layout
     * used for the big items.
     */
    private String BIG_PICS = "BIG_PICS";

    public MGSVDisplayComponentLeftRightImageTextAdapter(Context context, String dataType,
                                                         String style, MGSVBaseRecyclerViewHolder.onItemCommonClickListener itemClickListener,
                                                         int displayCount, boolean isUseVerticalImage, boolean isUseHighImage) {
        super(context);
        mCompType = dataType;
        mCompStyle = style;
        mOnItemCommonClickListener = itemClickListener;
        mDisplayCount = displayCount;

        mIsUseVerticalImage = isUseVerticalImage;

        mIsUseHighImage = isUseHighImage;
        // 初始化屏幕高、宽
        screenWidth = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);
        MGSVLogUtil.i("VIDEO_PLAYING", "mDisplayCount=" + mDisplayCount);
    }

    /**
     * 根据类型和风格返回组件对应布局
     */
    private int getItemLayout(String dataType, String style) {
        // Styles 02 and 03 share the same layout. A type or style that matches nothing falls
        // through to 0.
        if (MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG.equals(dataType)) {
            if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01.equals(style)) {
                return R.layout.mgsv_display_component_left_text_right_image_item_one;
            } else if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_02.equals(style)) {
                return R.layout.mgsv_display_component_left_text_right_image_item_three;
            } else if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_03.equals(style)) {
                return R.layout.mgsv_display_component_left_text_right_image_item_three;
            }
        } else if (MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT.equals(dataType)) {
            if (MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01.equals(mCompStyle)) {
                return R.layout.mgsv_display_component_right_text_left_image_item;
            }
        } else if (BIG_PICS.equals(dataType)) {
            return R.layout.mgsv_display_component_top_text_bottom_image_item;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    /**
     * Shows min(size, mDisplayCount) rows: 8 items with a display count of 6 give COUNT 6, and 3
     * items give 3. A null list leaves the adapter unchanged.
     */
    public void updateItems(List<MGSVDisplayCompDataBean> dataList, String style) {
        if (dataList == null) {
            return;
        }

        // The previous list is emptied before the new reference is stored.
        if (this.dataList != null && this.dataList.size() > 0) {
            this.dataList.clear();
        }

        this.dataList = dataList;
        // 如果数据大于或者等于显示个数，只显示显示个数
        if (this.dataList.size() >= mDisplayCount) {
            COUNT = mDisplayCount;
        } else if (this.dataList.size() < mDisplayCount) {
            // 数据不足显示个数，这时候全部显示
            COUNT = this.dataList.size();
        }
        MGSVLogUtil.i("VIDEO_PLAYING", "mDisplayCount dataList.size()=" + this.dataList.size());
        notifyDataSetChanged();
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder viewHolder, MGSVDisplayCompDataBean data) {
        if (viewHolder == null || data == null) {
            return;
        }

        // The cast holds because onCreateViewHolder in this adapter always builds an
        // MGSVLeftRightImageTextHolder.
        final MGSVLeftRightImageTextHolder holder = (MGSVLeftRightImageTextHolder) viewHolder;

        // Tagging the item view with its bound data lets the asynchronous play-count callback
        // below tell whether the holder has since been rebound to another item.
        holder.mView.setTag(data);

        if (mCompType != null) {
            if (MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG.equals(mCompType)) {
                if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_03.equals(mCompStyle)) {
                    // Style 03 uses a fixed 280x170 dp cover.
                    int width = (int) mContext.getResources().getDimension(R.dimen.mgsv_280dp);
                    int height = (int) mContext.getResources().getDimension(R.dimen.mgsv_170dp);
                    holder.mCoverImage.setLayoutParams(new FrameLayout.LayoutParams(width, height));

                    String imageUrl = data.getPics().getImage(mIsUseVerticalImage, mIsUseHighImage);

                    MGSVGlideTools.setImageWithGlide(mContext, imageUrl, holder.mCoverImage);
                    MGSVViewTools.setTimeScore(mContext, holder.mDurationInfoText, data);
                    holder.mDetailText.setText(data.getName());

                    holder.mUpdateTimeText.setText(TextUtils.isEmpty(data.getUpdateTimeDesc()) ? "" : data.getUpdateTimeDesc());
                    // This frame is only present in some layouts, so findViewById may have
                    // returned null for it.
                    if (holder.leftTxtRightImageFl != null) {
                        MGSVViewDisplayUtil.setClipViewCornerRadius(holder.leftTxtRightImageFl, MGSVViewDisplayUtil.dp2px(mContext, 6));
                    }

                } else if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01.equals(mCompStyle)) {
                    if (mCompType != null) {
                        // 除5不显示（就是底部文案）
                        if ((mDisplayNum % 5) != 0 && mCompType.equals(MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG)) {
                            // Non-big items show the duration text; on a big item its visibility
                            // is left as the layout set it.
                            holder.mDurationInfoText.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mCompType != null) {
                        // 除5显示大图(就是顶部文案) 或 大图的type展示大图
                        if (((mDisplayNum) % 5) == 0 || mCompType.equals(MGSVDisplayKey.TYPE_BIG_PLAY_IMG)) {
                            // 计算出显示图片的宽度和高度，
                            // 先算宽度，减去屏幕左右边距
                            int offSet = MGSVViewDisplayUtil.dp2px(mContext.getApplicationContext(), 22f);
                            int imageWidth = screenWidth - offSet;
                            // 宽度固定不变，依据宽度计算高度，这里是按比例计算出来的
                            int imageHeight = (imageWidth * 330) / 706;
                            // Example for a 1080 px screen at 3x density: offSet is 66, imageWidth
                            // 1014, and imageHeight 1014*330/706 = 473 after integer division,
                            // which keeps a 706:330 aspect.
                            holder.mCoverImage.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
                        } else {
                            // 每一个的宽 高，分别是249、150
                            int width = (int) mContext.getResources().getDimension(R.dimen.mgsv_249dp);
                            int height = (int) mContext.getResources().getDimension(R.dimen.mgsv_150dp);
                            holder.mCoverImage.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                        }
                    }

                    String imageUrl = data.getPics().getImage(mIsUseVerticalImage, mIsUseHighImage);

                    MGSVGlideTools.setImageWithGlide(mContext, imageUrl, holder.mCoverImage);
                    MGSVViewTools.setTimeScore(mContext, holder.mDurationInfoText, data);

                    MGSVLogUtil.i("VIDEO_PLAYING", "data.getDetail()=" + data.getDetail());
                    // 每5个显示一个大图（即是长图）
                    if ((mDisplayNum % 5) == 0) {
                        // Both branches set the same name; only the top background differs, shown
                        // on the big item and hidden otherwise.
                        holder.mDetailText.setText(data.getName());
                        if (holder.mTopBg != null) {
                            holder.mTopBg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.mDetailText.setText(data.getName());
                        if (holder.mTopBg != null) {
                            holder.mTopBg.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT.equals(mCompType)) {
                if (MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01.equals(mCompStyle)) {
                    // This style always shows the duration text and uses the same 249x150 dp cover
                    // as the small style-01 items.
                    holder.mDurationInfoText.setVisibility(View.VISIBLE);
                    // 每一个的宽 高，分别是249、150
                    int width = (int) mContext.getResources().getDimension(R.dimen.mgsv_249dp);
                    int height = (int) mContext.getResources().getDimension(R.dimen.mgsv_150dp);
                    holder.mCoverImage.setLayoutParams(new FrameLayout.LayoutParams(width, height));

                    String imageUrl = data.getPics().getImage(mIsUseVerticalImage, mIsUseHighImage);

                    MGSVGlideTools.setImageWithGlide(mContext, imageUrl, holder.mCoverImage);
                    MGSVViewTools.setTimeScore(mContext, holder.mDurationInfoText, data);
                    MGSVViewDisplayUtil.setClipViewCornerRadius(holder.leftRightImageFl, MGSVViewDisplayUtil.dp2px(mContext, 6));
                    holder.mDetailText.setText(data.getName());
                    if (holder.mTopBg != null) {
                        holder.mTopBg.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The play-count request takes a list of ids but is sent with this item's id alone.
        List<String> pIDs = new ArrayList<>();

        pIDs.add(data.getpID());

        // Each bind issues its own request; the response is parsed into a map from id to play
        // count.
        MGSVServer.getMGSVServer(mContext.getApplicationContext()).getPlayTime(pIDs, new MGSVNetHandler() {
            @Override
            public void onSuccess(String response) {
                Map<String, String> allSetList = MGSVParseTools.parsePlayTime(response);
                if (allSetList != null) {
                    if (holder.mCountText != null) {
                        final String playTime = allSetList.get(data.getpID());
                        // The text update is posted to the view so it runs on the UI thread.
                        holder.mCountText.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the holder was recycled and bound to other data before the
                                // response arrived, the tag no longer matches and the stale count
                                // is dropped.
                                if (holder.mView.getTag() != data) {
                                    return;
                                }
                                // A missing or empty count shows "0"; otherwise the count is
                                // followed by the description_time string.
                                if (!TextUtils.isEmpty(playTime)) {
                                    holder.mCountText.setText(playTime.concat(mContext.getString(R.string.description_time)));
                                } else {
                                    holder.mCountText.setText("0");
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFail(String errorCode) {
            }
        });

        holder.setRecycleViewItemClickListener(mOnItemCommonClickListener);

        // Incremented at the end of every bind that passed the null check, so the every-fifth rule
        // counts binds, not adapter positions; binding the same position again after scrolling
        // also advances it.
        mDisplayNum++;
    }

    /**
     * This overload does nothing; items are filled only through the single-item bindData above.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder viewHolder, List<MGSVDisplayCompDataBean> dataList, int position) {

    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (mCompType != null) {
            if (MGSVDisplayKey.TYPE_LEFT_TXT_RIGHT_IMG.equals(mCompType)) {
                if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_03.equals(mCompStyle)
                        || MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_02.equals(mCompStyle)) {
                    view = LayoutInflater.from(mContext).inflate(getItemLayout(mCompType, mCompStyle), parent, false);
                } else if (MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01.equals(mCompStyle)) {
                    /**
                     除5不显示大图（就是底部文案）
                     */
                    if ((mDisplayNum % 5) != 0) {
                        view = LayoutInflater.from(mContext).inflate(getItemLayout(mCompType, mCompStyle), parent, false);
                    } else {
                        // When mDisplayNum is a multiple of 5 at creation time, the BIG_PICS key
                        // selects the top-text/bottom-image layout instead.
                        view = LayoutInflater.from(mContext).inflate(getItemLayout(BIG_PICS, mCompStyle), parent, false);
                    }
                }
            } else if (MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT.equals(mCompType)) {
                if (MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01.equals(mCompStyle)) {
                    view = LayoutInflater.from(mContext).inflate(getItemLayout(mCompType, mCompStyle), parent, false);
                }
            }
        }
        return new MGSVLeftRightImageTextHolder(view);
    }

    /**
     * The holder looks up every view the layouts may contain. Views absent from the inflated
     * layout come back null from findViewById, which is why bindData null-checks some of them.
     */
    @NBSInstrumented
    private class MGSVLeftRightImageTextHolder extends MGSVBaseRecyclerViewHolder {
        private View mView;
        private FrameLayout leftRightImageFl;
        private FrameLayout leftTxtRightImageFl;
        private ImageView mCoverImage;
        private TextView mDetailText;
        private TextView mDurationInfoText;

        private ImageView mTopBg;
        private TextView mCountText;
        private TextView mUpdateTimeText;
        private TextView mShareText;
        private TextView mCommentText;

        public MGSVLeftRightImageTextHolder(View itemView) {
            super(itemView);
            mView = itemView;

            leftRightImageFl = (FrameLayout) mView.findViewById(R.id.left_right_image_fl);
            leftTxtRightImageFl = (FrameLayout) mView.findViewById(R.id.left_txt_right_img_fl);

            mCoverImage = (ImageView) mView.findViewById(R.id.left_right_image_cover_image);
            mDurationInfoText = (TextView) mView.findViewById(R.id.left_right_image_duration_text);
            mDetailText = (TextView) mView.findViewById(R.id.left_right_image_description_text);
            mTopBg = (ImageView) mView.findViewById(R.id.top_bg);
            mCountText = (TextView) mView.findViewById(R.id.left_right_image_view_count_text);

            mUpdateTimeText = (TextView) mView.findViewById(R.id.left_right_update_time_text);
            mShareText = (TextView) mView.findViewById(R.id.left_right_share);
            mCommentText = (TextView) mView.findViewById(R.id.left_right_comment_text);
            // Only the share view gets a click listener here, and the holder itself handles it.
            if (mShareText != null) {
                mShareText.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The instrumentation enter and exit calls bracket the whole handler.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int i = v.getId();
            // A share click only shows a toast; any other view id is handed to the base holder's
            // onClick.
            if (i == R.id.left_right_share) {
                MGSVViewDisplayUtil.ToastTips(mContext.getApplicationContext(), "share click ", false);

            } else {
                super.onClick(v);

            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
