/*
 * Turns a DOM node describing a public account into a PublicDetail. It walks the node's direct
 * children and calls the setter that matches each child's name, so absent children leave
 * PublicDetail's own defaults and a repeated name keeps the last value. name, account, company and
 * intro pass through StringHelper.specialCharacterReplacement, while the rest are copied raw.
 * Numeric fields are parsed with Integer.valueOf, and only accounttype and idtype accept empty
 * text.
 */
package com.oblenix.api.tools;

import android.util.Log;

import com.obvalin.util.EnumParser;
import com.oblenix.api.bean.PubAccountType;
import com.oblenix.api.bean.PublicDetail;
import com.oblenix.api.bean.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PublicDetailBuilder {
	
	public PublicDetail builder(Node node){
		PublicDetail item = new PublicDetail();
		
		NodeList nodes = node.getChildNodes();
		for (int i = 0;i < nodes.getLength(); i++) {
			Node item_node = nodes.item(i);
			String attribute_name = item_node.getNodeName();
			
			//pa_uuid
			if (attribute_name.equals("pa_uuid")) {
				String pa_uuid = item_node.getTextContent();
				item.setPa_uuid(pa_uuid);
			}
			//name
			if(attribute_name.equals("name")){
				String name = StringHelper.specialCharacterReplacement(item_node.getTextContent());
				item.setName(name);
			}
			//account
			if(attribute_name.equals("account")){
				String account = StringHelper.specialCharacterReplacement(item_node.getTextContent());
				item.setAccount(account);
			}
			//company
			if(attribute_name.equals("company")){
				String company = StringHelper.specialCharacterReplacement(item_node.getTextContent());
				item.setCompany(company);
			}
			//intro
			if(attribute_name.equals("intro")){
				String intro = StringHelper.specialCharacterReplacement(item_node.getTextContent());
				item.setIntro(intro);
			}
			//type
			if(attribute_name.equals("type")){
				// An empty type element leaves the earlier type in place rather than setting an
				// empty string. The log line then reports whatever getType returns after this
				// element.
				if (!item_node.getTextContent().isEmpty()) {
					String type = item_node.getTextContent();
					item.setType(type);
				}
				Log.d("publicinbox", "PublicDetailBuilder accounttype:" + item.getType());
			}
			//accounttype
			if(attribute_name.equals("accounttype")){
				// Empty text leaves accounttype unset. Otherwise the number is handed to
				// EnumParser.parseInt together with PubAccountType, whose intValue codes are 1 to
				// 6 and 10.
				if (!item_node.getTextContent().isEmpty()) {
					int accounttype = Integer.valueOf(item_node.getTextContent());
					item.setAccounttype(EnumParser.parseInt(PubAccountType.class, accounttype));
				}
			}
			//recommendlevel
			if(attribute_name.equals("recommendlevel")){
				// There is no empty check here. An empty or non-numeric recommendlevel throws
				// NumberFormatException and ends the whole build, and the same applies to
				// menutype, subscribestatus, activestatus and acceptstatus.
				int recommendlevel = Integer.valueOf(item_node.getTextContent());
				item.setRecommendlevel(recommendlevel);
			}
			//updatetime
			if(attribute_name.equals("updatetime")){
				String updatetime = item_node.getTextContent();
				item.setUpdatetime(updatetime);
			}
			//menutype
			if(attribute_name.equals("menutype")){
				int menutype = Integer.valueOf(item_node.getTextContent());
				item.setMenutype(menutype);
			}
			//menutimestamp
			if(attribute_name.equals("menutimestamp")){
				String menutimestamp = item_node.getTextContent();
				item.setMenutimestamp(menutimestamp);
			}
			//subscribestatus
			if(attribute_name.equals("subscribestatus")){
				int subscribestatus = Integer.valueOf(item_node.getTextContent());
				item.setSubscribestatus(subscribestatus);
			}
			//logo
			if(attribute_name.equals("logo")){
				String logo = item_node.getTextContent();
				item.setLogo(logo);
			}
			//qrcode
			if(attribute_name.equals("qrcode")){
				String qrcode = item_node.getTextContent();
				item.setQrcode(qrcode);
			}
			//activestatus
			if(attribute_name.equals("activestatus")){
				// The element name is all lower case here, unlike activeStatus in
				// MsgContentBuilder, and the value goes to setActiveStatus.
				int activestatus = Integer.valueOf(item_node.getTextContent());
				item.setActiveStatus(activestatus);
			}
			//acceptstatus
			if(attribute_name.equals("acceptstatus")){
				int acceptstatus = Integer.valueOf(item_node.getTextContent());
				item.setAcceptstatus(acceptstatus);
			}
			//tel
			if(attribute_name.equals("tel")){
				String tel = item_node.getTextContent();
				item.setTel(tel);
			}
			//email
			if(attribute_name.equals("email")){
				String email = item_node.getTextContent();
				item.setEmail(email);
			}
			//addr
			if(attribute_name.equals("addr")){
				String addr = item_node.getTextContent();
				item.setAddr(addr);
			}
			//zip
			if(attribute_name.equals("zip")){
				String zip = item_node.getTextContent();
				item.setZip(zip);
			}
			//field
			if(attribute_name.equals("field")){
				String field = item_node.getTextContent();
				item.setField(field);
			}
			//idtype
			if(attribute_name.equals("idtype")){
				String idTypestr=item_node.getTextContent();
				// Empty text becomes 0, so a blank idtype element yields idtype 0 instead of an
				// exception.
				if(idTypestr==null||idTypestr.equals(""))idTypestr="0";
				int idType = Integer.valueOf(idTypestr);
				item.setIdtype(idType);
			}

		}

		return item;
	}
}
