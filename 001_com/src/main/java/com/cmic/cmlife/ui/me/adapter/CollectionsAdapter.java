/*
 * Shows a list of collection entries, each row with a resource icon, a resource name and a
 * checkbox that is visible only in edit mode. Checked flags live in a static map keyed by row
 * position, so every instance and the static accessors share one map, and building a new adapter
 * replaces it with all-false entries. Toggling a checkbox stores the flag under the row's current
 * position and then calls the SelectionChangeListener, which can read the flags through
 * getCheckedStates.
 */
package com.cmic.cmlife.ui.me.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.DrawableUtil;
import com.cmic.cmlife.common.util.imageutil.ImageLoader;
import com.cmic.cmlife.model.me.bean.response.GetCollectionsResponse;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionsAdapter extends BaseQuickAdapter<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean,BaseViewHolder> {
    private Context context;
    private List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean> collections;
    private LayoutInflater layoutInflater;
    private String label;
    private SelectionChangeListener selectionListener;
    /**
     * Static, so it outlives any one adapter. Keys are layout positions, not item ids, so a flag
     * belongs to a row slot rather than to the item shown in it.
     */
    private static HashMap<Integer, Boolean> checkedStates;
    private boolean editMode = false;
    private ArrayList<Drawable> drawables;

     public CollectionsAdapter(Context context,List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean> collections,String label,boolean editMode,SelectionChangeListener selectionListener){
        super(R.layout.fav_list_item_new,collections);
        this.context=context;
        this.collections = collections;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.label = label;
         checkedStates = new HashMap<>();
         this.editMode = editMode;
         this.selectionListener = selectionListener;
         this.drawables = DrawableUtil.loadDrawables(context);
         // Must follow the assignments above, because it reads collections and fills the fresh
         // map. convert unboxes the stored Boolean, so each bound position needs an entry.
         initCheckedStates();
    }

    /**
     * Returns the live shared map, not a copy, so writes through it change what convert restores
     * on the next bind.
     */
    public static HashMap<Integer, Boolean> getCheckedStates() {
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            Integer key = entry.getKey();
            Boolean val = entry.getValue();
        }
        return checkedStates;
    }
    public static void setItemChecked(int position, boolean isChecked) {
        getCheckedStates().put(position, isChecked);
        setCheckedStates(getCheckedStates());
    }

    public static void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
        CollectionsAdapter.checkedStates = checkedStates;
    }
    /**
     * Seeds one false per item; for example, three collections give {0=false, 1=false, 2=false}.
     */
    private void initCheckedStates() {
        for (int i = 0; i < collections.size(); i++) {
            getCheckedStates().put(i, false);
        }
    }
    @Override
    protected void convert(final BaseViewHolder holder, GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean collectionschemaBean) {
        final CheckBox checkBox = (CheckBox) holder.b(R.id.collection_checkbox_1);
        // Holders are reused across positions, so the row's flag is restored from the map before
        // the new listener is set.
        checkBox.setChecked(getCheckedStates().get(holder.getLayoutPosition()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setChecked(isChecked);
                // The position is read at click time, not captured at bind time.
                setItemChecked(holder.getLayoutPosition(), isChecked);
                selectionListener.onSelectionChanged();
            }
        });

        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        ImageView appviewicon = (ImageView) holder.b(R.id.appviewicon);
        TextView name=(TextView) holder.b(R.id.name);
        GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean.ResourceBean resourceBean=collectionschemaBean.getResource();
        // A missing resource only shows a toast, and the icon and name are not updated for this
        // row.
        if(resourceBean == null){
            Toast.makeText(this.context,R.string.data_error,Toast.LENGTH_SHORT).show();
        }else{

            // Cleared first so that a reused row doesn't keep the previous item's icon when this
            // item has no logo.
            appviewicon.setImageDrawable(null);
            if(resourceBean.getLogolist()!=null){
                List<GetCollectionsResponse.RootBean.BodyBean.CollectionlistBean.CollectionschemaBean.ResourceBean.LogolistBean.ParamBean> params=resourceBean.getLogolist().getParam();

                // Only the first logo parameter is used. A null or empty list leaves the icon view
                // empty.
                if(params!=null&&params.size()>0){
                    ImageLoader.load(context,params.get(0).getValue(),appviewicon,ImageLoader.PLACEHOLDER_LOGO);
                }
            }

            name.setText(resourceBean.getResname());
        }

    }
    @Override
    public int getItemCount() {
        return collections.size();
    }


    public interface SelectionChangeListener {
        void onSelectionChanged();
    }
}
