/*
 * Turns a DOM node describing a message into a MsgContent. builder walks the node's direct
 * children and dispatches on each child's name. An article child goes to mediaArciclesBuilder,
 * which calls mediaArticleBuilder once per element child; audio, video and pic children each go to
 * mediaBasicBuilder. Children whose names match nothing, such as whitespace text nodes, are
 * skipped, and a repeated name overwrites the earlier value. The builder keeps no state between
 * calls, so one instance can be reused.
 */
package com.oblenix.api.tools;

import com.oblenix.api.bean.MediaArticle;
import com.oblenix.api.bean.MediaBasic;
import com.oblenix.api.bean.MsgContent;
import com.oblenix.api.bean.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MsgContentBuilder {

	/**
	 * Only the direct children of node are read here; deeper elements are reached only through the
	 * article, audio, video and pic helpers.
	 */
	public MsgContent builder(Node node){
		MsgContent content = new MsgContent();

		NodeList nodelist=node.getChildNodes();
		for(int i=0;i<nodelist.getLength();i++){
			Node node1=nodelist.item(i);
			String nodeName=node1.getNodeName();

			//activestatus
			if(nodeName.equals("activeStatus")){
				// The element is named activeStatus in camel case. parseInt throws
				// NumberFormatException if its text is empty or not a whole number, and the same
				// holds for forwardable below.
				String activeStatus = node1.getTextContent();
				content.setActivestatus(Integer.parseInt(activeStatus));
			}

			//forwardable
			if(nodeName.equals("forwardable")){
				String forwardable = node1.getTextContent();
				content.setForwardable(Integer.parseInt(forwardable));
			}

			//media_type
			if(nodeName.equals("media_type")){
				String media_type = node1.getTextContent();
				content.setMedia_type(media_type);
			}

			//create_time
			if(nodeName.equals("create_time")){
				String create_time = node1.getTextContent();
				content.setCreate_time(create_time);
			}
			//pa_uuid
			if(nodeName.equals("pa_uuid")){
				String pa_uuid = node1.getTextContent();
				content.setPa_uuid(pa_uuid);
			}
			//msg_uuid
			if(nodeName.equals("msg_uuid")){
				String msg_uuid = node1.getTextContent();
				content.setMsg_uuid(msg_uuid);
			}
			//sms_digest
			if(nodeName.equals("sms_digest")){
				// Only sms_digest and text pass through StringHelper.specialCharacterReplacement;
				// the other message fields and every article and media field keep their raw text.
				String sms_digest = StringHelper.specialCharacterReplacement(node1.getTextContent());
				content.setSms_digest(sms_digest);
			}
			//text
			if(nodeName.equals("text")){
				String text = StringHelper.specialCharacterReplacement(node1.getTextContent());
				content.setText(text);
			}
			//article
			if(nodeName.equals("article")){
				// This replaces the whole article list, so a second article element discards the
				// articles from the first.
				List<MediaArticle> articlelist =  mediaArciclesBuilder(node1);
				content.setArticle(articlelist);
			}
			//audio
			if(nodeName.equals("audio")){
				// audio, video and pic share mediaBasicBuilder, so all three are read from the
				// same set of child names.
				MediaBasic audio = mediaBasicBuilder(node1);
				content.setAudio(audio);
			}
			//video
			if(nodeName.equals("video")){
				MediaBasic video = mediaBasicBuilder(node1);
				content.setVideo(video);
			}
			//pic
			if(nodeName.equals("pic")){
				MediaBasic pic = mediaBasicBuilder(node1);
				content.setPic(pic);
			}
		}
		return content;
	}

	private List<MediaArticle> mediaArciclesBuilder(Node node){

		List<MediaArticle> articlelist = new ArrayList<MediaArticle>();

		NodeList nodelist=node.getChildNodes();
		int nodetype;
		for(int i=0;i<nodelist.getLength();i++){
			Node node1=nodelist.item(i);
			nodetype=node1.getNodeType();
			// Type 1 is the DOM ELEMENT_NODE constant, so text and comment nodes between entries
			// are skipped. Each element child, whatever its name, becomes one MediaArticle.
			if(nodetype == 1){
				MediaArticle mediaArticle = mediaArticleBuilder(nodelist.item(i));
				articlelist.add(mediaArticle);
			}
		}
		return articlelist;

	}

	/**
	 * Fills a MediaArticle from the direct children of one entry element, copying each recognised
	 * child's text unchanged. An entry with no recognised children yields an article whose fields
	 * are all null.
	 */
	private MediaArticle mediaArticleBuilder(Node node) {

		MediaArticle mediaArticle = new MediaArticle();


		NodeList nodelist=node.getChildNodes();

		for(int i=0;i<nodelist.getLength();i++){
			Node node1=nodelist.item(i);
			String nodeName=node1.getNodeName();

			//title
			if(nodeName.equals("title")){
				String title = node1.getTextContent();
				mediaArticle.setTitle(title);
			}
			//body_link
			if(nodeName.equals("body_link")){
				String body_link = node1.getTextContent();
				mediaArticle.setBody_link(body_link);
			}
			//author
			if(nodeName.equals("author")){
				String author = node1.getTextContent();
				mediaArticle.setAuthor(author);
			}
			//thumb_link
			if(nodeName.equals("thumb_link")){
				String thumb_link = node1.getTextContent();
				mediaArticle.setThumb_link(thumb_link);
			}
			//original_link
			if(nodeName.equals("original_link")){
				String original_link = node1.getTextContent();
				mediaArticle.setOriginal_link(original_link);
			}
			//source_link
			if(nodeName.equals("source_link")){
				String source_link = node1.getTextContent();
				mediaArticle.setSource_link(source_link);
			}
			//main_text
			if(nodeName.equals("main_text")){
				String main_text = node1.getTextContent();
				mediaArticle.setMain_text(main_text);
			}
			//media_uuid
			if(nodeName.equals("media_uuid")){
				String media_uuid = node1.getTextContent();
				mediaArticle.setMedia_uuid(media_uuid);
			}


		}
		return mediaArticle;
	}


	/**
	 * Reads the nine child names checked below into a new MediaBasic, all as strings. filesize and
	 * duration are not parsed as numbers here, so their text is stored as is.
	 */
	private MediaBasic mediaBasicBuilder(Node node) {//for video pic audio
		MediaBasic mediaBasic = new MediaBasic();

		NodeList nodelist = node.getChildNodes();

		for(int i=0;i<nodelist.getLength();i++){
			Node node1=nodelist.item(i);
			String nodeName=node1.getNodeName();
			//thumb_link
			if(nodeName.equals("thumb_link")){
				String thumb_link = node1.getTextContent();
				mediaBasic.setThumb_link(thumb_link);
			}
			//original_link
			if(nodeName.equals("original_link")){
				String original_link = node1.getTextContent();
				mediaBasic.setOriginal_link(original_link);
			}
			if(nodeName.equals("title")){
				String title = node1.getTextContent();
				mediaBasic.setTitle(title);
			}
			if(nodeName.equals("filesize")){
				String filesize = node1.getTextContent();
				mediaBasic.setFilesize(filesize);
			}

			if(nodeName.equals("duration")){
				String duration = node1.getTextContent();
				mediaBasic.setDuration(duration);
			}
			if(nodeName.equals("filetype")){
				String filetype = node1.getTextContent();
				mediaBasic.setFiletype(filetype);
			}
			if(nodeName.equals("pa_uuid")){
				String pa_uuid = node1.getTextContent();
				mediaBasic.setPa_uuid(pa_uuid);
			}
			if(nodeName.equals("createtime")){
				String createtime = node1.getTextContent();
				mediaBasic.setCreatetime(createtime);
			}
			if(nodeName.equals("media_uuid")){
				String media_uuid = node1.getTextContent();
				mediaBasic.setMedia_uuid(media_uuid);
			}
		}
		return mediaBasic;
	}
}
