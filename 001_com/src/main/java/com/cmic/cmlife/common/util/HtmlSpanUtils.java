package com.cmic.cmlife.common.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.cmic.common.tool.data.android.StringUtil;

/**
 * Texts from the server may carry simple HTML (colours, bold): these helpers show them styled.
 */
public class HtmlSpanUtils {

    /** Shows the HTML text styled; null shows nothing. */
    public static void setHtmlText(TextView view, String html) {
        if (view == null) {
            return;
        }
        view.setText(TextUtils.isEmpty(html) ? "" : StringUtil.fromHtml(html));
    }

    /** The number of characters the HTML text shows. */
    public static int getPlainTextLength(String html) {
        return TextUtils.isEmpty(html) ? 0 : StringUtil.fromHtml(html).toString().length();
    }
}
