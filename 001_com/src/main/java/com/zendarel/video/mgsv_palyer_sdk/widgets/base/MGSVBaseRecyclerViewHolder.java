package com.zendarel.video.mgsv_palyer_sdk.widgets.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the player SDK's lists; a click or long click on the row goes to the listener set, with
 * its position.
 */
public class MGSVBaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface onItemCommonClickListener {
        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    public MGSVBaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's view of that id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    /** Loads the picture at url into the row's image view of that id. */
    public void setImageResource(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        if (view != null) {
            MGSVGlideTools.setImageWithGlide(context, url, view);
        }
    }

    /** A click on a view that the row listens to; rows that listen override it. */
    @Override
    public void onClick(View view) {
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
