/*
 * Reads a widget configuration XML from the inherited input stream with an Android pull parser,
 * checks its structure and copies the accepted values into a JilValidwidgetEntity. A single event
 * loop dispatches each start tag by name; per-tag counters and "already set" checks on the entity
 * make the first occurrence win or make a repeat an error. Feature names and descriptions are
 * gathered in local lists and attached after the loop, and then an icon src and a content src are
 * both required. Every rejection goes through sendErrorInfo, which clears both the parser and the
 * entity, so the result is null or a BusinessException(106).
 */
package saf.framework.bae.appmanager.security.jil;

import android.util.Xml;

import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;

import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.exception.BusinessException;
import saf.framework.bae.appmanager.security.jil.xml.BaseParser;

/**
 * Extends BaseParser, which supplies getInputStream and the parse method overridden here; the tag
 * counters are fields that parse never resets, so they carry over if parse runs again on the same
 * instance.
 */
public class XmlPullAppWidgetParserImplforCheckJil extends BaseParser {
	//constant defined
	
	private static final String JIL_NAMESPACE = "jil";	
	/**
	 * Tag names below are matched with equalsIgnoreCase, while attribute lookups through
	 * getAttributeValue(null, ...) use the exact spelling given here.
	 */
	private static final String WIDGET = "widget";
	private static final String ID = "id";
	private static final String VERSION = "version";
	private static final String NAME = "name";
	private static final String SHORT = "short";	
	private static final String VIEWMODES = "viewmodes";
	private static final String HEIGHT = "height";
	private static final String WIDTH = "width";	
	private static final String DESCRIPTION = "description";
	private static final String AUTHOR = "author";
	private static final String HREF = "href";
	private static final String EMAIL = "email";
	private static final String XML_LANG = "xml:lang";
	private static final String ICON = "icon";
	private static final String SRC = "src";
	private static final String LICENSE = "license";
	private static final String CONTENT = "content";
	private static final String FEATURE = "feature";
	private static final String NEED_WCITY_SSO = "needwcitySSO";
	private static final String PREFERENCE = "preference";
	private static final String PARAM = "param";
	private static final String READONLY = "readonly";
	private static final String ACCESS = "access";
	private static final String UPDATE = "update";
	private static final String ENCODING = "encoding";
	private static final String CHARSET = "charset";
	private static final String ITS_DIR = "its:dir";
	private static final String BILLING = "billing";
	private static final String VERSION_CODE = "versioncode";
	private static final String REQUIRED = "required";

	private static final String FULLSCREEN = "fullscreen";
	private static final String FLOATING = "floating";
	private static final String MAXIMUM_DISPALY_MODE = "maximum_display_mode";
	
	private static final String REMOTE_SCRIPTS = "remote_scripts";
	private static final String LOCALFS = "localfs";
	private static final String NETWORK = "network";
	private static final String TYPE = "type";
	private static final String PERIOD = "period";
	
	/**
	 * Characters that transformString maps to a plain space before it collapses runs and trims.
	 */
	private static final char[] White_Space = {
		0x0085,
		(char) 0x00A0,
		0x1680,
		0x180E,
		0x2028,
		0x2029,
		0x202F,
		0x205F,
		0x3000,
		    0x20, //U+0020 SPACE
		    0X09,//Tab
		    0X0A,
		    0X0B,
		    0X0C,
		    0x0D,
		
		0x2000, //U+2000 EN QUAD
		0x2001, //U+2001 EM QUAD
		0x2002, //U+2002 EN SPACE
		0x2003, //U+2003 EM SPACE
		0x2004, //U+2004 THREE-PER-EM SPACE
		0x2005, //U+2005 FOUR-PER-EM SPACE
		0x2006, //U+2006 SIX-PER-EM SPACE
		0x2007, //U+2007 FIGURE SPACE
		0x2008, //U+2008 PUNCTUATION SPACE
		0x2009, //U+2009 THIN SPACE
		0x200A, //U+200A HAIR SPACE
	}; 
	/**
	 * Created once in the constructor and set to null by sendErrorInfo, after which any further
	 * call on it fails.
	 */
	private XmlPullParser parser;
	/**
	 * Null until the START_DOCUMENT event creates it, and null again after any validation error.
	 */
	private JilValidwidgetEntity mJilValidwidgetEntity;
	/**
	 * Counts widget elements so that a second one is rejected as well as a widget that is not the
	 * root.
	 */
	private int mWidgetTagNum = 0;
	/**
	 * Only the first update element is read; later ones are stepped over.
	 */
	private int mUpdateTagNum = 0;
	private int mBillingTagNum = 0;
	/**
	 * A second maximum_display_mode element is an error.
	 */
	private int mMaximumTagNum = 0;
    private int mAuthorTagNum = 0;
    /**
     * Only the first content element supplies the start page src.
     */
    private int mContentTagNum = 0;
    /**
     * Incremented only while it is at most 1, so the first two access elements enter their branch
     * and later ones are passed over.
     */
    private int mAccessTagNum = 0;
	/**
	 * Only the first icon element is read.
	 */
	private int iconTagCount = 0;

	private String nameText;
	/**
	 * Set when the widget element carries a nonempty version; the update branch requires it, so
	 * widget must come before update in the document.
	 */
	private boolean hasVerson = false;

	public XmlPullAppWidgetParserImplforCheckJil() {
		parser = Xml.newPullParser();
		mJilValidwidgetEntity = null;
	}
	
	@Override
	public JilValidwidgetEntity parse() throws Exception {
		try {
			// A null encoding lets the parser take the encoding from the document itself.
			parser.setInput(getInputStream(), null);
			// The first event is START_DOCUMENT, which creates the entity before any tag branch
			// dereferences it.
			int eventType = parser.getEventType();	
			
            // Kept in step: each accepted feature adds its description and its name, so index i of
            // both lists refers to the same feature.
            LinkedList<String> featureName = new LinkedList<String>();
            LinkedList<String> featureDes = new LinkedList<String>();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					if (mJilValidwidgetEntity == null) {
						mJilValidwidgetEntity = new JilValidwidgetEntity();
					}
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					LogUtil.logError("parse", "name = " + name);
					if (name.equalsIgnoreCase(WIDGET)) {
						mWidgetTagNum++;
					    // Depth 1 is the root, so a nested widget or any second widget is
					    // rejected.
					    if (parser.getDepth() > 1 || (mWidgetTagNum > 1)){
					    	// sendErrorInfo clears the parser, so parsing ends with an exception
					    	sendErrorInfo("tag WIDGET error");
					    }
						else{
							String widgetId = parser.getAttributeValue(null, ID);
							
							// A missing or empty id rejects the whole configuration.
							if(widgetId == null || "".equals(parser.getAttributeValue(null, ID))){
								sendErrorInfo("has no id");
						    	return null;
							}
							else{
								// The first widget id wins; the field is written only while still
								// null.
								if (mJilValidwidgetEntity.getWidget_id() == null) {
									LogUtil.logInfo("UUID", parser.getAttributeValue(null, ID));
									mJilValidwidgetEntity.setWidget_id(parser
											.getAttributeValue(null, ID));
								}

								if(parser.getAttributeValue(null, VERSION) == null || "".equals(parser.getAttributeValue(null, VERSION))){
									// version is optional
								}
								else {
									hasVerson = true;
									if (mJilValidwidgetEntity.getWidget_version() == null) {		
										LogUtil.logInfo("VERSION", parser.getAttributeValue(null, VERSION));
										mJilValidwidgetEntity.setWidget_version(parser.getAttributeValue(null, VERSION));
									}
								}
								// versioncode is mandatory; getWidget_version_code() <= -1 is
								// treated as not yet set.
								String versioncode = parser.getAttributeValue(null, VERSION_CODE);
								if(versioncode == null || "".equals(versioncode)){
									sendErrorInfo("has no versioncode");
									return null;
								}
								else{
									if (mJilValidwidgetEntity
											.getWidget_version_code() <= -1) {
										
										LogUtil.logInfo("VERSION",
												parser.getAttributeValue(null,
														VERSION_CODE));
										try {
										int versionCodeInInt = Integer.parseInt(parser.getAttributeValue(null, VERSION_CODE));
										// Values below 1 are raised to 1, so "0" and "-5" both
										// store 1; "abc" throws NumberFormatException and rejects
										// the file.
										if (versionCodeInInt < 1) {
											versionCodeInInt = 1;
										}
										mJilValidwidgetEntity.setWidget_version_code(versionCodeInInt);
										} catch (NumberFormatException e) {
											e.printStackTrace();
											LogUtil.logError("VERSION_CODE", "wrong format version code");
											sendErrorInfo("wrong format version code");
											return null;
										}
									}
								}
								
								// The viewmodes value is fetched and discarded.
								parser.getAttributeValue(null, VIEWMODES);
								String heightS = parser.getAttributeValue(null, HEIGHT);
								String widthS = parser.getAttributeValue(null, WIDTH);
								// Three outcomes: an absent attribute leaves the size null and the
								// entity untouched, an unparsable one leaves 0, and a numeric one
								// is parsed.
								Integer height = 0;
								Integer width = 0;
                                if (heightS == null)
                                	height = null;
                                else{
                                	try {
                                		height = Integer.valueOf(heightS);
									} catch (Exception e) {
										// an unparsable value keeps the default of 0
									}
                                
                                }
                                        
                                if (widthS == null)
                                	width = null;
                                else{
                                	try {
                                		width = Integer.valueOf(widthS);
									} catch (Exception e) {
										// an unparsable value keeps the default of 0
									}
                                }

								if (height != null) {
									// A positive size is stored only while the entity still holds
									// 0; anything else writes 0. Example: height="240" stores 240,
									// height="-3" or "abc" stores 0.
									if(mJilValidwidgetEntity.getWidget_height() == 0 && height > 0){
										LogUtil.logInfo(HEIGHT.toUpperCase(), String.valueOf(height));
										mJilValidwidgetEntity.setWidget_height(height);
									}
									else{
										mJilValidwidgetEntity.setWidget_height(0);
									}
								}

								if (width != null) {
									// Same rule as height: width="320" stores 320, a non-positive
									// or unparsable width stores 0.
									if(mJilValidwidgetEntity.getWidget_width() == 0 && width > 0){
										LogUtil.logInfo(WIDTH.toUpperCase(), String.valueOf(width));
										mJilValidwidgetEntity.setWidget_width(width);
									}
									else{
										mJilValidwidgetEntity.setWidget_width(0);
									}
								}

							}
						}

					}

					//****************************************************************
					else if (name.equalsIgnoreCase(NAME)) {
						String shortName = null;
						String tempString = null;
						// When a name is already stored, next() steps one event past this tag and
						// the loop's own next() then advances again.
						if(mJilValidwidgetEntity.getName() != null){
							parser.next();
						}
						else{
							int attrCount = parser.getAttributeCount();
							// Each short attribute is normalized into name_short; the last one
							// found is the value used below.
							for (int i = 0; i < attrCount; i++) {
								String attrName = parser.getAttributeName(i);
								if (attrName != null
										&& attrName.equalsIgnoreCase(SHORT)) {
									shortName = parser.getAttributeValue(i);
									mJilValidwidgetEntity.setName_short(transformString(shortName));
								}
							}
							// Without a usable short value the whole element content, nested tags
							// included, becomes the name; otherwise the short value is also used
							// as the name.
							if (shortName == null || "".equals(shortName)) {
								tempString = readMultiTags(parser);		
								mJilValidwidgetEntity.setName(transformString(tempString));
							}
							else{
								mJilValidwidgetEntity.setName(transformString(shortName));
							}
						}
					}
					//****************************************************************
					else if (name.equalsIgnoreCase(DESCRIPTION)) {
						if(mJilValidwidgetEntity.getDescription() != null){
							parser.next();
						}
						else{
							// nextText throws if the element holds child tags, and the catch below
							// turns that into BusinessException(106).
							mJilValidwidgetEntity.setDescription(parser.nextText());
						}
					}

					else if (name.equalsIgnoreCase(AUTHOR)) {
						String authorName;
						if(mJilValidwidgetEntity.getAuthor() != null){
							parser.next();
						}
						else{
							int attrCount = parser.getAttributeCount();

							int hrefCount = 0;
							int itsCount = 0;
							int emailCount = 0;
							
							for (int i = 0; i < attrCount; i++) {
								String attrName = parser.getAttributeName(i);
								if (attrName != null) {
									// Only href, email and its:dir are allowed, compared
									// case-sensitively; any other attribute rejects the file, and
									// each allowed one may appear only once.
									if (!(attrName.equals(HREF)) && !(attrName.equals(EMAIL))
											&& !(attrName.equals(ITS_DIR))) {
										sendErrorInfo("author has other value");
										return null;
									}

									if (attrName.equals(HREF)) {
										hrefCount++;
										if (hrefCount > 1) {
											sendErrorInfo("author has too many href");
											return null;
										}
										mJilValidwidgetEntity.setAuthor_href(parser.getAttributeValue(i));
									}
									
									if (attrName.equals(EMAIL)) {
										emailCount++;
										if (emailCount > 1) {
											sendErrorInfo("author has too many email");
											return null;
										}
										mJilValidwidgetEntity.setAuthor_email(parser.getAttributeValue(i));
									}
									
									if (attrName.equals(ITS_DIR)) {
										itsCount++;
										if (itsCount > 1) {
											sendErrorInfo("author has too many its:dir");
											return null;
										}
								 }									
								}
							}
							// nextText consumes the text and moves to the author end tag, so the
							// loop's next() continues after the element.
							authorName = parser.nextText();
							mJilValidwidgetEntity.setAuthor(authorName);
						}
					}
					//****************************************************************
					else if (name.equalsIgnoreCase(ICON)) {					  
					    // icon src is matched case-insensitively; if several src attributes
					    // matched, the last would be kept.
					    if(iconTagCount >= 1){
							parser.next();					    	
					    }
					    else{
					    	
							iconTagCount++;
							int attrCount = parser.getAttributeCount();
							for (int i = 0; i < attrCount; i++) {
								if (SRC.equalsIgnoreCase(parser.getAttributeName(i))) {
									String icon = parser.getAttributeValue(i);
									mJilValidwidgetEntity.setIcon(icon);
								}
							}					    	
					    }
					}
					//****************************************************************
					else if (name.equalsIgnoreCase(LICENSE)) {
						// A license is read only once: either a stored text or a stored href skips
						// later license elements.
						if(mJilValidwidgetEntity.getLicense() != null || mJilValidwidgetEntity.getLicense_href() != null){
							parser.next();	
						}
						else{
							int attrCount = parser.getAttributeCount();
							for (int i = 0; i < attrCount; i++) {
								String attrname = parser.getAttributeName(i);
								if (attrname != null && attrname.equals(HREF)) {
									mJilValidwidgetEntity.setLicense_href(parser.getAttributeValue(i));

								}
							}
							// nextText returns an empty string for an empty element, so even
							// <license/> counts as set afterwards.
							String licensetext = parser.nextText();
								mJilValidwidgetEntity.setLicense(licensetext);
							}
					}
					//****************************************************************					
					else if (name.equalsIgnoreCase(CONTENT)) {
					    if(mContentTagNum >= 1){
							parser.next();					    	
					    }
					    else{					    	
							mContentTagNum++;							
							int attrCount = parser.getAttributeCount();
							for (int i = 0; i < attrCount; i++) {
								String attrname = parser.getAttributeName(i);
								if (attrname != null && attrname.equalsIgnoreCase(SRC)) {
									String content = parser.getAttributeValue(i);
									LogUtil.logError("content", "src = " + content);
											mJilValidwidgetEntity.setContent(content);
								}
							}
					    }
					}					
					//****************************************************************
					else if (name.equalsIgnoreCase(FEATURE)) {
                        // A feature with no name, or an empty one, is skipped.
                        if(parser.getAttributeValue(null, NAME) == null || "".equals(parser.getAttributeValue(null, NAME))){
                        	parser.next();  	
                    	}
                        else{                        	
                            String feature = null;
                            String requiredS = parser.getAttributeValue(null, REQUIRED);
                            if(requiredS != null){
                                // Any required value other than true or false is treated as true,
                                // so required="yes" keeps the feature.
                                if(!requiredS.equalsIgnoreCase("true") && !requiredS.equalsIgnoreCase("false")){
                                    requiredS = "true";
                                }
                                if(requiredS.equalsIgnoreCase("false")){
                                    LogUtil.logError("featurn", "required = false");
                                    	parser.next();  
                                    	// break leaves only the switch, so the loop's next() still
                                    	// runs after this extra next(); required="false" features
                                    	// never reach the lists.
                                    	break;
                                }
                            }
                            
                            feature = parser.getAttributeValue(null, NAME);
                            // Only names accepted by FeatureUtil.checkFeatureIRI are kept,
                            // together with the description FeatureUtil holds for them; others are
                            // only logged.
                            if (FeatureUtil.checkFeatureIRI(feature)) {
                                featureDes.add(FeatureUtil.getFeature(feature).getDescription());
                                featureName.add(feature);
                            } else {
                                LogUtil.logVerbose("Config parse",
                                        "error feature name:" + feature);
                            }
                        }
					}
					//****************************************************************
					else if (name.equalsIgnoreCase(NEED_WCITY_SSO)) {
						// Only text equal to true, in any case, sets the flag; other text leaves
						// the entity's default.
						String needWCity = parser.nextText();
						if(needWCity != null){
							if(needWCity.equalsIgnoreCase("true")){
								mJilValidwidgetEntity.setNeedwcitySSO(true);
							}
						}
					}
					//****************************************************************
					else if (name.equalsIgnoreCase(PARAM)) {
						// param tags are ignored
					}
					//****************************************************************
					else if (name.equalsIgnoreCase(PREFERENCE)) {
						int attrCount = parser.getAttributeCount();
						for (int i = 0; i < attrCount; i++) {
							if (parser.getAttributeValue(null, READONLY) != null) {
								String readonly = parser.getAttributeValue(null,
										READONLY);
								if (!(readonly.equalsIgnoreCase("true"))
										&& !(readonly.equalsIgnoreCase("false"))) {
									// an invalid readonly value is tolerated
								}
								
							}
						}
					}
					//****************************************************************
					else if (name.equalsIgnoreCase(ACCESS)) {
					    if(mAccessTagNum <= 1){
					    	mAccessTagNum++;
							String network = null;
							String locfs = null;
							String remoteScript = null;

							int attrCount = parser.getAttributeCount();

							int networkCount = 0;
							int locfsCount = 0;
							int remoteCount = 0;

							// the access values are read but not enforced
							for (int i = 0; i < attrCount; i++) {
								String attrName = parser.getAttributeName(i);
								if (attrName.equalsIgnoreCase(NETWORK)) {
									networkCount++;
									if (networkCount <= 1) {
										network = parser.getAttributeValue(i);
										if (!(network.equalsIgnoreCase("true")))
											network.equalsIgnoreCase("false");
									}
								} else if (attrName.equalsIgnoreCase(LOCALFS)) {
									locfsCount++;
									if (locfsCount <= 1) {
										locfs = parser.getAttributeValue(i);
										if (!(locfs.equals("true")))
											locfs.equalsIgnoreCase("false");
									}
								} else if (attrName.equalsIgnoreCase(REMOTE_SCRIPTS)) {
									remoteCount++;
									if (remoteCount <= 1) {
										remoteScript = parser.getAttributeValue(i);
										if (!(remoteScript.equalsIgnoreCase("true")))
											remoteScript.equalsIgnoreCase("false");
									}
								}
							}

					    }
					}					
					//****************************************************************
					else if (name.equalsIgnoreCase(UPDATE)) {					    	
						LogUtil.logError("JIL FORMAT", "namespace = " + parser.getNamespace());
						
						mUpdateTagNum++;
						
						// Update elements after the first are stepped over without checks.
						if(mUpdateTagNum > 1){
							parser.next();
						}else{
						    // An update without a preceding widget version rejects the file.
						    if(!hasVerson){
						    	sendErrorInfo("has update but no verson");
						    	return null;
						    }else{							
						String periodString = null;
	
						int periodCount = 0;
	
						int attrCount = parser.getAttributeCount();
						for (int i = 0; i < attrCount; i++) {
							String attrName = parser.getAttributeName(i);
							// Each attribute visited re-checks that href is present and nonempty
							// before it is stored.
							if(parser.getAttributeValue(null, HREF) == null || "".equals(parser.getAttributeValue(null, HREF))){
								sendErrorInfo("update has no href");
						    	return null;
							}
							else{
								if (attrName.equalsIgnoreCase(HREF)) {
									mJilValidwidgetEntity.setUpdate_href(parser
											.getAttributeValue(i));
								} else if (attrName.equalsIgnoreCase(PERIOD)) {
									periodCount++;
									periodString = parser.getAttributeValue(i);
									if (periodCount != 1) {
										sendErrorInfo("update has too many or has no perido");
										return null;
									} else if (!(periodString.equalsIgnoreCase("0"))
											&& !(periodString.equalsIgnoreCase("1"))
											&& !(periodString.equalsIgnoreCase("2"))
											&& !(periodString.equalsIgnoreCase("3"))) {
										periodString = "3";
									}
									
									mJilValidwidgetEntity.setPeroid(Integer.parseInt(periodString));									
								}								
							}
						}

					}	
					    }
					}
					//****************************************************************					
					else if (name.equalsIgnoreCase(BILLING)) {
						// billing tags are ignored
					}
					
					else if (name.equalsIgnoreCase(MAXIMUM_DISPALY_MODE)) {
						// The counter is checked before the attributes, so the second occurrence
						// fails whatever it contains.
						mMaximumTagNum++;
						if(mMaximumTagNum > 1){
							sendErrorInfo("has too many maximum_dispaly_mode");
							return null;
						}
						else{
						
	
						int attrCount = parser.getAttributeCount();
	
						// width and height attributes are counted but not checked
						int appearWidth = 0;
						int appearHeight = 0;
						for (int i = 0; i < attrCount; i++) {
							String attrName = parser.getAttributeName(i);
								if (attrName.equalsIgnoreCase(WIDTH)) {
								appearWidth++;
							} else if (attrName.equalsIgnoreCase(HEIGHT)) {
								appearHeight++;
							}
						}
	

					}
					}
					
					break;				
				default:
					break;
				}
				// Every branch leaves the parser inside or at the end of the current element, and
				// this call moves to the next event.
				eventType = parser.next();
				
			}
			
			// The lists are attached even when empty, so the entity always receives both after a
			// complete pass.
			if(featureName != null) {
                LogUtil.logVerbose("feature parse", "feature size:" + featureName.size());
			    mJilValidwidgetEntity.setFeatureName(featureName);
			}
			if(featureDes != null) {
			    LogUtil.logVerbose("feature parse", "feature size:" + featureDes.size());
			    mJilValidwidgetEntity.setFeatureDes(featureDes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError("XmlPullAppWidgetParserImplforCheckJil: ", e.getMessage());
			throw new BusinessException(106);
		}
		String icon = mJilValidwidgetEntity.getIcon();
		// A blank or whitespace-only icon src rejects a document that otherwise parsed.
		if(icon == null || "".equals(icon.trim())){
			sendErrorInfo("has no icon src");
	    	return null;
		}
		else{
			String content = mJilValidwidgetEntity.getContent();
	    	// Content src is required last; only with both icon and content present is the filled
	    	// entity returned.
	    	if(content == null || "".equals(content.trim())){
				sendErrorInfo("has no content");
		    	return null;
			}
			else{
				return mJilValidwidgetEntity;
			}
	    	
		}
	}

	/**
	 * Callers either return null straight after this or, in the widget branch, let the next parser
	 * call fail and reach the catch in parse.
	 */
	private void sendErrorInfo(String errorInfo){
		parser = null;	
		mJilValidwidgetEntity = null;
		LogUtil.logError("config file error", errorInfo);
	}
	
	// maps every whitespace character to a space, collapses runs of spaces and trims the result
	private static String transformString(String src) {
		char[] check = src.toCharArray();
		StringBuffer sb = new StringBuffer();
		char last = 0;
		for (int i = 0; i < src.length(); i++) {
			char temp = check[i];
			for (int j = 0; j < White_Space.length; j++) {
				if (temp == White_Space[j]) {
					temp = 0x20;
					break;
				}
			}
			// A space is dropped only when the previous kept character was also a space. Example:
			// "  a<TAB>b  " keeps one leading space, turns the tab into a space and ends as " a b
			// ", which trims to "a b".
			if (temp == 0x20 && last == 0x20) {
				continue;
			} else {
				last = temp;
				sb.append(temp);
			}

		}
		return sb.toString().trim();
	}

	// collects the text of the current element including its nested tags
	private String readMultiTags(XmlPullParser xpp) throws BusinessException {
		try {
			// Called with the parser on the element start tag; xcount tracks nesting depth,
			// starting at 1 for this element.
			String text = parser.getText();
			if (text == null) {
				text = "";
			}
			
			int ret = parser.next();
			// An element with no content returns at once with the parser on its end tag.
			if (XmlPullParser.END_TAG == ret) {
				return text;
			}
			int xcount = 1;
			while (xcount != 0) {
				// Reaching the end of the document before the element closes is an error, and any
				// other parser failure is wrapped into the same code 106 by the catch below.
				if (XmlPullParser.END_DOCUMENT == ret)
					throw new BusinessException(106);
				else if (XmlPullParser.START_TAG == ret)
					xcount++;
				else if (XmlPullParser.END_TAG == ret)
					xcount--;
				
				if (parser.getText() != null)
					text += parser.getText();
				// The loop stops without advancing past the closing tag, leaving that step to the
				// main loop. Example: <name>Hi <b>there</b>!</name> returns "Hi there!" with
				// xcount going 1, 2, 1, 0.
				if (xcount != 0)
					ret = parser.next();
			}
			return text;
		} catch (Exception e) {
			throw new BusinessException(106);
		}
	}

}
