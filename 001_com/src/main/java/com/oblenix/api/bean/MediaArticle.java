/*
 * Holds one article entry of a message as eight plain string fields with getters and setters.
 * MsgContentBuilder creates one of these for each element child of an article node and fills each
 * field from the child element of the same name, so a field whose element is absent stays null.
 * The fields are package-private, so code in the same package can read or write them without the
 * accessors.
 */
package com.oblenix.api.bean;

public class MediaArticle {
    String title;
    String author;
    String thumb_link;
    String original_link;
    String source_link;
    String main_text;
    String media_uuid;
    String body_link;
	public String getBody_link() {
		return body_link;
	}

	public void setBody_link(String body_link) {
		this.body_link = body_link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getThumb_link() {
		return thumb_link;
	}

	public void setThumb_link(String thumb_link) {
		this.thumb_link = thumb_link;
	}

	public String getOriginal_link() {
		return original_link;
	}

	public void setOriginal_link(String original_link) {
		this.original_link = original_link;
	}

	public String getSource_link() {
		return source_link;
	}

	public void setSource_link(String source_link) {
		this.source_link = source_link;
	}

	public String getMain_text() {
		return main_text;
	}

	public void setMain_text(String main_text) {
		this.main_text = main_text;
	}

	public String getMedia_uuid() {
		return media_uuid;
	}

	public void setMedia_uuid(String media_uuid) {
		this.media_uuid = media_uuid;
	}

	@Override
	public String toString() {
		return "MediaArticle{" +
				"title='" + title + '\'' +
				", author='" + author + '\'' +
				", thumb_link='" + thumb_link + '\'' +
				", original_link='" + original_link + '\'' +
				", source_link='" + source_link + '\'' +
				", main_text='" + main_text + '\'' +
				", media_uuid='" + media_uuid + '\'' +
				", body_link='" + body_link + '\'' +
				'}';
	}
}
