package app.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import app.helper.CommonUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class MiguTagHandler implements Html.TagHandler {

    public int fontStart = 0;
    public int fontEnd = 0;
    public final HashMap<String, String> attributes = new HashMap<>();
    private int fontTagStart = 0;
    public Context context;

    public MiguTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        /**
         * 目前支持migu标签（图文混排）、migufont（设置文字属性）
         */
        try {
            // Reads the parser's private attribute storage by reflection. If any field is missing,
            // the exception is swallowed and the map keeps its earlier contents.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);
            // each attribute occupies five slots: the name is at +1, the value at +4
            for (int i = 0; i < len; i++) {
                attributes.put(data[5 * i + 1], data[5 * i + 4]);
            }
        } catch (Exception e) {
        }

        // Both tag names share fontStart and the attributes map. The migufont start is kept
        // separately so a nested opening tag does not move it.
        if (tag.equalsIgnoreCase("migufont")) {
            if (opening) {
                markTagStart(output);
                fontTagStart = fontStart;
            } else {
                fontStart = fontTagStart;
                applySpans(output, false);
            }
        }

        if (tag.equalsIgnoreCase("migu")) {
            if (opening) {
                markTagStart(output);
            } else {
                applySpans(output, true);
            }
        }
    }

    /**
     * Only one start index is held at a time.
     */
    public void markTagStart(Editable output) {
        // Use and mark the index of the starting tag
        fontStart = output.length();
    }

    public void applySpans(Editable output, boolean isImage) {
        // Image tags get only a placeholder character and no styling spans.
        if (isImage) {
            // for image , add a object replacement character
            output.append("\uFFFC");
            return;
        }
        // Spans cover the text appended since the matching opening tag.
        fontEnd = output.length();
        // The map is cleared once the values are read, so a later tag does not inherit them.
        String rgb, size, strikethrough, strong;
        rgb = attributes.get("color");
        size = attributes.get("size");
        strikethrough = attributes.get("strikethrough");
        strong = attributes.get("strong");
        attributes.clear();

        if (!TextUtils.isEmpty(rgb)) {
            int rgbInt;
            // Values starting with "skin" are resolved through CommonUtils. Others go to
            // Color.parseColor; an unknown format leaves the text without a color span.
            try {
                if (rgb.startsWith("skin")) {
                    rgbInt = CommonUtils.parseColor(context, rgb);
                } else {
                    rgbInt = Color.parseColor(rgb);
                }
                output.setSpan(new ForegroundColorSpan(rgbInt), fontStart, fontEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
            }
        }
        if (!TextUtils.isEmpty(size)) {
            // A size that is not numeric leaves the text without a size span.
            try {
                int sizeInt = CommonUtils.dp2px(Float.parseFloat(size));
                output.setSpan(new AbsoluteSizeSpan(sizeInt), fontStart, fontEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
            }
        }
        // Only the exact value "1" turns this on. The inclusive start lets text inserted at the
        // start join the span.
        if ("1".equals(strikethrough)) {
            output.setSpan(new StrikethroughSpan(), fontStart, fontEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if ("1".equals(strong)) {
            output.setSpan(new StyleSpan(Typeface.BOLD), fontStart, fontEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
