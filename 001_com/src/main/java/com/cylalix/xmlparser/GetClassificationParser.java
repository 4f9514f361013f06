/*
 * Builds a GetClassificationResp holding a result, a description and a list of classification
 * entries. One pending CollectionClassSchema collects classification and classtype text. At each
 * collectionclassschema end tag it is added to the list and replaced by a fresh object. The list
 * is attached to the response only at the classificationlist end tag.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.CollectionClassSchema;
import com.cylalix.bean.resp.GetClassificationResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetClassificationParser extends AbstractPullParser<GetClassificationResp> {

	@Override
	protected GetClassificationResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		GetClassificationResp mGetClassificationResp = new GetClassificationResp();
		List<CollectionClassSchema> classificationlist = new ArrayList<CollectionClassSchema>();
		// The pending entry exists from the start, so classification text outside any schema
		// element still lands on whichever entry is added next.
		CollectionClassSchema mCollectionClassResp = new CollectionClassSchema();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					mGetClassificationResp.setResult(""
							+ parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mGetClassificationResp.setResultdesc(""
							+ parser.nextText());
				} else if ("classification".equalsIgnoreCase(parser.getName())) {
					mCollectionClassResp.setClassification(""
							+ parser.nextText());
				} else if ("classtype".equalsIgnoreCase(parser.getName())) {
					mCollectionClassResp.setClasstype(""
							+ parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("collectionclassschema".equalsIgnoreCase(parser
						.getName())) {
					if (mCollectionClassResp != null) {
						classificationlist.add(mCollectionClassResp);
						// A new object is made after each add, so later fields cannot overwrite an
						// entry already in the list.
						mCollectionClassResp = new CollectionClassSchema();
					}
				} else if ("classificationlist".equalsIgnoreCase(parser
						.getName())) {
					if (classificationlist != null) {
						mGetClassificationResp
								.setClassificationlist(classificationlist);
					}
				}
				break;
			}
			eventType = parser.next();
		}
		return mGetClassificationResp;
	}

}
