/*
 * Html.TagHandler that collects migu image tags into the caller's list. Each opening tag appends
 * an empty ImageTag. Each closing tag scans the raw html string again for the matching "<migu"
 * text and fills that entry from its space-separated key=value tokens. The nth closing tag fills
 * the nth entry, so tagCount and the list stay in step while tags arrive in document order.
 */
package app.richtext;

import android.text.Editable;
import android.text.Html;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public class ImageTagParser implements Html.TagHandler {

    public ArrayList<ImageTag> imageTags;
    public String html;
    public int tagCount = 0;

    public ImageTagParser(ArrayList<ImageTag> imageTags, String html) {
        this.html = html;
        this.imageTags = imageTags;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (tag.equalsIgnoreCase("migu")) {
            if (opening) {
                // new tag for migu
                ImageTag imageTag = new ImageTag();
                imageTags.add(imageTag);
            } else {
                // Counts closings only, so it is the 1-based position of the tag now ending.
                tagCount++;

                // find the last
                if (imageTags.isEmpty()) {
                    return;
                }
                // With tagCount 2, this picks the second ImageTag added by an opening tag.
                ImageTag tag_ = imageTags.get(tagCount - 1);

                // split the tag to parse the attribute
                int start = -1;
                int end = -1;
                // Each pass moves to the next match. The end is the first "/>" after this
                // migu start.
                for (int i = 0; i < tagCount; i++) {
                    start = html.indexOf("<migu", start + 1);
                    end = html.indexOf("/>", start);
                }
                // The text runs from "<migu" up to, not including, "/>", so <migu url=a width=10/>
                // splits into "<migu", "url=a" and "width=10".
                String img = html.substring(start, end);
                String[] splits = img.split(" ");

                if (splits != null && splits.length > 0) {
                    for (String tmp : splits) {
                        if (tmp.contains("url=")) {
                            tag_.setUrl(tmp.replace("url=", ""));
                        }
                        try {
                            if (tmp.contains("width=")) {
                                // For the token "width=120" this stores 120; a token whose rest is
                                // not a number is caught below and skipped.
                                tag_.setWidth(Integer.parseInt(tmp.replace("width=", "")));
                            }
                            if (tmp.contains("height=")) {
                                tag_.setHeight(Integer.parseInt(tmp.replace("height=", "")));
                            }
                            if (tmp.contains("color=")) {
                                tag_.setColor((tmp.replace("color=", "")));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
