/*
 * Reads a weather response into a WeatherResp by walking the pull parser's events to the end of
 * the document. The result and resultdesc tags fill a ResultSchema. Each weatherinfo element
 * produces one WeatherSchema, added to a list in document order, so two blocks give a list of two.
 * The result schema and the list are only attached to the response when the body end tag is
 * reached.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.ResultSchema;
import com.cylalix.bean.resp.WeatherResp;
import com.cylalix.bean.resp.WeatherSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 天气获取接口 */
public class WeatherParser extends AbstractPullParser<WeatherResp>{

	@Override
	protected WeatherResp parseInner(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		WeatherResp mWeatherResp = new WeatherResp();
		List<WeatherSchema> mWeatherSchemas = new ArrayList<WeatherSchema>();
		ResultSchema mResultSchema = new ResultSchema();
		// This first object only receives day-style tags that come before any weatherinfo. The
		// next weatherinfo start replaces it, and it is never added to the list.
		WeatherSchema mWeatherSchema = new WeatherSchema();
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			switch(eventType){
			case XmlPullParser.START_TAG:

				if ("result".equalsIgnoreCase(parser.getName())) {
					mResultSchema.setResult(parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mResultSchema.setResultdesc(parser.nextText());
				}
				// This is a separate if chain from the result check above, so a result or
				// resultdesc tag never reaches the field branches below.
				if ("weatherinfo".equalsIgnoreCase(parser.getName())) {
					mWeatherSchema = new WeatherSchema();
				} 
				else if ("day".equalsIgnoreCase(parser.getName())) {
					
					// The field tags expect to sit inside a weatherinfo element, because the end
					// of each block sets mWeatherSchema to null.
					mWeatherSchema.setDay(""+parser.nextText());
					
				}else if ("weather".equalsIgnoreCase(parser.getName())) {
					
					mWeatherSchema.setWeather(""+parser.nextText());
					
				}else if ("mintemp".equalsIgnoreCase(parser.getName())) {
					
					mWeatherSchema.setMintemp(""+parser.nextText());
					
				}
				else if ("maxtemp".equalsIgnoreCase(parser.getName())) {
					
					mWeatherSchema.setMaxtemp(""+parser.nextText());
					
				}
				else if ("wind".equalsIgnoreCase(parser.getName())) {
					
					mWeatherSchema.setWind(""+parser.nextText());
					
				}
				else if ("wdstrength".equalsIgnoreCase(parser.getName())) {
					
					mWeatherSchema.setWdstrength(""+parser.nextText());
					
				}
				else if ("img".equalsIgnoreCase(parser.getName())) {
					
					mWeatherSchema.setImg(""+parser.nextText());
					
				}
				else if ("temp".equalsIgnoreCase(parser.getName())) {
					
					mWeatherSchema.setTemp(""+parser.nextText());
					
				}
				break;
			case XmlPullParser.END_TAG:
				if ("weatherinfo".equalsIgnoreCase(parser.getName())) {
					// Adds the finished block to the list and nulls the reference, so the next
					// block needs a fresh weatherinfo start.
					if (mWeatherSchema != null) {
						mWeatherSchemas.add(mWeatherSchema);
						mWeatherSchema = null;
					
					}
				} else if ("body".equalsIgnoreCase(parser.getName())) {
					if (mResultSchema != null) {
						mWeatherResp.setSchema(mResultSchema);
					}
					mWeatherResp.setWeatherSchemas(mWeatherSchemas);
				}
				break;
			default:
				break;

			}

		}
			return mWeatherResp;
		}
	}
