/*
 * Converts between objects and XML with the Simple XML Persister and checks whether a string holds
 * well-formed XML. Failures in either conversion are printed and answered with an empty string or
 * null instead of an exception.
 */
package com.chinamobile.mcloud.sdk.base.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.xml.sax.InputSource;

public class XmlUtil {

	public static String Object2XmlString(Object object) {
		String xmlStr = "";
		Serializer serializer = new Persister();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			serializer.write(object, outputStream);
			// Bytes written by the serializer are decoded as UTF-8; on failure the empty string
			// set above is returned.
			xmlStr = outputStream.toString("UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return xmlStr;

	}

	public static boolean isXMl(String xmlstr) {
		// Only text containing an XML declaration is parsed at all; xmlstr must not be null.
		if (xmlstr.contains("<?xml")) {
			Logger.i(JsonUtil.class.getSimpleName(), "isXMl");
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// 不展开、不加载外部实体
				factory.setExpandEntityReferences(false);
				try {
					// A parser that rejects these features still goes on, the exception being
					// ignored, with entity expansion already off.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ignored) {
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				// Parsing only checks well-formedness; the document is discarded and any parse
				// error gives false.
				builder.parse(new InputSource(new StringReader(xmlstr)));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		Logger.i(JsonUtil.class.getSimpleName(), "isNoXMl");
		return false;

	}

	public static <T> T xml2Object(String xmlStr, Class<T> clazz) {
		Serializer serializer = new Persister();
		T t = null;
		try {
			Logger.e("==解析xml==", xmlStr);
			// Returns null when reading fails; the full input is logged first at error level.
			t = serializer.read(clazz, xmlStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

}
