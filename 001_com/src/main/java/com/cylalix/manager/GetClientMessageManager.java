/*
 * Parses the client message XML reply into a GetClientMessageResp, returning null when parsing
 * throws.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.GetClientMessageResp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.GetClientMessageParser;

import java.io.InputStream;

public class GetClientMessageManager extends AbstractWebManager<GetClientMessageResp> {
	private Context mContext;
	public GetClientMessageManager(Context context)
	{
		super(context);
	    this.mContext = context;
		
	}

	@Override
	protected GetClientMessageResp paserXML(InputStream in) {
		GetClientMessageResp mGetClientMessageResp = null;
		GetClientMessageParser mColumnParser = new GetClientMessageParser();
        try {   
        	// Holds the stream's monitor while parsing, so other code synchronizing on the same
        	// stream waits. A null stream makes this block throw, and the catch below turns that
        	// into a null result.
        	synchronized (in) {
        		mGetClientMessageResp = mColumnParser.parse(AbstractPullParser
				.createXmlPullParser(in));
        	}
        	
        } catch (Exception e) {
            e.printStackTrace();
        }
        
		return mGetClientMessageResp;
	}

}
