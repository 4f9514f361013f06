/*
 * Base RecyclerView holder whose bindData overloads do nothing by default, except the int
 * overload, which forwards to the two-argument one, so overriding that one also covers
 * update-index calls.
 */
package com.zendarel.bizz_v2.uicard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.bizz_v2.uicard.entity.UIGroup;

public abstract class BaseAViewHolder extends RecyclerView.ViewHolder {
    public BaseAViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(UIGroup item, UIGroup footer) {
    }

    public void bindData(UIGroup item, UIGroup footer, int updateIndex) {
        bindData(item, footer);
    }

    public void bindData(UIGroup item, UIGroup footer, boolean abAbTukcomplete) {
    }
}
