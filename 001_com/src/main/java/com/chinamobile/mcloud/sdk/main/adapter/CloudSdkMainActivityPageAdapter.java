/*
 * Splits the function entries into pages of eight for a ViewPager, each page being one fixed
 * layout with two rows of four slots. setData must run before the pager asks for pages, because
 * instantiateItem and getItem read mData directly, and only getCount handles a null list. Each
 * page maps slot i to list index position * 8 + i, fills that slot's name and icon, and reports
 * clicks with the absolute index to the listener given to setOnItemClickListener. Page Views are
 * added to the container on instantiate and removed on destroy.
 */
package com.chinamobile.mcloud.sdk.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.chinamobile.mcloud.community.data.MainFunctionItemBean;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.main.R;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 每一页8个item。
 */
public class CloudSdkMainActivityPageAdapter extends PagerAdapter {

    public static final int ITEMS_COUNT = 8;
    private Context mContext;

    protected List<MainFunctionItemBean> mData;
    protected RecyclerBaseAdapter.OnItemClickListener mOnItemClickListener;

    public CloudSdkMainActivityPageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages: 13 items give (13 + 7) / 8 = 2 pages, 16 items also give 2,
        // and an empty or null list gives 0.
        return mData == null ? 0 : (mData.size() + (ITEMS_COUNT - 1)) / ITEMS_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page View itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = View.inflate(mContext, R.layout.adapter_main_activity_function_8item, null);

        // The second row, slots 5 to 8, is hidden when the page has no fifth item. With 12 items,
        // page 1 starts at index 8, and 12 <= 8 + 4 hides the row. With 13 items, the row stays
        // visible.
        LinearLayout all2 = view.findViewById(R.id.item5_8);
        if (mData.size() <= position * ITEMS_COUNT + 4) {
            all2.setVisibility(View.GONE);
        } else {
            all2.setVisibility(View.VISIBLE);
        }

        for(int i=0;i<IDS.length;i++) {
            LinearLayout cl = view.findViewById(IDS[i]);
            final int index = position * ITEMS_COUNT + i;
            if(index >= mData.size()) {
                // INVISIBLE keeps the empty slot's space in the layout, so the filled slots in a
                // partly used row keep their positions.
                cl.setVisibility(View.INVISIBLE);
                continue;
            }
            cl.setVisibility(View.VISIBLE);
            MainFunctionItemBean item = mData.get(index);
            TextView tv_name = cl.findViewById(R.id.tv_name);
            ImageView img_icon = cl.findViewById(R.id.img_icon);
            // The listener is attached before the null check, so a slot whose item is null is
            // still visible and clickable. index is the position in the whole list, which matches
            // getItem.
            cl.setOnClickListener((View v) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, index);
                }
            });

            if (item == null) {
                continue;
            }
            tv_name.setText(item.name != null ? item.name : "");
            // Type 1 loads imgUrl. Type 2 uses the bundled service icon when imgUrl is empty.
            // Other types load resId without cropping.
            if(item.type == 1){
                Glide.with(mContext).load(item.imgUrl).centerCrop().into(img_icon);
            } else if(item.type==2){
                if (TextUtils.isEmpty(item.imgUrl)){
                    Glide.with(mContext).load(com.chinamobile.mcloud.community.R.mipmap.home_service_icon).centerCrop().into(img_icon);
                }else {
                    Glide.with(mContext).load(item.imgUrl).centerCrop().into(img_icon);
                }
            }else {
                Glide.with(mContext).load(item.resId).into(img_icon);
            }

        }


        container.addView(view);
        return view;
    }

    /**
     * Returns null instead of throwing for an index outside the list.
     */
    public MainFunctionItemBean getItem(int pos) {
        if (pos < 0 || pos >= mData.size()) {
            return null;
        }
        return mData.get(pos);
    }

    public void setData(List<MainFunctionItemBean> list) {
        mData = list;
    }

    /**
     * Slot view ids, in slot order. The loop walks this array while the index arithmetic uses
     * ITEMS_COUNT, so the two must stay the same length.
     */
    private static final int[] IDS = {
            R.id.item1,
            R.id.item2,
            R.id.item3,
            R.id.item4,
            R.id.item5,
            R.id.item6,
            R.id.item7,
            R.id.item8,
    };

    public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
