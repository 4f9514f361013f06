package com.zendarel.video.mgsv_palyer_sdk.widgets.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the player SDK's lists; a click or long click on the row goes to the listener set, with
 * its position.
 */
public class MGSVBaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public interface onItemCommonClickListener {
        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    public MGSVBaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setRecycleViewItemClickListener(final onItemCommonClickListener listener) {
        itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClickListener(view, getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(listener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClickListener(view, getAdapterPosition());
                return true;
            }
        });
    }
}
