/*
 * Holds one parsed message: text fields, two integer flags, a list of MediaArticle entries, and up
 * to three MediaBasic attachments for audio, video and picture. MsgContentBuilder.builder creates
 * the object and calls a setter for each matching child element. A field with no matching element
 * keeps its default: null for strings and attachments, 0 for the ints, and an empty list for
 * article. getPa_uuidForStatistics derives a shortened account id from pa_uuid.
 */
package com.oblenix.api.bean;

import java.util.ArrayList;
import java.util.List;

public class MsgContent {
	String media_type;
	String create_time;
	String msg_uuid;
	String pa_uuid;
	String sms_digest;
	String text;
	int activestatus;
	int forwardable;
	List<MediaArticle> article=new ArrayList<MediaArticle>();
	
	public String getPa_uuid() {
		return pa_uuid;
	}
	/**
	 * Returns the part of pa_uuid from index 8 up to, but not including, the first '@', or the
	 * whole pa_uuid when there is no '@' or it is the first character. For example,
	 * 'abcdefgh12345@host' gives '12345'. pa_uuid must be non-null, and when '@' sits at index 1
	 * to 7, substring throws StringIndexOutOfBoundsException.
	 */
	public String getPa_uuidForStatistics(){

		String pa_uuid_statistics;
		int indexAt = pa_uuid.indexOf("@");
		if (indexAt > 0){
			pa_uuid_statistics =  pa_uuid.substring(8, indexAt);
		} else {
			pa_uuid_statistics = pa_uuid;
		}
		return pa_uuid_statistics;


	}

	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}

	MediaBasic audio;
	MediaBasic video;
	MediaBasic pic;
	public String getMedia_type() {
		return media_type;
	}
	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getMsg_uuid() {
		return msg_uuid;
	}
	public void setMsg_uuid(String msg_id) {
		this.msg_uuid = msg_id;
	}
	public String getSms_digest() {
		return sms_digest;
	}
	public void setSms_digest(String sms_digest) {
		this.sms_digest = sms_digest;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public List<MediaArticle> getArticle() {
		return article;
	}
	public void setArticle(List<MediaArticle> article) {
		this.article = article;
	}
	public MediaBasic getAudio() {
		return audio;
	}
	public void setAudio(MediaBasic audio) {
		this.audio = audio;
	}
	public MediaBasic getVideo() {
		return video;
	}
	public void setVideo(MediaBasic video) {
		this.video = video;
	}
	public MediaBasic getPic() {
		return pic;
	}
	public void setPic(MediaBasic pic) {
		this.pic = pic;
	}
	public int getActivestatus() {
		return activestatus;
	}
	public void setActivestatus(int activestatus) {
		this.activestatus = activestatus;
	}
	public int getForwardable() {
		return forwardable;
	}
	
	@Override
	public String toString() {
		return "MsgContent{" +
				"media_type='" + media_type + '\'' +
				", create_time='" + create_time + '\'' +
				", msg_uuid='" + msg_uuid + '\'' +
				", sms_digest='" + sms_digest + '\'' +
				", text='" + text + '\'' +
				", article=" + article +
				", audio=" + audio +
				", video=" + video +
				", pic=" + pic +
				", activestatus=" + activestatus +
				", forwardable=" + forwardable +
				'}';
	}

	public void setForwardable(int forwardable) {
		this.forwardable = forwardable;
	}


}
