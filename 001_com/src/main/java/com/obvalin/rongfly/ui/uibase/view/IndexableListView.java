package com.obvalin.rongfly.ui.uibase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list of people or accounts sorted by their index letters: with fast scroll on, its scroller
 * shows the sections that its adapter (a SectionIndexer) gives.
 */
public class IndexableListView extends ListView {

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
