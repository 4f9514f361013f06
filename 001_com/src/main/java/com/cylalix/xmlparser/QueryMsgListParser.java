/*
 * Parses a paged message-list response into a QueryMsgListResp. The result and the paging counts
 * go straight onto the response. Each msginfo element becomes a NewMsgInfo filled from its child
 * tags, and the collected list is attached when msginfolist closes. Only one NewMsgInfo is under
 * construction at a time; it is added to the list and cleared on its end tag.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.NewMsgInfo;
import com.cylalix.bean.resp.QueryMsgListResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryMsgListParser extends AbstractPullParser<QueryMsgListResp> {

	@Override
	protected QueryMsgListResp parseInner(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		QueryMsgListResp querymsg = new QueryMsgListResp();
		List<NewMsgInfo> list = null;
		NewMsgInfo msg = null;
		// The loop rereads the current event from the parser on each pass instead of keeping the
		// value next() returns, so parser.next() at the bottom is what advances it.
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			switch (parser.getEventType()) {
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					querymsg.setResult("" + parser.nextText());
				} else if ("msginfolist".equalsIgnoreCase(parser.getName())) {
					// Msginfo end tags assume this list exists; a msginfo outside msginfolist
					// would find it null.
					list = new ArrayList<NewMsgInfo>();
				} else if ("msginfo".equalsIgnoreCase(parser.getName())) {
					msg = new NewMsgInfo();
				} else if ("msgid".equalsIgnoreCase(parser.getName())) {
					// Message fields assume that an enclosing msginfo start tag has set msg.
					msg.setMsgid(parser.nextText());
				} else if ("msgtype".equalsIgnoreCase(parser.getName())) {
					msg.setMsgtype(parser.nextText());
				} else if ("msgscope".equalsIgnoreCase(parser.getName())) {
					msg.setMsgscope(parser.nextText());
				} else if ("msgtitle".equalsIgnoreCase(parser.getName())) {
					msg.setMsgtitle(parser.nextText());
				} else if ("msgsummary".equalsIgnoreCase(parser.getName())) {
					msg.setMsgsummary(parser.nextText());
				} else if ("msgcontext".equalsIgnoreCase(parser.getName())) {
					msg.setMsgcontext(parser.nextText());
				} else if ("createtime".equalsIgnoreCase(parser.getName())) {
					msg.setCreatetime(parser.nextText());
				} else if ("createrid".equalsIgnoreCase(parser.getName())) {
					msg.setCreaterid(parser.nextText());
				} else if ("msgimgurl".equalsIgnoreCase(parser.getName())) {
					msg.setMsgimgurl(parser.nextText());
				} else if ("msgurl".equalsIgnoreCase(parser.getName())) {
					msg.setMsgurl(parser.nextText());
				} else if ("readstatus".equalsIgnoreCase(parser.getName())) {
					msg.setReadstatus(parser.nextText());
				} else if ("msgstatus".equalsIgnoreCase(parser.getName())) {
					msg.setMsgstatus(parser.nextText());
				} else if ("begintime".equalsIgnoreCase(parser.getName())) {
					msg.setBegintime(parser.nextText());
				} else if ("invalidtime".equalsIgnoreCase(parser.getName())) {
					msg.setInvalidtime(parser.nextText());
				} else if ("userid".equalsIgnoreCase(parser.getName())) {
					msg.setUserid(parser.nextText());
				} else if ("mobile".equalsIgnoreCase(parser.getName())) {
					msg.setMobile(parser.nextText());
				} else if ("citycode".equalsIgnoreCase(parser.getName())) {
					msg.setCitycode(parser.nextText());
				} else if ("remark".equalsIgnoreCase(parser.getName())) {
					msg.setRemark(parser.nextText());
				} else if ("typestatus".equalsIgnoreCase(parser.getName())) {
					msg.setTypestatus(parser.nextText());
				} else if ("pageno".equalsIgnoreCase(parser.getName())) {
					// parseInt throws NumberFormatException for empty or non-numeric text; for
					// example "3" gives 3, while "" aborts the whole parse.
					querymsg.setPageno(Integer.parseInt(parser.nextText()));
				} else if ("pagecount".equalsIgnoreCase(parser.getName())) {
					querymsg.setPagecount(Integer.parseInt(parser.nextText()));
				} else if ("count".equalsIgnoreCase(parser.getName())) {
					querymsg.setCount(Integer.parseInt(parser.nextText()));
				}
				break;
			case XmlPullParser.END_TAG:
				if ("msginfo".equalsIgnoreCase(parser.getName())) {
					list.add(msg);
					msg = null;
				} else if ("msginfolist".equalsIgnoreCase(parser.getName())) {
					// If msginfolist never closes, the response gets no list even when messages
					// were read.
					querymsg.setList(list);
				}
				break;
			default:
				break;
			}
			// After nextText the parser is on that leaf's END_TAG; this next() skips it, so only
			// container end tags reach the END_TAG case.
			parser.next();
		}
		return querymsg;
	}

}
