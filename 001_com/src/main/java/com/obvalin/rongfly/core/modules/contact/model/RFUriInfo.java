/*
 * Converts between contact URI strings and their parts (uid, tel, sid, or a peer type such as
 * group with its content), and also carries portrait caching data. Only tel, portraitFlag, the
 * generated id, portraitCrc and portrait are ORMLite columns of the portraitinfo table; the rest
 * lives in memory. parse splits a string into a typed head and trailing name=value parameters,
 * while parseUri and parseTelUri build a string from the fields. The tel, uid and sid setters drop
 * empty, "0" or non-positive input, so a value once set is never cleared through them.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.rongfly.utils.StringParserUtils;
import com.obvalin.util.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;

@DatabaseTable(tableName = "portraitinfo")
public class RFUriInfo implements Serializable {

    private String uri;

    /**
     * Defaults to "" rather than null, so the isEmpty checks used when building a URI skip it
     * until a real number is set.
     */
    @DatabaseField
    private String tel = "";

    private int uid;

    private String sid;

    private String fromname = "";

    @DatabaseField
    private int portraitFlag = 0;

    private boolean bForseUpdate = false;

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private long portraitCrc = 0L;

    @DatabaseField
    private String portrait;

    private String typeName;

    private String content;

    /**
     * 0 for uid/tel/sid URIs and 1 for the peer types in peerUriType; parseUri picks its output
     * format from this value.
     */
    private int uriType = 0;

    private int portraitsize = 120;


    private static String[] peerUriType = {"group", "mass", "svc", "robot"};


    /**
     * Null or empty input fails with "Empty uri". Any exception raised while parsing, such as one
     * from a non-numeric uid, is caught and rethrown as an IllegalArgumentException carrying the
     * whole input, so callers see one exception type for every parsing failure.
     */
    public static RFUriInfo parse(String temp) {
        if (StringUtils.isNullOrEmpty(temp))
            throw new IllegalArgumentException("Empty uri");
        try {
            RFUriInfo uri = new RFUriInfo();
            StringParserUtils parser = new StringParserUtils(temp);
            // The first ';'-delimited token carries the typed value; whatever the parser still
            // holds afterwards is read as parameters.
            String version = parser.getToken(";");
            parseValue(version, uri);
            if (parser.hasMore()) {
                String parameters = parser.getLast();
                parseParameters(parameters, uri);
            }
            return uri;
        } catch (Exception e) {
        }
        throw new IllegalArgumentException("bad uri:" + temp);
    }

    /**
     * With no ':' the type stays "", which matches no branch, so the value is ignored. Peer types
     * are tested first and mark the URI as type 1 with typeName and content; group also copies the
     * value into tel. For tel and sip the value goes through VerifyUtil.checkTel and then setTel,
     * which applies VerifyUtil.checkPhone.
     */
    private static void parseValue(String version, RFUriInfo uri) {
        StringParserUtils parser = new StringParserUtils(version);
        String type = "";
        if (parser.hasToken(":")) {
            type = parser.getToken(":");
        }
        if (parser.hasMore()) {
            //获取请求uri
            StringParserUtils.StringPair uriPair = parser.getPair("@", ";");
            if (Arrays.asList(peerUriType).contains(type)) {
                if (type.equals("group")) uri.setTel(uriPair.getName());
                uri.setTypeName(type);
                uri.setContent(uriPair.getName());
                uri.setUriType(1);
            } else if (type.equals("tel") || type.equals("sip") || type.equals("group")) {
                uri.setTel(VerifyUtil.checkTel(uriPair.getName()));
            } else if (type.equals("sid")) {
                uri.setSid(uriPair.getName());
            } else if (type.equals("uid")) {
                // A non-numeric uid throws NumberFormatException, which parse reports as a bad
                // uri.
                uri.setUid(Integer.parseInt(uriPair.getName()));
            }
        }
    }

    private static void parseParameters(String parameters, RFUriInfo uri) {
        StringParserUtils parser = new StringParserUtils(parameters);
        while (parser.hasMore()) {
            StringParserUtils.StringPair pair = parser.getPair("=", ";");
            // A parameter without a value becomes "", which the tel and sid setters ignore. For
            // uid, parseInt("") throws instead, and parse fails the whole string.
            String value = pair.getValue() != null ? pair.getValue() : "";
            if (pair.getName().equals("tel")) {
                uri.setTel(VerifyUtil.checkPhone(value));
            } else if (pair.getName().equals("sid")) {
                uri.setSid(value);
            } else if (pair.getName().equals("uid")) {
                uri.setUid(Integer.parseInt(value));
            }
        }
    }

    /**
     * Returns 0 instead of throwing for null, empty, non-numeric or out-of-int-range input; for
     * example "12a" gives 0.
     */
    public static int parseUid(String value) {
        int uid = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                uid = Integer.valueOf(value);
            }
        } catch (Exception e) {
        }
        return uid;
    }


    /**
     * Same as parseUid but for long, so "" or "abc" give 0.
     */
    public static long parseTel(String value) {
        long tel1 = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                tel1 = Long.valueOf(value);
            }
        } catch (Exception e) {
        }
        return tel1;
    }

    /**
     * For type 0, each present field is appended in the order uid, tel, sid. The first uses
     * "name:" and the rest use "name=", each is followed by ';', and the final ';' is cut.
     * Example: uid 5 and tel "138" give "uid:5;tel=+86138". At least one of the three must be set,
     * otherwise substring(0, -1) throws. Type 1 yields "typeName:content", or "" if either part is
     * empty; any other type yields "".
     */
    public static String parseUri(RFUriInfo uri) {
        StringBuffer sb = new StringBuffer();
        if (uri.getUriType() == 0) {
            if (uri.getUid() > 0) {
                sb.append("uid:").append(uri.getUid()).append(";");
            }
            if (!TextUtils.isEmpty(uri.getTel())) {
                if (sb.length() > 0) {
                    sb.append("tel=").append("+86").append(uri.getTel()).append(";");
                } else {
                    sb.append("tel:").append("+86").append(uri.getTel()).append(";");
                }
            }
            if (!TextUtils.isEmpty(uri.getSid())) {
                if (sb.length() > 0) {
                    sb.append("sid=").append(uri.getSid()).append(";");
                } else {
                    sb.append("sid:").append(uri.getSid()).append(";");
                }
            }

            String msg = sb.toString();
            msg = msg.substring(0, msg.length() - 1);
            return msg;
        } else if (uri.getUriType() == 1) {
            if (!TextUtils.isEmpty(uri.getTypeName()) && !TextUtils.isEmpty(uri.getContent())) {
                sb.append(uri.getTypeName() + ":").append(uri.getContent());

            }
            return sb.toString();
        }
        return sb.toString();

    }

    /**
     * Uses the same format as the type 0 branch of parseUri but puts tel first, so uid 5 and tel
     * "138" give "tel:+86138;uid=5". It ignores uriType and likewise needs at least one of tel,
     * uid or sid to be set.
     */
    public static String parseTelUri(RFUriInfo uri) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(uri.getTel())) {
            sb.append("tel:").append("+86").append(uri.getTel()).append(";");
        }
        if (uri.getUid() > 0) {
            if (sb.length() > 0) {
                sb.append("uid=").append(uri.getUid()).append(";");
            } else {
                sb.append("uid:").append(uri.getUid()).append(";");
            }
        }
        if (!TextUtils.isEmpty(uri.getSid())) {
            if (sb.length() > 0) {
                sb.append("sid=").append(uri.getSid()).append(";");
            } else {
                sb.append("sid:").append(uri.getSid()).append(";");
            }
        }
        String msg = sb.toString();
        msg = msg.substring(0, msg.length() - 1);
        return msg;
    }

    public String getUri() {
        return uri;
    }

    public String getTel() {
        return tel;
    }

    public int getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public int getPortraitFlag() {
        return portraitFlag;
    }

    public void setPortraitFlag(int portraitFlag) {
        this.portraitFlag = portraitFlag;
    }

    public boolean isbForseUpdate() {
        return bForseUpdate;
    }

    public void setbForseUpdate(boolean bForseUpdate) {
        this.bForseUpdate = bForseUpdate;
    }

    public long getPortraitCrc() {
        return portraitCrc;
    }

    public void setPortraitCrc(long portraitCrc) {
        this.portraitCrc = portraitCrc;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }


    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUriType() {
        return uriType;
    }

    public void setUriType(int uriType) {
        this.uriType = uriType;
    }

    /**
     * Equal when the argument has a positive uid matching this one, or a tel that is non-empty,
     * not "0" and equal to this one. The positivity and emptiness checks look only at the
     * argument.
     */
    @Override
    public boolean equals(Object o) {
        RFUriInfo rfUriInfo = (RFUriInfo) o;
        return rfUriInfo.getUid() > 0 && rfUriInfo.getUid() == uid || !TextUtils.isEmpty(rfUriInfo.getTel()) && !rfUriInfo.getTel().equals("0") && rfUriInfo.getTel().equals(tel);
    }

    /**
     * A constant keeps hashCode consistent with equals, which can match two objects on uid alone
     * or on tel alone; as a result every instance shares one hash bucket.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Null, empty or "0" leave the current tel untouched; otherwise the stored value is whatever
     * VerifyUtil.checkPhone returns.
     */
    public void setTel(String tel) {
        if (!TextUtils.isEmpty(tel) && !tel.equals("0")) {
            this.tel = VerifyUtil.checkPhone(tel);
        }
    }

    /**
     * Zero or negative values are ignored, so uid keeps its previous value (0 by default).
     */
    public void setUid(int uid) {
        if (uid > 0) {
            this.uid = uid;
        }
    }

    public void setSid(String sid) {
        if (!TextUtils.isEmpty(sid) && !sid.equals("0")) {
            this.sid = sid;
        }
    }

    public int getPortraitsize() {
        return portraitsize;
    }

    public void setPortraitsize(int portraitsize) {
        this.portraitsize = portraitsize;
    }

    @Override
    public String toString() {
        return "RFUriInfo{" +
                "id=" + id +
                ", uri='" + uri + '\'' +
                ", tel='" + tel + '\'' +
                ", uid=" + uid +
                ", sid='" + sid + '\'' +
                ", fromname='" + fromname + '\'' +
                ", portraitFlag=" + portraitFlag +
                ", bForseUpdate=" + bForseUpdate +
                ", portraitCrc=" + portraitCrc +
                ", portrait='" + portrait + '\'' +
                ", typeName='" + typeName + '\'' +
                ", content='" + content + '\'' +
                ", uriType=" + uriType +
                ", portraitsize=" + portraitsize +
                '}';
    }
}
