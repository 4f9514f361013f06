/*
 * Turns a DOM node describing one list entry into a PublicList by walking its direct children. A
 * single if-else chain keyed on the child name means each child sets at most one field. logo, name
 * and intro pass through StringHelper.specialCharacterReplacement, while the rest are copied raw.
 */
package com.oblenix.api.tools;

import com.obvalin.util.EnumParser;
import com.oblenix.api.bean.PubAccountType;
import com.oblenix.api.bean.PublicList;
import com.oblenix.api.bean.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PublicListBuilder {
	
	public PublicList builder(Node node){
		PublicList mListItem = new PublicList();
		
		NodeList nodes = node.getChildNodes();
		for (int i = 0;i < nodes.getLength(); i++) {
			Node item_node = nodes.item(i);
			String attribute_name = item_node.getNodeName();
			if (attribute_name.equals("logo")) {
				String logo = StringHelper.specialCharacterReplacement(item_node.getTextContent());
				mListItem.setLogo(logo);
			}else if (attribute_name.equals("name")) {
				String name = StringHelper.specialCharacterReplacement(item_node.getTextContent());
				mListItem.setName(name);
			}else if (attribute_name.equals("pa_uuid")) {
				String pa_uuid = item_node.getTextContent();
				mListItem.setPa_uuid(pa_uuid);
			}else if (attribute_name.equals("company")) {
				String company = item_node.getTextContent();
				mListItem.setCompany(company);
			}else if (attribute_name.equals("accounttype")) {
				String nativeInt=item_node.getTextContent();
				// Empty text becomes 0, and 0 is not the intValue of any PubAccountType constant,
				// so the value set here depends on how EnumParser.parseInt treats an unmatched
				// code.
				if(nativeInt==null||nativeInt.equals(""))nativeInt="0";
				mListItem.setAccounttype(EnumParser.parseInt(PubAccountType.class, Integer.valueOf(nativeInt)));
			}else if (attribute_name.equals("recommendlevel")) {
				String nativeInt=item_node.getTextContent();
				// Empty text falls back to 1, which matches the default in PublicList.
				if(nativeInt==null||nativeInt.equals(""))nativeInt="1";
				mListItem.setRecommendlevel(Integer.valueOf(nativeInt));
			}else if (attribute_name.equals("idtype")) {
				String nativeInt=item_node.getTextContent();
				if(nativeInt==null||nativeInt.equals(""))nativeInt="0";
				mListItem.setIdtype(Integer.valueOf(nativeInt));
			}else if (attribute_name.equals("subscribestatus")) {
				String nativeInt=item_node.getTextContent();
				// Unlike the numeric fields above, subscribestatus has no empty fallback, so empty
				// text throws NumberFormatException.
				mListItem.setSubscribestatus(Integer.valueOf(nativeInt));
			}else if (attribute_name.equals("intro")) {
				String intro = StringHelper.specialCharacterReplacement(item_node.getTextContent());
				mListItem.setIntro(intro);
			}
		}

		return mListItem;
	}
}
