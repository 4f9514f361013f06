package com.cylalix.bean;

import java.io.Serializable;

/**
 * One row of a bottom item dialog: its text and the layout that shows it. A row that does
 * something overrides onClick; the dialog closes before it runs.
 */
public class DialogItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private final int textId;
    private final int layoutId;

    public DialogItem(int textId, int layoutId) {
        this.textId = textId;
        this.layoutId = layoutId;
    }

    public int getTextId() {
        return textId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void onClick() {
    }
}
