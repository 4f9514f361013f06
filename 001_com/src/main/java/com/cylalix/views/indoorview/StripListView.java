package com.cylalix.views.indoorview;

import android.content.Context;
import android.widget.ListView;

/**
 * The strip of floors beside the indoor map; hidden until a building's indoor map shows.
 */
public class StripListView extends ListView {

    public StripListView(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public void setStripAdapter(BaseStripAdapter adapter) {
        setAdapter(adapter);
    }
}
