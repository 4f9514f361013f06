/*
 * Binds search-result resources to rows of a list and orders them so that seckill items come
 * first. replaceData adopts the given list, moves seckill entries to the front without changing
 * the relative order within either group, and refreshes the list. addEmptyItem appends one
 * sentinel entry whose resType is "empty"; convert draws that entry as an end-of-list marker
 * instead of a resource. For real entries, convert branches on resType: "4" shows download stats
 * and a download button tied to the shared DownloadViewModel, "3" shows member labels, a level
 * icon and prices, and any other type shows a text button. Click handlers report the row position
 * found by mData.indexOf.
 */
package com.cmic.cmlife.ui.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.GradientTextView;
import com.cmic.cmlife.common.widget.downloadbutton.ListDownloadButton;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.download.DownloadButtonBinder;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.filedownloader.been.MmItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<ColumnResourceData, BaseViewHolder> {

    /**
     * Must be a BaseActivity at runtime, because bindDownloadButton casts it to one before binding
     * the download button.
     */
    private Context context;

    private DownloadViewModel downloadViewModel;

    private boolean searchMode;
    /**
     * The same sentinel instance is reused on every addEmptyItem call so that an earlier copy can
     * be found in the list and removed.
     */
    private ColumnResourceData emptyData;

    public SearchResultAdapter(Context context, List<ColumnResourceData> dataList, DownloadViewModel downloadViewModel, boolean searchMode) {
        super(R.layout.layout_search_result_item, dataList);
        this.context = context;
        this.downloadViewModel = downloadViewModel;
        this.searchMode = searchMode;
        emptyData = new ColumnResourceData();
        emptyData.resType = "empty";
    }

    /**
     * Takes the caller's list as mData and reorders it in place; a null list skips the sort but
     * still triggers a refresh.
     */
    public void replaceData(List<ColumnResourceData> data) {
        mData = data;
        if (mData != null) {
            // Counts the seckill items moved so far, which is also the front slot the next one is
            // shifted into.
            int emptyIndex = 0;
            // 让需要秒杀的的商品排在前面
            ColumnResourceData[] containers = mData.toArray(new ColumnResourceData[mData.size()]);
            for (int i = 0; i < mData.size(); i++) {
                ColumnResourceData item = containers[i];
                if (item.isSeckillGood()) {
                    for (int k = i; k > emptyIndex; k--) {
                        swap(k, k - 1, containers);
                    }
                    emptyIndex++;
                }
            }
            // 将排序后的结果写回列表
            for (int i = 0; i < containers.length; i++) {
                mData.set(i, containers[i]);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 数组元素交换
     *
     * @param index1 列表项第一项的索引
     * @param index2 列表第二项的索引
     */
    private void swap(int index1, int index2, ColumnResourceData[] containers) {

        // Equal indices leave the array unchanged; replaceData always passes adjacent indices.
        if (index1 != index2) {
            ColumnResourceData temp = containers[index1];
            containers[index1] = containers[index2];
            containers[index2] = temp;
        }
    }

    /**
     * Removing any earlier sentinel before appending keeps exactly one end marker, always in the
     * last position; mData must be a mutable list.
     */
    public void addEmptyItem() {
        if (mData.contains(emptyData)) {
            mData.remove(emptyData);
        }
        mData.add(emptyData);

        notifyDataSetChanged();
    }

    @Override
    public ColumnResourceData getItem(int position) {
        return getItemData(position);
    }

    /**
     * Uses the adapter position itself as the stable id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Indexes mData directly with the given position.
     */
    public ColumnResourceData getItemData(int pos) {
        return mData.get(pos);
    }

    @Override
    protected void convert(BaseViewHolder holder, ColumnResourceData data) {
        //进行数据绑定
        //排除结束页
        if (!"empty".equalsIgnoreCase(data.resType)) {
            holder.getView(R.id.view_item).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_end).setVisibility(View.GONE);
            //空的则不可以点击
            holder.getView(R.id.layout_seach_item).setClickable(true);
            //搜索结果曝光
            ReportHelper.reportSearchResourceExposure(data, mData.indexOf(data));

            //加载资源图标
            String logoUrl = data.imgUrl;
            Glide.with(context)
                    .load(logoUrl)
                    .placeholder(R.drawable.icon_search_default)
                    .error(R.drawable.icon_search_default)
                    .fallback(R.drawable.icon_search_default)
                    .into((ImageView) holder.getView(R.id.iv_icon));
            //资源名称
            String resName = data.resName;
            GradientTextView textView = holder.getView(R.id.tv_main_title);
            textView.setMeasureWidth(resName);
            holder.setText(R.id.tv_main_title, resName);
            //绑定统计信息和等级
            bindStatsAndLevel(holder, data);
            //绑定价格
            bindPrice(holder, data);
            //绑定按钮
            bindButton(holder, data);
            View line = holder.getView(R.id.view_line);
            // Hides the divider above the first entry only.
            if (mData.indexOf(data) == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.layout_seach_item).setClickable(false);
            holder.getView(R.id.view_item).setVisibility(View.GONE);
            // The end text appears only when the adapter currently has no load-more footer;
            // otherwise that footer takes its place.
            if (getLoadMoreViewCount() == 0) {
                holder.getView(R.id.tv_end).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_end).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定统计信息以及全球等级标识
     */
    private void bindStatsAndLevel(BaseViewHolder holder, ColumnResourceData data) {

        // Three outcomes: type "4" shows download stats, type "3" shows member labels, and
        // everything else, including a null resType, hides all four views at the bottom.
        if (data.resType != null) {
            if ("4".equals(data.resType)) {
                //应用商城类型，显示下载量和文件大小
                TextView viewCount = holder.getView(R.id.tv_sub_title);
                if (data.extCols != null && !TextUtils.isEmpty(data.extCols.downloads)) {
                    viewCount.setVisibility(View.VISIBLE);
                    viewCount.setText(data.extCols.downloads);
                } else {
                    viewCount.setVisibility(View.GONE);
                }
                TextView fileSize = holder.getView(R.id.tv_size);
                if (data.extCols != null && !TextUtils.isEmpty(data.extCols.appsize)) {
                    fileSize.setVisibility(View.VISIBLE);
                    // The size string gets an "M" suffix, so "12.5" is shown as "12.5M".
                    fileSize.setText(data.extCols.appsize + "M");
                } else {
                    fileSize.setVisibility(View.GONE);
                }

                holder.getView(R.id.iv_member_right).setVisibility(View.GONE);
                holder.getView(R.id.iv_global_level).setVisibility(View.GONE);
                return;
            } else if ("3".equals(data.resType)) {
                // 会员专享
                boolean isMemberRight = false;
                int maxLevel = 0;

                // Label 0 sets the member-right flag. Every other label competes for the smallest
                // value, after 6 is rewritten to -1 so that it wins. Example: {0, 3, 6} gives
                // member right true and min(3, -1) = -1, which maps back to 6 (experience icon).
                // {2, 4} gives 2 (gold).
                if (data.extProps != null && data.extProps.labels != null) {
                    // 标签 0:是会员权益 6:体验卡
                    int[] labels = data.extProps.labels;

                    if (labels != null) {
                        boolean isContainsMemberRightLS = false;
                        int maxLE = Integer.MAX_VALUE;
                        for (int i = 0; i < labels.length; i++) {
                            if (labels[i] == 0) {
                                isContainsMemberRightLS = true; // 是权益的标签
                            } else {
                                if (labels[i] == 6) { //体验会员，从第一档开始；
                                    // Writes -1 into the data's own array, so a later rebind sees
                                    // -1 instead of 6 and still ends at level 6.
                                    labels[i] = -1;
                                }

                                maxLE = labels[i] < maxLE ? labels[i] : maxLE;
                            }
                        }
                        // If no non-zero label exists, maxLE stays Integer.MAX_VALUE and
                        // setGlobalLevelIcon hides the icon.
                        maxLevel = maxLE == -1 ? 6 : maxLE;
                        isMemberRight = isContainsMemberRightLS;
                    }
                }
                //会员权益标签
                ViewUtils.setVisible(holder.getView(R.id.iv_member_right), isMemberRight);
                //全局等级标签
                ImageView ivGlobalLevel = holder.getView(R.id.iv_global_level);
                setGlobalLevelIcon(ivGlobalLevel, maxLevel);
                return;
            }
        }

        holder.getView(R.id.tv_sub_title).setVisibility(View.GONE);
        holder.getView(R.id.tv_size).setVisibility(View.GONE);
        holder.getView(R.id.iv_member_right).setVisibility(View.GONE);
        holder.getView(R.id.iv_global_level).setVisibility(View.GONE);
    }

    /**
     * 绑定价格
     */
    private void bindPrice(BaseViewHolder holder, ColumnResourceData data) {
        if (data.resType != null) {
            // App resources reuse tv_type for the description text and hide both price views.
            if ("4".equals(data.resType)) {
                holder.getView(R.id.tv_vip_label).setVisibility(View.GONE);
                holder.getView(R.id.tv_price).setVisibility(View.GONE);

                if (data.extCols != null && !TextUtils.isEmpty(data.extCols.appDesc)) {
                    holder.setText(R.id.tv_type, data.extCols.appDesc);
                    holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_type).setVisibility(View.GONE);
                }
                return;
            } else if ("3".equals(data.resType)) {

                // A type "3" entry with null extProps falls through to the generic handling at the
                // end.
                if (null != data.extProps) {
                    String discountPrice = data.extProps.getDiscountPrice();
                    String originalPrice = data.extProps.getOriginalPrice();
                    String seckPrice = data.extProps.getSeckPrice();
                    TextView tvVipLabel = holder.getView(R.id.tv_vip_label);

                    Drawable drawable;
                    boolean seckillGood = data.isSeckillGood();
                    // Seckill shows seckPrice with the seckill tag drawable and empty label text.
                    // Example: seckPrice "9.9" and originalPrice "19.9" give "¥9.9" plus a
                    // struck-through "¥19.9".
                    if (seckillGood) {
                        //秒杀的标记
                        drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.price_seckill_tag);
                        tvVipLabel.setText("");
                        holder.getView(R.id.tv_type).setVisibility(TextUtils.isEmpty(originalPrice) ? View.GONE : View.VISIBLE);

                        holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                        //秒杀的价格
                        holder.setText(R.id.tv_price, "¥" + seckPrice);
                    } else {
                        drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.bg_vip_label);
                        tvVipLabel.setText("会员价");
                        // 绑定价格
                        if (!TextUtils.isEmpty(discountPrice)) {
                            //划线的价格
                            holder.getView(R.id.tv_type).setVisibility(TextUtils.isEmpty(originalPrice) ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                            //会员价格
                            holder.setText(R.id.tv_price, "¥" + data.extProps.getDiscountPrice());
                        } else {
                            holder.getView(R.id.tv_type).setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(originalPrice)) {
                                holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_price, "¥" + originalPrice);
                            } else {
                                holder.getView(R.id.tv_price).setVisibility(View.GONE);
                            }
                        }
                    }

                    // The struck-through original price is written into tv_type on both the
                    // seckill and the member-price branches. Its visibility is set earlier in
                    // both branches.
                    if (!TextUtils.isEmpty(originalPrice)) {
                        HtmlSpanUtils.setHtmlText((TextView) holder.getView(R.id.tv_type), "<strike>"
                                + "¥" + originalPrice + "</strike>");
                    }

                    tvVipLabel.setBackground(drawable);

                    // The label shows only for a VIP discount or a seckill item; its background
                    // was chosen above to match.
                    if (data.extProps.isVipDiscount() || seckillGood) {
                        tvVipLabel.setVisibility(View.VISIBLE);
                    } else {
                        tvVipLabel.setVisibility(View.GONE);
                    }

                    return;
                }
            }
        }

        // Sets tv_type text only when p2 is present, and leaves tv_type's visibility unchanged.
        if (data.extProps != null && !TextUtils.isEmpty(data.extProps.p2)) {
            holder.setText(R.id.tv_type, data.extProps.p2);
        }
        holder.getView(R.id.tv_vip_label).setVisibility(View.GONE);
        holder.getView(R.id.tv_price).setVisibility(View.GONE);
    }

    /**
     * @param maxLevel 会员资源等级
     */
    private void setGlobalLevelIcon(ImageView view, int maxLevel) {
        if (view == null) {
            return;
        }
        ViewUtils.setVisible(view, true);
        // Levels 4 and 5 share the diamond icon. Any unlisted value, including 0 and
        // Integer.MAX_VALUE, hides the view that was made visible just above.
        switch (maxLevel) {
            case 1:
                view.setImageResource(R.drawable.global_exclusive_silver);
                break;
            case 2:
                view.setImageResource(R.drawable.global_exclusive_gold);
                break;
            case 3:
                view.setImageResource(R.drawable.global_exclusive_platinum);
                break;
            case 4:
            case 5:
                view.setImageResource(R.drawable.global_exclusive_diamond);
                break;
            case 6:
                view.setImageResource(R.drawable.global_exclusive_experience);
                break;
            default:
                ViewUtils.setVisible(view, false);
                break;
        }
    }

    //绑定按钮，无论哪个类型都得做
    private void bindButton(BaseViewHolder holder, ColumnResourceData data) {
        // Type "4" gets the download button, with the row click opening app details. Every other
        // type, including a null resType, gets a text button: p5 when it is set, else "购买" for
        // type "3" and "详情" for all others.
        if (data.resType != null) {
            if ("4".equals(data.resType)) {
                holder.getView(R.id.tv_button).setVisibility(View.GONE);
                holder.getView(R.id.btn_download).setVisibility(View.VISIBLE);
                bindDownloadButton(holder.getView(R.id.layout_seach_item), holder.getView(R.id.btn_download), data);
            } else {
                holder.getView(R.id.btn_download).setVisibility(View.GONE);
                // 绑定文字按钮
                holder.getView(R.id.tv_button).setVisibility(View.VISIBLE);
                boolean isEditorIntroduction = "3".equals(data.resType);
                if (isEditorIntroduction) {
                    if (data.extProps != null && !TextUtils.isEmpty(data.extProps.p5)) {
                        holder.setText(R.id.tv_button, data.extProps.p5);
                    } else {
                        holder.setText(R.id.tv_button, "购买");
                    }
                } else {
                    if (data.extProps != null && !TextUtils.isEmpty(data.extProps.p5)) {
                        holder.setText(R.id.tv_button, data.extProps.p5);
                    } else {
                        holder.setText(R.id.tv_button, "详情");
                    }
                }
                bindItemClick(holder.getView(R.id.layout_seach_item), data);
            }
        } else {
            holder.getView(R.id.btn_download).setVisibility(View.GONE);
            holder.getView(R.id.tv_button).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_button, "详情");
            bindItemClick(holder.getView(R.id.layout_seach_item), data);
        }
    }

    private void bindDownloadButton(View layout, ListDownloadButton view, ColumnResourceData data) {
        // One MmItem per bind is shared by the two listeners below and registered with the view
        // model's download state.
        MmItem mmItem = data.covertToMmItem();
        // Casting context fails with a ClassCastException unless the adapter was built with a
        // BaseActivity.
        DownloadButtonBinder.bind(downloadViewModel.getDownloads(), (BaseActivity) context, view, mmItem);
        downloadViewModel.getButtonDao().addOrder(mmItem);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the handler body in every click
                // listener here.
                NBSActionInstrumentation.onClickEventEnter(v, this);

                //上报资源点击
                ReportHelper.reportSearchResourceClick(data, mData.indexOf(data));

                // The click is reported before the item is handed to the view model.
                downloadViewModel.addMmItem(mmItem);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the app detail route and passes the MmItem as the serializable extra
                // "item".
                com.alibaba.android.arouter.launcher.ARouter
                        .getInstance()
                        .build("/appdetail/AppDetailActivity")
                        .withSerializable("item", mmItem)
                        .navigation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindItemClick(View layout, ColumnResourceData data) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //上报资源点击
                ReportHelper.reportSearchResourceClick(data, mData.indexOf(data));

                // Exceptions from the jump are caught and printed, so a failed jump neither
                // crashes the click nor skips the exit call; the click was already reported.
                try {
                    JumpHelper.jumpToResource(context, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
