/*
 * Shows one downloadable app from the column's first resource, or a plain link card when that
 * resource has no resId. The constructor reads the name, icon URL, slogan and custom words out of
 * the ColumnData once, and bind fills the title card's views from those fields. When an MmItem
 * exists, the download button follows DownloadViewModel's download state and a tap on the card
 * opens the app detail route. Otherwise the app area is hidden and a tap goes to the resource
 * through JumpHelper.
 */
package com.cmic.cmlife.model.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.HtmlSpanUtils;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.common.widget.ExpandLayout;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.common.widget.downloadbutton.DownloadButton;
import com.cmic.cmlife.model.card.base.TitleCard;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.download.DownloadButtonBinder;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.filedownloader.been.MmItem;
import com.cylalix.wicity.china.R;

public class AppDownloadCard extends TitleCard {

    private DownloadViewModel viewModel;
    private String resName;
    private String imgUrl;
    private String slogan;
    private String customWords;
    private ColumnResourceData resource;
    private MmItem mmItem;
    /**
     * Only resources.get(0) is read. If it is null or its resId is empty, resource, mmItem,
     * resName, imgUrl and slogan all stay null, and bind then takes the link branch.
     */
    public AppDownloadCard(ColumnData data, DownloadViewModel viewModel) {
        super(data);
        this.viewModel = viewModel;
        if (data != null) {
            if (data.extProps != null) {
                customWords = data.extProps.customWords;
            }
            if(data.resources!=null && !data.resources.isEmpty()){
                ColumnResourceData resourceData = data.resources.get(0);
                if(resourceData != null && !TextUtils.isEmpty(resourceData.resId)){
                    resource = resourceData;
                    this.mmItem = resourceData.covertToMmItem();
                    this.resName = resource.resName;
                    this.imgUrl = resource.imgUrl;
                    if(resource.extProps!=null){
                        this.slogan = resourceData.extProps.p1;
                    }
                }
            }
        }
        setRadius(0);
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        HtmlSpanUtils.setHtmlText((TextView) holder.getView(R.id.topic_name_text),resName);
        HtmlSpanUtils.setHtmlText((TextView) holder.getView(R.id.slogan_text),slogan);
        // The expandable info area is shown only when customWords is non-empty. Otherwise it is
        // set to GONE, so a reused view does not keep showing the previous card's text.
        if (!TextUtils.isEmpty(customWords)) {
            holder.getView(R.id.info_field).setVisibility(View.VISIBLE);
            ExpandLayout expandLayout = holder.getView(R.id.expand_text_view);
            expandLayout.setContent(customWords);
        } else {
            holder.getView(R.id.info_field).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(imgUrl)){
            GlideImageUtil.display(holder.itemView.getContext(), imgUrl, (ImageView) holder.getView(R.id.icon_image),GlideImageUtil.roundedOptions3);
        }
        if(mmItem!=null){
            holder.getView(R.id.app_field).setVisibility(View.VISIBLE);
            DownloadButton button =  holder.getView(R.id.btn_download);
            // The item view's context is cast to LifecycleOwner, so the card must be hosted by a
            // lifecycle-owning screen or this cast throws.
            DownloadButtonBinder.bind(viewModel.getDownloads(), (LifecycleOwner) holder.itemView.getContext(),button,mmItem);
            // addOrder runs on every bind, so binding the same card again registers its MmItem
            // again.
            viewModel.getButtonDao().addOrder(mmItem);
            button.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // The download tap reports a resource click at position 0, the only resource
                    // this card shows, and then hands the item to the view model.
                    ReportHelper.reportResourceClick(getData(), 0);
                    viewModel.addMmItem(mmItem);
                }
            });

            holder.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ReportHelper.reportColumnClick(getData());
                    // A tap anywhere else on the card opens the app detail route, passing the
                    // MmItem under the "item" key.
                    ARouter.getInstance().build("/appdetail/AppDetailActivity").withSerializable("item", mmItem).navigation();
                }
            });
        }else{
            holder.getView(R.id.app_field).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    ReportHelper.reportColumnClick(getData());
                    // resource is null here when the constructor found no first resource with a
                    // resId.
                    JumpHelper.jumpToResource(holder.itemView.getContext(), resource);
                }
            });
        }
    }

    @Override
    protected View getCardContent(BaseViewHolder holder) {
        // background_layout is handed to the base class as this card's content view.
        return holder.getView(R.id.background_layout);
    }

    @Override
    public int getItemType() {
        return 14;
    }
}
