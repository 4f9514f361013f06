/*
 * Reads the result and resultdesc text of an XML reply into a CollectionResp, storing the text
 * from nextText as it is, and ignores every other element.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.CollectionResp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDynamicPwdParser extends AbstractPullParser<CollectionResp> {
    @Override
    protected CollectionResp parseInner(XmlPullParser parser) throws IOException, XmlPullParserException {
        CollectionResp collection = new CollectionResp();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("result".equalsIgnoreCase(parser.getName())) {
                        // nextText leaves the parser on the closing result tag, and the next call
                        // to next moves past it, so no end-tag handling is needed.
                        final String result = parser.nextText();
                        collection.setResult(result);
                    } else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
                        String resultdesc = parser.nextText();
                        collection.setResultdesc(resultdesc);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = parser.next();
        }
        return collection;
    }
}
