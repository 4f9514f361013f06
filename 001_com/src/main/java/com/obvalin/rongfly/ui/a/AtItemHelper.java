package com.obvalin.rongfly.ui.a;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chat's @-mentions: the keywords ("@name") put into the input box, the mentions that
 * a text still holds, and their highlight.
 */
public class AtItemHelper {

    private static final int AT_COLOR = 0xFF2F7BE5;

    private static final AtItemHelper INSTANCE = new AtItemHelper();

    /** The keywords inserted into the input box since it was last sent. */
    public final List<String> atKeywords = new ArrayList<String>();

    public static AtItemHelper getInstance() {
        return INSTANCE;
    }

    public void addAtKeyword(Context context, EditText input, String keyword) {
        atKeywords.add(keyword.trim());
    }

    /**
     * The mentions whose keyword the text still holds: a keyword that stands n times in the text
     * keeps at most its first n mentions.
     */
    public List<ExtensionAtItem> filterAtItems(String text, List<ExtensionAtItem> items) {
        List<ExtensionAtItem> kept = new ArrayList<ExtensionAtItem>();
        if (items == null || text == null) {
            return kept;
        }
        for (ExtensionAtItem item : items) {
            String keyword = item.getKeyword();
            if (keyword == null || keyword.length() == 0) {
                continue;
            }
            int used = 0;
            for (ExtensionAtItem k : kept) {
                if (keyword.equals(k.getKeyword())) {
                    used++;
                }
            }
            if (countOf(text, keyword) > used) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** Colours each occurrence of the mentions' keywords in the text. */
    public Spannable highlightAtItems(Context context, Spannable text, List<ExtensionAtItem> items) {
        if (items == null) {
            return text;
        }
        String plain = text.toString();
        for (ExtensionAtItem item : items) {
            String keyword = item.getKeyword();
            if (keyword == null || keyword.length() == 0) {
                continue;
            }
            for (int at = plain.indexOf(keyword); at >= 0; at = plain.indexOf(keyword, at + keyword.length())) {
                text.setSpan(new ForegroundColorSpan(AT_COLOR), at, at + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static int countOf(String text, String keyword) {
        int count = 0;
        for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
            count++;
        }
        return count;
    }
}
