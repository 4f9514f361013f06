/*
 * A single callback for binding content into a given View.
 */
package app.column.card2;

import android.view.View;

public interface ViewBinder {
    void bindView(View view);
}
