/*
 * Callbacks for RecyclerView item touch handling: a swipe, a move from a source position to a
 * destination position, and selection.
 */
package ui.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);
    public void onItemMoved(RecyclerView.ViewHolder srcViewHolder, int srcPosition, RecyclerView.ViewHolder destViewHolder, int destPosition);
    public void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);
}
