/*
 * Part of the wicity client servers' stand-in (WicityServer): the requests of the wicity screens,
 * answered from the same data file and the state that the server keeps while it runs.
 * - Account: whether a number is China Mobile's and registered (validaccountreq); the SMS codes of
 *   registration, password reset and the dynamic-password login (getdynamicpwdreq: no SMS gateway
 *   here, the code is printed to the console); registration (userregisterreq), the user's fields
 *   (getuserinforeq, setuserinforeq), the nickname, which no other user may have (accountbindreq
 *   of bind type 2), password change and reset (setpasswdreq) and account
 *   cancelling (cancelaccountreq), each kept in the server's users.
 * - Messages: the user's (or the city's, for a visitor) message list, a page at a time
 *   (querymsglistreq), and a message marked read (modifymsgreadstatusreq).
 * - Members (the gold house): coins, experience and level (getmeminforeq, as RPC and JSON), the
 *   prizes (getexchangelistreq), the coin tasks with the user's done ones (gettasklistreq), coin
 *   and experience records (getpointrecordreq, getexpdetailreq), what earns experience
 *   (getlevelformatreq), the rankings by experience or coins used, nationwide or of a city
 *   (getmemrankreq), and the lucky draw's page (getlotterypagereq).
 * - Hot goods: the categories and sort orders (GoodsCategoryReq), and the goods of the city and
 *   category asked, sorted and a page at a time (GetHotGoodsReq).
 * - Feedback: each feedback sent (feedbackreq: the user, its type and text, the city) is kept and
 *   printed to the console.
 * The RPC replies give "0" as the success result, which every screen takes as success.
 */
package wicityserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

class ScreenRequests {

    private static final String OK = "0";
    private static final long CODE_LIFETIME = 5 * 60 * 1000L;
    private static final long CANCEL_WAIT = 24 * 60 * 60 * 1000L;

    private final WicityServer server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    /** The SMS codes sent, by number: the code and when it expires. */
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    /** The accounts cancelled, and when: a number registers again 24 hours later. */
    private final Map<String, Long> cancelled = new HashMap<String, Long>();
    /** The users' feedback (feedbackreq), kept in the order it came. */
    private final JsonArray feedback = new JsonArray();

    ScreenRequests(WicityServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** The reply to an RPC request of the screens, or null when it is none of theirs. */
    String rpc(String msgname, String request, String base) {
        if ("validaccountreq".equals(msgname)) {
            String number = plainOrDecrypted(WicityServer.field(request, "account"));
            Long at = cancelled.get(number);
            String statue = server.user("account", number) != null ? "1"
                    : at != null && at + CANCEL_WAIT > System.currentTimeMillis() ? "0" : "2";
            return WicityServer.xml(msgname, OK, WicityServer.element("ischinamobile", isChinaMobile(number) ? "1" : "0")
                    + WicityServer.element("statue", statue));
        } else if ("getdynamicpwdreq".equals(msgname)) {
            return sendCode(request);
        } else if ("userregisterreq".equals(msgname)) {
            return register(new JsonParser().parse(request).getAsJsonObject().getAsJsonObject("root").getAsJsonObject("body"));
        } else if ("getuserinforeq".equals(msgname)) {
            JsonObject user = server.user("passportid", plainOrDecrypted(WicityServer.field(request, "passportid")));
            return user == null ? WicityServer.xml(msgname, "301001", "") : WicityServer.xml(msgname, OK, userInfo(user));
        } else if ("setuserinforeq".equals(msgname)) {
            JsonObject user = sessionUser(request);
            if (user == null) {
                return WicityServer.xml(msgname, "301022", "");
            }
            String info = request.substring(request.indexOf("<userinfo>"));
            for (String f : new String[] {"username", "sex", "birthday", "areacode"}) {
                if (WicityServer.field(info, f).length() > 0 && !"null".equals(WicityServer.field(info, f))) {
                    user.addProperty(f, WicityServer.field(info, f));
                }
            }
            return WicityServer.xml(msgname, OK, "");
        } else if ("accountbindreq".equals(msgname) && "2".equals(WicityServer.field(request, "bindtype"))) {
            JsonObject user = server.user("uid", WicityServer.field(request, "userId"));
            JsonObject holder = server.user("username", WicityServer.field(request, "bindaccount"));
            if (user == null || holder != null && holder != user) {
                return WicityServer.xml(msgname, user == null ? "301001" : "201002", "");
            }
            user.addProperty("username", WicityServer.field(request, "bindaccount"));
            return WicityServer.xml(msgname, OK, "");
        } else if ("setpasswdreq".equals(msgname)) {
            return setPassword(request);
        } else if ("cancelaccountreq".equals(msgname)) {
            JsonObject user = sessionUser(request);
            if (user == null) {
                return WicityServer.xml(msgname, "301022", "");
            }
            data.getAsJsonArray("users").remove(user);
            server.signOut(WicityServer.text(user, "account"));
            cancelled.put(WicityServer.text(user, "account"), System.currentTimeMillis());
            return WicityServer.xml(msgname, OK, "");
        } else if ("querymsglistreq".equals(msgname)) {
            return messageList(request);
        } else if ("modifymsgreadstatusreq".equals(msgname)) {
            for (JsonElement e : data.getAsJsonArray("messages")) {
                if (WicityServer.text(e.getAsJsonObject(), "id").equals(WicityServer.field(request, "msgid"))) {
                    e.getAsJsonObject().addProperty("read", true);
                    return WicityServer.xml(msgname, OK, "");
                }
            }
            return WicityServer.xml(msgname, "104000", "");
        } else if ("getmeminforeq".equals(msgname)) {
            JsonObject user = server.user("uid", WicityServer.field(request, "userid"));
            return user == null ? WicityServer.xml(msgname, "301001", "") : WicityServer.xml(msgname, OK, fields(member(user), base));
        } else if ("getlotterypagereq".equals(msgname)) {
            JsonObject user = server.user("uid", plainOrDecrypted(WicityServer.field(request, "userId")));
            return user == null ? WicityServer.xml(msgname, "301001", "")
                    : WicityServer.xml(msgname, OK, WicityServer.element("activityUrl", WicityServer.url(WicityServer.text(data, "lotteryUrl"), base)));
        } else if ("GoodsCategoryReq".equals(msgname)) {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : data.getAsJsonArray("goodsCategories")) {
                body.append("<goodscategoryinfovo>").append(fields(e.getAsJsonObject(), base)).append("</goodscategoryinfovo>");
            }
            for (JsonElement e : data.getAsJsonArray("goodsSorts")) {
                body.append("<sorttype>").append(fields(e.getAsJsonObject(), base)).append("</sorttype>");
            }
            return WicityServer.xml(msgname, OK, body.toString());
        } else if ("GetHotGoodsReq".equals(msgname)) {
            return hotGoods(request, base);
        } else if ("feedbackreq".equals(msgname)) {
            JsonObject kept = new JsonObject();
            for (String f : new String[] {"userid", "feedback_type", "feedbacktext", "areaCode", "phone", "email"}) {
                kept.addProperty(f, WicityServer.field(request, f));
            }
            feedback.add(kept);
            System.out.println("[wicity server] feedback (type " + WicityServer.text(kept, "feedback_type") + "): "
                    + WicityServer.text(kept, "feedbacktext"));
            return WicityServer.xml(msgname, OK, "");
        }
        return null;
    }

    /** Answers a JSON request of the screens into the reply's root and body; false when it is none of theirs. */
    boolean json(String msgname, JsonObject body, JsonObject replyRoot, JsonObject replyBody) {
        JsonObject user = server.user("uid", WicityServer.text(body, "userId"));
        if ("getexchangelistreq".equals(msgname)) {
            replyBody.addProperty("exchangeRule", WicityServer.text(data, "exchangeRule"));
            replyBody.add("exchangeList", data.getAsJsonArray("prizes"));
        } else if ("getlevelformatreq".equals(msgname)) {
            replyBody.add("data", data.getAsJsonArray("expRules"));
        } else if ("getmemrankreq".equals(msgname)) {
            replyBody.add("data", ranking("2".equals(WicityServer.text(body, "pageIndex")) ? "usedCoins" : "exp",
                    WicityServer.text(body, "region")));
        } else if (!msgname.matches("getmeminforeq|gettasklistreq|getpointrecordreq|getexpdetailreq")) {
            return false;
        } else if (user == null) {
            replyRoot.addProperty("result", "301001");
        } else if ("getmeminforeq".equals(msgname)) {
            for (Map.Entry<String, JsonElement> e : member(user).entrySet()) {
                replyBody.add(e.getKey(), e.getValue());
            }
        } else if ("gettasklistreq".equals(msgname)) {
            JsonArray tasks = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                boolean done = user.has("tasksDone") && user.getAsJsonArray("tasksDone").contains(task.get("taskName"));
                task.addProperty("status", done ? "1" : "0");
                tasks.add(task);
            }
            replyBody.add("data", tasks);
        } else {
            boolean coins = "getpointrecordreq".equals(msgname);
            int size = number(WicityServer.text(body, "pageSize"), 10);
            int page = number(WicityServer.text(body, "pageIndex"), 1);
            List<JsonElement> mine = new ArrayList<JsonElement>();
            for (JsonElement e : data.getAsJsonArray(coins ? "coinRecords" : "expRecords")) {
                if (WicityServer.text(e.getAsJsonObject(), "uid").equals(WicityServer.text(user, "uid"))) {
                    mine.add(e);
                }
            }
            JsonArray records = new JsonArray();
            for (JsonElement e : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
                records.add(e);
            }
            replyBody.add(coins ? "pointList" : "detailList", records);
        }
        return true;
    }

    // ---- account ----

    /** Sends a code to a number: for a registration or a bound number's reset (type 0), or a dynamic-password login (1). */
    private String sendCode(String request) {
        String type = WicityServer.field(request, "passwdtype");
        String number = plainOrDecrypted(WicityServer.field(request, "mobnum"));
        if (!"0".equals(type) && !"1".equals(type)) {
            return WicityServer.xml("getdynamicpwdreq", "301014", "");
        } else if (!isChinaMobile(number)) {
            return WicityServer.xml("getdynamicpwdreq", "301009", "");
        } else if ("1".equals(type) && server.user("account", number) == null) {
            return WicityServer.xml("getdynamicpwdreq", "301001", "");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(number, new String[] {code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME)});
        System.out.println("[wicity server] SMS to " + number + ": your code is " + code);
        return WicityServer.xml("getdynamicpwdreq", OK, "");
    }

    /** The result of checking a number's code, which is used up when right: null when it is right. */
    String useCode(String number, String code) {
        String[] sent = codes.get(number);
        if (code.length() == 0 || sent == null) {
            return "301008";
        } else if (Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return "301005";
        } else if (!sent[0].equals(code)) {
            return "301006";
        }
        codes.remove(number);
        return null;
    }

    /** A new account: a China Mobile number with its code, or a mail address. */
    private String register(JsonObject body) {
        String number = WicityServer.text(body, "mobnum").length() > 0 ? plainOrDecrypted(WicityServer.text(body, "mobnum")) : "";
        String mail = WicityServer.text(body, "mail");
        String result = null;
        if (number.length() > 0) {
            Long at = cancelled.get(number);
            result = !isChinaMobile(number) ? "301009" : server.user("account", number) != null ? "301002"
                    : at != null && at + CANCEL_WAIT > System.currentTimeMillis() ? "301020"
                    : useCode(number, WicityServer.text(body, "validnum"));
        } else if (mail.length() == 0 || server.user("mail", mail) != null) {
            result = "301002";
        }
        if (result != null) {
            return WicityServer.xml("userregisterreq", result, "");
        }
        JsonArray users = data.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("account", number);
        user.addProperty("mail", mail);
        user.addProperty("password", server.cipher(Cipher.DECRYPT_MODE, WicityServer.text(body, "passwd")));
        user.addProperty("passportid", "PP" + (number.length() > 0 ? number : Integer.toHexString(mail.hashCode())));
        user.addProperty("uid", "U" + (1001 + users.size()));
        user.addProperty("username", WicityServer.text(body, "username"));
        user.addProperty("sex", "0");
        user.addProperty("userclass", "0");
        user.addProperty("userstatus", "1");
        user.addProperty("areacode", WicityServer.text(body, "citycode"));
        users.add(user);
        return WicityServer.xml("userregisterreq", OK, WicityServer.element("passportid", server.cipher(Cipher.ENCRYPT_MODE,
                WicityServer.text(user, "passportid"))) + userInfo(user));
    }

    /** A signed-in user's change (the old password, encrypted) or a number's reset (its code). */
    private String setPassword(String request) {
        String newPassword = server.cipher(Cipher.DECRYPT_MODE, WicityServer.field(request, "newpasswd"));
        JsonObject user;
        if (request.contains("<usessionid>")) {
            user = sessionUser(request);
            if (user == null) {
                return WicityServer.xml("setpasswdreq", "301022", "");
            }
            String old = server.cipher(Cipher.DECRYPT_MODE, WicityServer.field(request, "oldpasswd"));
            if (!old.equals(WicityServer.text(user, "password"))) {
                return WicityServer.xml("setpasswdreq", "301003", "");
            } else if (old.equals(newPassword)) {
                return WicityServer.xml("setpasswdreq", "301004", "");
            }
        } else {
            String number = plainOrDecrypted(WicityServer.field(request, "account"));
            user = server.user("account", number);
            String result = user == null ? "301001" : useCode(number, WicityServer.field(request, "validnum"));
            if (result != null) {
                return WicityServer.xml("setpasswdreq", result, "");
            }
        }
        user.addProperty("password", newPassword);
        return WicityServer.xml("setpasswdreq", OK, "");
    }

    /** The user's fields as getuserinforeq and registration give them, the personal ones encrypted. */
    private String userInfo(JsonObject user) {
        StringBuilder info = new StringBuilder("<userinfo>");
        for (String f : new String[] {"userid", "passportid", "mobnum", "mail", "username", "sex", "birthday", "userclass"}) {
            String value = WicityServer.text(user, "userid".equals(f) ? "uid" : "mobnum".equals(f) ? "account" : f);
            info.append(WicityServer.element(f, server.cipher(Cipher.ENCRYPT_MODE, value)));
        }
        return info.append(WicityServer.element("userstatus", WicityServer.text(user, "userstatus")))
                .append(WicityServer.element("areacode", WicityServer.text(user, "areacode"))).append("</userinfo>").toString();
    }

    private JsonObject sessionUser(String request) {
        return server.user("account", server.sessionAccount(WicityServer.field(request, "usessionid")));
    }

    private boolean isChinaMobile(String number) {
        return number.matches("1[0-9]{10}") && data.getAsJsonArray("mobilePrefixes").contains(
                new JsonPrimitive(number.substring(0, 3)));
    }

    /** A number or address as sent, or decrypted when the screen sends it encrypted. */
    private String plainOrDecrypted(String value) {
        if (value.matches("[0-9]*") || value.contains("@")) {
            return value;
        }
        try {
            return server.cipher(Cipher.DECRYPT_MODE, value);
        } catch (RuntimeException e) {
            return value;
        }
    }

    // ---- messages ----

    /** A page of the user's messages (by passport id) or, for a visitor (msgtype 1), of the city's. */
    private String messageList(String request) {
        List<JsonObject> mine = server.messagesOf(WicityServer.field(request, "passportid"),
                "1".equals(WicityServer.field(request, "msgtype")), WicityServer.field(request, "citycode"));
        int size = number(WicityServer.field(request, "pagesize"), 10);
        int page = number(WicityServer.field(request, "pageno"), 1);
        StringBuilder list = new StringBuilder("<msginfolist>");
        for (JsonObject m : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            list.append("<msginfo>").append(WicityServer.element("msgid", WicityServer.text(m, "id")))
                    .append(WicityServer.element("msgtype", m.has("business") ? "2" : "1"))
                    .append(WicityServer.element("msgtitle", WicityServer.text(m, "title")))
                    .append(WicityServer.element("msgsummary", WicityServer.text(m, "content")))
                    .append(WicityServer.element("msgcontext", WicityServer.text(m, "content")))
                    .append(WicityServer.element("createtime", WicityServer.text(m, "time")))
                    .append(WicityServer.element("readstatus", m.get("read").getAsBoolean() ? "1" : "0")).append("</msginfo>");
        }
        list.append("</msginfolist>");
        return WicityServer.xml("querymsglistreq", mine.isEmpty() ? "104000" : OK, WicityServer.element("pageno", "" + page)
                + WicityServer.element("pagecount", "" + ((mine.size() + size - 1) / size))
                + WicityServer.element("count", "" + mine.size()) + list);
    }

    // ---- members ----

    /** The member's coins, experience, the experience of the next level and the level ("LV" and its number). */
    private JsonObject member(JsonObject user) {
        int exp = number(WicityServer.text(user, "exp"), 0);
        JsonArray levels = data.getAsJsonArray("levels");
        int level = 1;
        while (level < levels.size() && exp >= levels.get(level).getAsInt()) {
            level++;
        }
        JsonObject member = new JsonObject();
        member.addProperty("exp", "" + exp);
        member.addProperty("point", "" + number(WicityServer.text(user, "coins"), 0));
        member.addProperty("usedCoins", "" + number(WicityServer.text(user, "usedCoins"), 0));
        member.addProperty("nextgradExp", "" + levels.get(Math.min(level, levels.size() - 1)).getAsInt());
        member.addProperty("levelCode", "LV" + level);
        return member;
    }

    /** The members by experience or coins used, most first: nationwide (region 1) or of a city. */
    private JsonArray ranking(final String by, String region) {
        List<JsonObject> members = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("users")) {
            String area = WicityServer.text(e.getAsJsonObject(), "areacode");
            if ("1".equals(region) || area.length() == 6 && area.substring(0, 4).equals(region.length() >= 4 ? region.substring(0, 4) : region)) {
                members.add(e.getAsJsonObject());
            }
        }
        Collections.sort(members, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return number(WicityServer.text(b, by), 0) - number(WicityServer.text(a, by), 0);
            }
        });
        JsonArray rank = new JsonArray();
        for (JsonObject m : members) {
            JsonObject row = new JsonObject();
            String phone = WicityServer.text(m, "account");
            row.addProperty("rank", "" + (rank.size() + 1));
            row.addProperty("userName", WicityServer.text(m, "username"));
            row.addProperty("mobile", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            row.addProperty("exp", "" + number(WicityServer.text(m, "exp"), 0));
            row.addProperty("usedCoins", "" + number(WicityServer.text(m, "usedCoins"), 0));
            rank.add(row);
        }
        return rank;
    }

    // ---- hot goods ----

    /** The goods of the city and category asked, newest first or cheapest first, a page at a time. */
    private String hotGoods(String request, String base) {
        String city = WicityServer.cityOf(WicityServer.field(request, "areacode"));
        String category = WicityServer.field(request, "categoryid");
        final boolean byPrice = "price".equals(WicityServer.field(request, "sorttype"));
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (WicityServer.text(g, "areacode").equals(city) && (category.length() == 0 || category.equals(WicityServer.text(g, "cateid")))) {
                goods.add(g);
            }
        }
        Collections.sort(goods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return byPrice ? number(WicityServer.text(a, "goodsprice"), 0) - number(WicityServer.text(b, "goodsprice"), 0)
                        : WicityServer.text(b, "createtime").compareTo(WicityServer.text(a, "createtime"));
            }
        });
        int size = number(WicityServer.field(request, "pagesize"), 10);
        int page = number(WicityServer.field(request, "currentpage"), 1);
        StringBuilder list = new StringBuilder("<goodsidlist>");
        for (JsonObject g : goods.subList(Math.min(goods.size(), (page - 1) * size), Math.min(goods.size(), page * size))) {
            list.append("<goodsinfo>").append(fields(g, base)).append("</goodsinfo>");
        }
        return WicityServer.xml("GetHotGoodsReq", OK, WicityServer.element("totalpage", "" + ((goods.size() + size - 1) / size))
                + list.append("</goodsidlist>"));
    }

    // ---- helpers ----

    /** An object's fields as XML elements, each address of the data ("/...") given on this server. */
    private static String fields(JsonObject o, String base) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            out.append(WicityServer.element(e.getKey(), WicityServer.url(e.getValue().getAsString(), base)));
        }
        return out.toString();
    }

    private static int number(String text, int otherwise) {
        return text.matches("-?[0-9]+") ? Integer.parseInt(text) : otherwise;
    }
}
