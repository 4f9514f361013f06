/*
 * Maps a <body> XML element through the Simple XML framework, reading child elements named after
 * the fields, such as <title> or <media_uuid>, into private fields. Every element is optional, so
 * a missing one leaves its field null, or 0 for code. The getters, setters and toString serve
 * calling code only, because the framework reads and writes the annotated fields directly.
 */
package com.obvalin.rongfly.core.modules.session.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Strict is left at its default, so a strict read fails on any child of <body> that has no
 * matching field here.
 */
@Root(name = "body")
public class HWXRedBagXmlBean {



  // 服务类型: 标题
  @Element(required=false)
  private String service_type;
  @Element(required=false)
  private String title;
  // 红包类型: 祝福语
  @Element(required=false)
  private String author;
  /**
   * The XML tag is the field name exactly as written, underscores included, such as <thumb_link>,
   * because no name attribute overrides it.
   */
  @Element(required=false)
  private String thumb_link;
  @Element(required=false)
  private String original_link;
  @Element(required=false)
  private String source_link;
  @Element(required=false)
  private String main_text;

  @Element(required=false)
  private String media_uuid;
  /**
   * Because code is a primitive long, a missing <code> and an explicit <code>0</code> both read as
   * 0.
   */
  @Element(required=false)
  private long code;
  @Element(required=false)
  private String message;

  public String getService_type() {
    return service_type;
  }

  public void setService_type(String service_type) {
    this.service_type = service_type;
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

  public long getCode() {
    return code;
  }

  public void setCode(long code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override public String toString() {
    // Lists every mapped field, with text values quoted and code unquoted.
    return "HWXRedBagXmlBean{"
        + "service_type='"
        + service_type
        + '\''
        + ", title='"
        + title
        + '\''
        + ", author='"
        + author
        + '\''
        + ", thumb_link='"
        + thumb_link
        + '\''
        + ", original_link='"
        + original_link
        + '\''
        + ", source_link='"
        + source_link
        + '\''
        + ", main_text='"
        + main_text
        + '\''
        + ", media_uuid='"
        + media_uuid
        + '\''
        + ", code="
        + code
        + ", message='"
        + message
        + '\''
        + '}';
  }
}
