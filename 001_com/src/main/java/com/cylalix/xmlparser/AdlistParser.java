/*
 * Turns an XML advertising reply into an AdListResp by walking pull-parser events once, from the
 * current event to the end of the document. The top-level result and resultdesc text fill a
 * ResultSchema. Each advertis element becomes one AdvertisSchema, and these are gathered into a
 * list. The ResultSchema and the list are attached to the response only when the closing body tag
 * is reached. A flag marks whether the parser is inside an advertis element, and tag names match
 * without regard to case.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.AdListResp;
import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.ResultSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdlistParser extends AbstractPullParser<AdListResp>{


    @Override
    protected AdListResp parseInner(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The result and the list are built locally and handed to the response only at the body
        // end tag, so a reply without that tag returns a response that carries neither.
        AdListResp mAdListResp = new AdListResp();
        ResultSchema mResultSchema = new ResultSchema();
        List<AdvertisSchema> adlist = new ArrayList<AdvertisSchema>();
        // This first instance is replaced by a fresh object at each advertis start tag before any
        // field is stored in it.
        AdvertisSchema mAdvertisSchema = new AdvertisSchema();
        // True between an advertis start tag and its end tag, and every field branch below tests
        // it, so an adid element outside an advertis element is skipped.
        boolean IsAdvertis = false;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("result".equalsIgnoreCase(parser.getName())) {
                        // nextText returns the element's text and leaves the parser on that
                        // element's end tag, which the next call to next steps over, so the
                        // END_TAG case never handles these leaf tags.
                        mResultSchema.setResult("" + parser.nextText());
                    } else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
                        mResultSchema.setResultdesc("" + parser.nextText());
                    } else if ("advertis".equalsIgnoreCase(parser.getName())) {
                        mAdvertisSchema = new AdvertisSchema();
                        IsAdvertis = true;
                    } else if ("adid".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setAdid("" + parser.nextText());
                    } else if ("adtype".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setAdtype("" + parser.nextText());
                    } else if ("picurl".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setPicurl("" + parser.nextText());
                    } else if ("actionurl".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setActionurl("" + parser.nextText());
                    } else if ("areacode".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setAreacode("" + parser.nextText());
                    } else if ("title".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setTitle("" + parser.nextText());
                    } else if ("content".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setContent("" + parser.nextText());
                    } else if ("msgtype".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setMsgtype("" + parser.nextText());
                    } else if ("position".equalsIgnoreCase(parser.getName())
                            && IsAdvertis) {
                        mAdvertisSchema.setPosition("" + parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Closing an advertis element moves the finished schema into the list and
                    // clears the reference; with two advertis elements the list ends with two
                    // entries, in document order.
                    if ("advertis".equalsIgnoreCase(parser.getName())) {
                        if (mAdvertisSchema != null) {
                            adlist.add(mAdvertisSchema);
                            mAdvertisSchema = null;
                        }
                        IsAdvertis = false;
                    } else if ("body".equalsIgnoreCase(parser.getName())) {
                        if (mResultSchema != null) {
                            mAdListResp.setResult(mResultSchema);
                        }
                        mAdListResp.setAdlist(adlist);
                    }
                    break;
            }
            eventType = parser.next();
        }
        return mAdListResp;
    }

}
