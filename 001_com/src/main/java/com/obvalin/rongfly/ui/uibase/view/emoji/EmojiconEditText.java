package com.obvalin.rongfly.ui.uibase.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The chat's input box, in which the panel's emojis are typed as their text. */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
