/*
 * Callbacks for swiping RecyclerView items: a finished swipe, selection, clearing, and custom
 * drawing during the gesture using the dX and dY offsets.
 */
package ui.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSwipeCallback {

    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);

    public void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);

    public void onItemCleared(RecyclerView.ViewHolder viewHolder, int position);

    public void onDrawItem(Canvas c, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);


}
