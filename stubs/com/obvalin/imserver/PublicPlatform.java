/*
 * The public account platform of the IM servers' stand-in (ImServer answers it at /publicplatform,
 * where the navigation's oplatform_proxy points): a few accounts that it holds, each with its menu,
 * and each user's subscriptions with their accept status. It answers what the client's requests
 * name in their msgname header: a user's subscriptions (queryusersub), the search by name or
 * introduction (getpubliclist), an account's detail (getpublicinfo) and menu (getpublicmenu),
 * subscribe, cancel, the accept status, and complaints; what users send to an account (its menu's
 * commands, through the message server) and the complaints are kept; an account sends its subscribers a
 * text through the message server (ImServer.publish). A request names itself in its
 * body's generalinfo (msgname) and its user in the header X-3GPP-Intended-Identity; the answer's
 * generalinfo holds the result (0 done) and its body the data.
 */
package com.obvalin.imserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PublicPlatform {
    static final String DOMAIN = "@nfas01azx.pa.rcs1.carrier.example";
    /**
     * An account's history page (the navigation's public_number_prefix + App/H5history/premessages): it
     * asks the app's browser who reads it (nativeObject, getUserInfo) and shows the account; the
     * platform keeps no messages sent to all, so the list is empty.
     */
    static final String HISTORY_PAGE = "<html><head><meta charset=\"utf-8\"><title>历史消息</title></head><body>"
            + "<p id=\"account\"></p><p>暂无历史消息</p><script>function showUser(info){"
            + "document.getElementById('account').textContent=JSON.parse(info).paUuid;}"
            + "nativeObject.jsToNative(JSON.stringify({action:'getUserInfo',script:'showUser'}));</script></body></html>";

    /** An account: its uri, name, company, introduction, type and menu (title, command, entries under it). */
    static class Account {
        final String uuid;
        final String name;
        final String company;
        final String intro;
        final int type;
        final String[][] menu;

        Account(String number, String name, String company, String intro, int type, String[]... menu) {
            this.uuid = "12520002" + number + DOMAIN;
            this.name = name;
            this.company = company;
            this.intro = intro;
            this.type = type;
            this.menu = menu;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Each user's subscriptions: the account's uri and its accept status. */
    private final Map<Long, Map<String, Integer>> subscriptions = new LinkedHashMap<Long, Map<String, Integer>>();
    final List<String> complaints = new ArrayList<String>();
    /** What users sent to the accounts (a menu's commands), kept: the account's uri and the text. */
    final List<String> received = new ArrayList<String>();

    PublicPlatform() {
        // a menu row: title, command ("" for a title over entries), then the entries' title:command
        add(new Account("4021010086", "移动营业厅", "中国移动", "话费、流量和套餐的查询与办理", 2,
                new String[]{"查话费", "balance"}, new String[]{"办业务", "", "流量包:flow", "套餐:plan"}));
        add(new Account("4021012121", "天气预报", "气象服务中心", "每天的天气和出行提示", 1,
                new String[]{"今日天气", "today"}));
        add(new Account("4021095588", "出行助手", "出行服务公司", "火车票、航班和路况", 1));
        subscribe(13800000001L, "12520002" + "4021010086" + DOMAIN);
    }

    private void add(Account account) {
        accounts.put(account.uuid, account);
    }

    synchronized boolean subscribe(long mobile, String uuid) {
        if (!accounts.containsKey(uuid)) {
            return false;
        }
        subscriptionsOf(mobile).put(uuid, 1);
        return true;
    }

    /** A message that a user sends to an account (pub:number) is kept; false when the uri names no account. */
    synchronized boolean receive(String uri, String text) {
        String uuid = "12520002" + String.valueOf(uri).replace("pub:", "") + DOMAIN;
        if (!String.valueOf(uri).startsWith("pub:") || !accounts.containsKey(uuid)) {
            return false;
        }
        received.add(uuid + " " + text);
        return true;
    }

    /** The numbers subscribed to the account (its uri), or null when the platform holds no such account. */
    synchronized List<Long> subscribers(String uuid) {
        if (!accounts.containsKey(uuid)) {
            return null;
        }
        List<Long> list = new ArrayList<Long>();
        for (Map.Entry<Long, Map<String, Integer>> e : subscriptions.entrySet()) {
            if (e.getValue().containsKey(uuid)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** An account's text message as the client reads a message from an account (text/xml, media_type 10). */
    synchronized String textMessage(String uuid, String msgUuid, String text) {
        return "<msg_content><media_type>10</media_type><pa_uuid>" + uuid + "</pa_uuid><msg_uuid>" + msgUuid
                + "</msg_uuid><create_time>" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new java.util.Date()) + "</create_time><activeStatus>0</activeStatus><forwardable>0</forwardable><text>"
                + xml(text) + "</text></msg_content>";
    }

    synchronized String nameOf(String uuid) {
        return accounts.get(uuid).name;
    }

    synchronized List<String> subscribed(long mobile) {
        return new ArrayList<String>(subscriptionsOf(mobile).keySet());
    }

    private Map<String, Integer> subscriptionsOf(long mobile) {
        Map<String, Integer> map = subscriptions.get(mobile);
        if (map == null) {
            map = new LinkedHashMap<String, Integer>();
            subscriptions.put(mobile, map);
        }
        return map;
    }

    /** Answers a request with its body. */
    synchronized String answer(String identity, String body) {
        String msgName = field(body, "msgname");
        Matcher m = Pattern.compile("\\+86(\\d{11})").matcher(String.valueOf(identity));
        if (!m.find()) {
            return refuse(msgName, "no user");
        }
        long mobile = Long.parseLong(m.group(1));
        Map<String, Integer> subscribed = subscriptionsOf(mobile);
        String asked = field(body, "pa_uuid");
        // a page names an account by its number alone
        Account account = accounts.get(asked.contains("@") ? asked : "12520002" + asked + DOMAIN);
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>")
                .append(generalInfo(msgName, 0, "ok"));
        if ("queryusersub".equals(msgName)) {
            for (String uuid : subscribed.keySet()) {
                listItem(out, accounts.get(uuid), 1);
            }
        } else if ("getpubliclist".equals(msgName)) {
            String keyword = field(body, "keyword").toLowerCase(Locale.ROOT);
            int size = Math.max(1, number(field(body, "pagesize"), 20));
            int skip = (Math.max(1, number(field(body, "pagenum"), 1)) - 1) * size;
            for (Account a : accounts.values()) {
                if (keyword.length() > 0 && (a.name + " " + a.intro).toLowerCase(Locale.ROOT).contains(keyword)
                        && skip-- <= 0 && size-- > 0) {
                    listItem(out, a, subscribed.containsKey(a.uuid) ? 1 : 0);
                }
            }
        } else if (account == null) {
            return refuse(msgName, "no such account");
        } else if ("getpublicinfo".equals(msgName)) {
            Integer accept = subscribed.get(account.uuid);
            out.append("<publicaccount>");
            listFields(out, account, accept == null ? 0 : 1);
            out.append("<account>").append(xml(account.name)).append("</account><type>").append(account.type)
                    .append("</type><accounttype>").append(account.type).append("</accounttype><recommendlevel>1</recommendlevel><updatetime>1</updatetime><menutype>").append(account.menu.length > 0 ? 1 : 0)
                    .append("</menutype><menutimestamp>1</menutimestamp><activestatus>1</activestatus><acceptstatus>")
                    .append(accept == null ? 0 : accept).append("</acceptstatus></publicaccount>");
            menu(out, account);
        } else if ("getpublicmenu".equals(msgName)) {
            menu(out, account);
            out.append("<menutimestamp>1</menutimestamp>");
        } else if ("addsubscribe".equals(msgName)) {
            subscribe(mobile, account.uuid);
            out.append("<pa_uuid>").append(account.uuid).append("</pa_uuid>");
        } else if ("cancelsubscribe".equals(msgName) || "setacceptstatus".equals(msgName)) {
            if (!subscribed.containsKey(account.uuid)) {
                return refuse(msgName, "not subscribed");
            }
            if ("cancelsubscribe".equals(msgName)) {
                subscribed.remove(account.uuid);
            } else {
                subscribed.put(account.uuid, number(field(body, "acceptStatus"), 1));
            }
            out.append("<pa_uuid>").append(account.uuid).append("</pa_uuid>");
        } else if ("complainpublic".equals(msgName)) {
            complaints.add(account.uuid + " " + field(body, "reason") + " " + field(body, "description"));
            out.append("<pa_uuid>").append(account.uuid).append("</pa_uuid>");
        } else {
            return refuse(msgName, "unknown request");
        }
        return out.append("</body>").toString();
    }

    private static String refuse(String msgName, String why) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><body>" + generalInfo(msgName, 100000, why) + "</body>";
    }

    private static String generalInfo(String msgName, int result, String desc) {
        return "<generalinfo><msgname>" + xml(msgName) + "</msgname><version>1.0.0</version><result>" + result
                + "</result><resultdesc>" + desc + "</resultdesc></generalinfo>";
    }

    private static void listItem(StringBuilder out, Account a, int subscribed) {
        out.append("<publicaccounts>");
        listFields(out, a, subscribed);
        out.append("<accounttype>").append(a.type).append("</accounttype><recommendlevel>1</recommendlevel></publicaccounts>");
    }

    private static void listFields(StringBuilder out, Account a, int subscribed) {
        out.append("<pa_uuid>").append(a.uuid).append("</pa_uuid><name>").append(xml(a.name)).append("</name><company>")
                .append(xml(a.company)).append("</company><intro>").append(xml(a.intro)).append("</intro><idtype>0</idtype>")
                .append("<logo></logo><subscribestatus>").append(subscribed).append("</subscribestatus>");
    }

    /** The menu: a row with a command is one entry (type 3, sent at a tap); one without opens its entries. */
    private static void menu(StringBuilder out, Account a) {
        out.append("<menulist>");
        for (int i = 0; i < a.menu.length; i++) {
            String[] row = a.menu[i];
            out.append("<menu><commandid>").append(row[1]).append("</commandid><title>").append(xml(row[0]))
                    .append("</title><type>").append(row.length > 2 ? 1 : 3).append("</type><priority>1</priority><order>")
                    .append(i + 1).append("</order>");
            for (int j = 2; j < row.length; j++) {
                String[] entry = row[j].split(":");
                out.append("<submenu><commandid>").append(entry[1]).append("</commandid><title>").append(xml(entry[0]))
                        .append("</title><type>3</type><priority>1</priority><order>").append(j - 1).append("</order></submenu>");
            }
            out.append("</menu>");
        }
        out.append("</menulist>");
    }

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
