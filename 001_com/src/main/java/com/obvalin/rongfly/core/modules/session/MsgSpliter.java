/*
 * Splits a message body into ordered segments: text runs wrapped in a font tag and typed <object>
 * elements. spliteMessage first uses removerXmlNode to drop every tag but object, font and a, then
 * peels off one outer font tag so its opening tag can rewrap each text run. It then walks the
 * text, taking the run before each object and then the object, reading its type, id and inner
 * text; text runs with no recognised object between them merge into one segment. lowerSameLength
 * gives lowercase copies whose indices match the original, so searches ignore case while cut text
 * keeps it.
 */
package com.obvalin.rongfly.core.modules.session;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.util.StringUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息解析
 */
public class MsgSpliter {

    /**
     * Matches any angle-bracketed tag; the first branch already covers closing tags, and [^>]* can
     * cross a literal '<', so a match may start at a stray '<' and run to the next '>'.
     */
    private static Pattern xmlTagPattern = Pattern.compile("<(.[^>]*>)|</(.[^>]*)>");

    /**
     * Removes every tag except opening and closing object, font and a tags. Each removal uses
     * replace, so all copies of a tag go at once: in "x<b>y<b>" the first match clears both.
     */
    public static String removerXmlNode(String content) {
        int ff = content.toLowerCase().indexOf("<font", 0);
        int bb = content.toLowerCase().indexOf("</font>", 0);
        Matcher matcher = xmlTagPattern.matcher(lowerSameLength(content));
        String result = content;
        while (matcher.find()) {
            String contentTmp = content.substring(matcher.start(), matcher.end());
            String tmp = contentTmp.toLowerCase();

            if (!(tmp.startsWith("<object")) && !("</object>".equals(tmp))
                    && !(tmp.startsWith("<font")) && !("</font>".equals(tmp))
                    && !(tmp.startsWith("<a")) && !("</a>".equals(tmp))) {
                // Keeps a match that starts at a literal '<' in the text and runs into an object
                // tag with type=, name= and id=, so that object survives.
                if (!(contentTmp.contains("<object") && contentTmp.contains("type=") && contentTmp.contains("name=") && contentTmp.contains("id="))) { //因为消息内容中包括 <
                    result = result.replace(contentTmp, "");
                }
            }
        }
        return result;
    }

    /**
     * Strips every tag, object, font and a included; null or empty input gives "".
     */
    public static String removerAllXmlNode(String content) {
        if (StringUtils.isNullOrEmpty(content)) {
            return "";
        }
        Matcher matcher = xmlTagPattern.matcher(content);
        String result = content;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start < end) {
                String tmp = content.substring(start, end);
                result = result.replace(tmp, "");
            }
        }
        return result;
    }

    /**
     * content must not be null. Example: "<font color=red>hi<object type="img"
     * id="k">p</object>bye</font>" gives "<font color=red>hi</font>", the object markup as a
     * picture segment with MD5id "k", then "<font color=red>bye</font>".
     */
    public static ArrayList<SpliteMsg> spliteMessage(String content) {
        ArrayList<SpliteMsg> messages = new ArrayList<MsgSpliter.SpliteMsg>();

        // Only when an object is present are "/hold" and "/ok" rewritten to "/Hold" and "/OK";
        // both branches strip the same tags.
        if (content.toLowerCase().contains("<object ") || content.toLowerCase().contains("</object>")) {
            content = removerXmlNode(content);
            if (content.contains("/hold")) {
                content = content.replace("/hold", "/Hold");
            }
            if (content.contains("/ok")) {
                content = content.replace("/ok", "/OK");
            }
            LogObvalin.e("RF_Session_MessageParser", " 第一步 有<object " + content);
        } else {
            content = removerXmlNode(content);
        }

        String xmlPre = "<font";
        String xmlEnd = "</font>";

        // Text is cut at the last "</font>", every copy of the opening tag is removed, and that
        // tag, attributes included, becomes xmlPre so text segments keep the original font;
        // otherwise they get a bare "<font>".
        if (content.toLowerCase().startsWith(xmlPre) && content.toLowerCase().contains(xmlEnd)) {
            int indexpre = lowerSameLength(content).indexOf(xmlPre);
            String xml = content.substring(indexpre, lowerSameLength(content).indexOf(">") + 1);
            int xmlindex = lowerSameLength(content).lastIndexOf(xmlEnd);
            content = content.substring(0, xmlindex);
            content = content.replace(xml, "");
            // 后续片段沿用原消息的 font 标签
            xmlPre = xml;
        } else {
            xmlPre = "<font>";
        }

        LogObvalin.e("RF_Session_MessageParser", " 第二步  ：" + content);

        String copy = new String(content);
        String contentTmp;
        // Blank content gives one text segment, e.g. "  " becomes "<font>  </font>".
        if (copy.trim().length() > 0) {
        } else {
            contentTmp = xmlPre + copy + xmlEnd;
            SpliteMsg msg = new SpliteMsg(contentTmp, false, false, false, "");
            messages.add(msg);
            LogObvalin.e("RF_Session_MessageParser", " 第三步  ：copy " + contentTmp);
            return messages;
        }

        int beginSearchIndex = 0;

        String realStart = "type=\"";

        StringBuilder builder = new StringBuilder();
        contentTmp = lowerSameLength(content);
        do {
            int startIndex = contentTmp.indexOf("<object", beginSearchIndex);
            int endIndex = contentTmp.indexOf("</object>", Math.max(startIndex, beginSearchIndex));
            LogObvalin.e("RF_Session_MessageParser", " startIndex = " + startIndex + " endIndex " + endIndex);

            // No complete object is left: the tail is added or merged as below and the list
            // returned, which is how the loop ends.
            if (startIndex == -1 || endIndex == -1) {
                String substring = "";
                substring = content.substring(beginSearchIndex, content.length());
                if (substring.trim().length() > 0) {
                    // A new text segment starts when the list is empty or the last segment is an
                    // object; otherwise the last text segment is unwrapped and rewrapped with this
                    // text appended, as happens after an object of unknown type.
                    if (messages.size() == 0 || messages.get(messages.size() - 1).isNeedInsert) {
                        substring = xmlPre + content.substring(beginSearchIndex, content.length()) + xmlEnd;
                        SpliteMsg msg = new SpliteMsg(substring.trim(), false, false, false, "");
                        messages.add(msg);
                    } else {
                        SpliteMsg spliteMsg = messages.get(messages.size() - 1);
                        if (spliteMsg.content.contains(xmlPre)
                                && spliteMsg.content.contains(xmlEnd)) {
                            spliteMsg.content = spliteMsg.content.replace(xmlPre, "");
                            spliteMsg.content = spliteMsg.content.replace(xmlEnd, "");
                        }
                        spliteMsg.content = xmlPre + spliteMsg.content + substring + xmlEnd;
                    }
                }
                builder.append(substring);
                String body = builder.toString();
                return messages;
            }

            if (beginSearchIndex < startIndex) {
                String substring = content.substring(beginSearchIndex, startIndex);
                if (substring.trim().length() > 0) {
                    if (messages.size() == 0 || messages.get(messages.size() - 1).isNeedInsert) {
                        substring = xmlPre + content.substring(beginSearchIndex, startIndex) + xmlEnd;
                        SpliteMsg msg = new SpliteMsg(substring.trim(), false, false, false, "");
                        messages.add(msg);
                    } else {
                        SpliteMsg spliteMsg = messages.get(messages.size() - 1);
                        if (spliteMsg.content.contains(xmlPre)
                                && spliteMsg.content.contains(xmlEnd)) {
                            spliteMsg.content = spliteMsg.content.replace(xmlPre, "");
                            spliteMsg.content = spliteMsg.content.replace(xmlEnd, "");
                        }
                        spliteMsg.content = xmlPre + spliteMsg.content + substring + xmlEnd;
                    }
                }
                builder.append(substring);
            }

            if (startIndex < endIndex) {
                // matchStr runs from "<object" through "</object>"; attributes are found in its
                // lowercase copy but cut from matchStr, so type and id keep their case.
                String matchStr = content.substring(startIndex, endIndex + "</object>".length());

                String matchStrTmp = lowerSameLength(matchStr);
                int stTmp = matchStrTmp.indexOf(realStart);
                int enTmp = matchStrTmp.indexOf("\"", stTmp + realStart.length());
                String type = null;
                String name = null;
                String id = null;
                String size = null;
                String url = null;
                if ((stTmp != -1) && (enTmp != -1) && (stTmp < enTmp)) {
                    type = matchStr.substring(stTmp + realStart.length(), enTmp);
                } else {

                    realStart = "type=\"";
                    stTmp = matchStrTmp.indexOf(realStart);
                    enTmp = matchStrTmp.indexOf("\"", stTmp + realStart.length());
                    if ((stTmp != -1) && (enTmp != -1) && (stTmp < enTmp)) {
                        type = matchStr.substring(stTmp + realStart.length(), enTmp);
                    }

                }
                name = "id=\"";
                stTmp = matchStrTmp.indexOf(name);
                enTmp = matchStrTmp.indexOf("\"", stTmp + name.length());
                if ((stTmp != -1) && (enTmp != -1) && (stTmp < enTmp)) {
                    id = matchStr.substring(stTmp + name.length(), enTmp);

                }

                name = "url=\"";
                stTmp = matchStrTmp.indexOf(name);
                enTmp = matchStrTmp.indexOf("\"", stTmp + name.length());
                if ((stTmp != -1) && (enTmp != -1) && (stTmp < enTmp)) {
                    url = matchStr.substring(stTmp + name.length(), enTmp);
                }

                name = "size=\"";
                stTmp = matchStrTmp.indexOf(name);
                enTmp = matchStrTmp.indexOf("\"", stTmp + name.length());
                if ((stTmp != -1) && (enTmp != -1) && (stTmp < enTmp)) {
                    size = matchStr.substring(stTmp + name.length(), enTmp);
                }

                // The inner text is the display name, e.g. "/smile"; if empty, the name attribute
                // with a leading "/" is used, read from the lowercase copy so it comes out lower
                // case, or "[表情]" if that is missing or empty.
                stTmp = matchStrTmp.indexOf(">");
                enTmp = matchStrTmp.indexOf("<", stTmp);
                name = matchStr.substring(stTmp + 1, enTmp);

                if (TextUtils.isEmpty(name)) {
                    name = "name=\"";
                    stTmp = matchStrTmp.indexOf(name);
                    enTmp = matchStrTmp.indexOf("\"", stTmp + name.length());
                    name = stTmp == -1 ? "" : matchStrTmp.substring(stTmp + name.length(), enTmp);
                    if (TextUtils.isEmpty(name)) {
                        name = "[表情]";
                    } else {
                        name = "/" + name;
                    }
                }
                if (name.contains("[声音表情]")) {
                    if (name.contains("/")) {
                        name = name.replace("/", "");
                    }
                }

                builder.append(name);
                // Types compare ignoring case: OUT_CE, img and CE keep the whole object markup as
                // a picture segment, CE_AUDIO keeps only the name, and any other or missing type
                // adds nothing. isAudio is false in every branch.
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("OUT_CE")) {
                    SpliteMsg msg = new SpliteMsg(matchStr, true, true, false, id);
                    messages.add(msg);
                } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("CE_AUDIO")) {
                    SpliteMsg msg = new SpliteMsg(name, true, false, false, id);
                    messages.add(msg);
                } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("img")) {
                    SpliteMsg msg = new SpliteMsg(matchStr, true, true, false, id);
                    messages.add(msg);
                } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("CE")) {
                    SpliteMsg msg = new SpliteMsg(matchStr, true, true, false, id);
                    messages.add(msg);
                }

            }
            // The close tag lies wholly inside content, so this never passes content.length();
            // when nothing follows, the next pass takes the exit branch.
            beginSearchIndex = endIndex + "</object>".length();

        } while (beginSearchIndex < content.length() + 1);

        return null;
    }

    /**
     * Lowercases char by char so the result keeps the input's length; String.toLowerCase can
     * change length for some characters, which would shift the indices used to cut the original.
     */
    private static String lowerSameLength(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /**
     * content is mutable because later text is merged into the last text segment.
     */
    public static class SpliteMsg {
        public String content;
        public boolean isPicture;
        public boolean isNeedInsert;
        public boolean isAudio;
        public String time = "1";
        /**
         * The object's id attribute, null if it has none; "" for text segments.
         */
        public final String MD5id;

        /**
         * Argument order differs from field order: isNeed sets isNeedInsert, isP sets isPicture.
         */
        public SpliteMsg(String c, boolean isNeed, boolean isP, boolean isA, String MD5id) {
            this.content = c;
            this.isPicture = isP;
            this.isNeedInsert = isNeed;
            this.isAudio = isA;
            this.MD5id = MD5id;
        }

        @Override
        public String toString() {
            return "SpliteMsg{" +
                    "content='" + content + '\'' +
                    ", isPicture=" + isPicture +
                    ", isNeedInsert=" + isNeedInsert +
                    ", isAudio=" + isAudio +
                    ", MD5id='" + MD5id + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
}
