/*
 * A TextView that draws its text in the digital-7 font loaded from the app's assets under fonts/.
 * Every constructor calls init after super, so the typeface is applied however the view is
 * created, including from XML. Each instance loads its own Typeface from the asset, and
 * Typeface.createFromAsset throws if the file is missing.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

@SuppressLint("AppCompatCustomView")
public class MGSVLedTextview extends TextView {
    private final static String FONTS_FOLDER = "fonts";
    private static final String FONT_DIGITAL_7 = FONTS_FOLDER + File.separator + "digital-7.ttf";

    public MGSVLedTextview(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_DIGITAL_7);
        setTypeface(typeface);
    }

    public MGSVLedTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGSVLedTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
